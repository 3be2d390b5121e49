package com.normelor.colourmedia.onekeynet;

import android.os.Handler;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Sends a request on its own thread and reports only the status line: obj is the status code as
 * text, e.g. "200", or "error" on an exception.
 */
class HeaderRequestThread extends Thread {
	private final String url;
	private final int requestCode;
	private final Handler handler;

	HeaderRequestThread(String url, int requestCode, Handler handler) {
		this.url = url;
		this.requestCode = requestCode;
		this.handler = handler;
	}

	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(this.url);
			httpClient.getParams().setParameter("http.connection.timeout",
					Integer.valueOf(10000));
			httpClient.getParams().setParameter("http.socket.timeout",
					Integer.valueOf(20000));

			HttpResponse response = httpClient.execute(httpGet);
			HttpUtils.postResult(this.requestCode,
					String.valueOf(response.getStatusLine().getStatusCode()), this.handler);
		} catch (Exception e) {
			e.printStackTrace();
			HttpUtils.postResult(this.requestCode, "error", this.handler);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
