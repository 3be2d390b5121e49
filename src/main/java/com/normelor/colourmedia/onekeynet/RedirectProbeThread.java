package com.normelor.colourmedia.onekeynet;

import android.os.Handler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Asks for a page without following redirects, to see where a portal sends the request. A
 * redirect posts its Location value, a 200 posts the body in the Content-Type charset, anything
 * else or an exception posts "error".
 */
class RedirectProbeThread extends Thread {
	private final String url;
	private final int requestCode;
	private final Handler handler;

	RedirectProbeThread(String url, int requestCode, Handler handler) {
		this.url = url;
		this.requestCode = requestCode;
		this.handler = handler;
	}

	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(this.url);
			httpClient.getParams().setParameter("http.protocol.handle-redirects",
					Boolean.valueOf(false));
			httpClient.getParams().setParameter("http.connection.timeout",
					Integer.valueOf(10000));
			httpClient.getParams().setParameter("http.socket.timeout",
					Integer.valueOf(20000));

			HttpResponse response = httpClient.execute(httpGet);
			int status = response.getStatusLine().getStatusCode();
			Header location = response.getFirstHeader("Location");
			if (status >= 300 && status < 400 && location != null) {
				HttpUtils.postResult(this.requestCode, location.getValue(), this.handler);
			} else if (status == 200) {
				HttpEntity entity = response.getEntity();
				HttpUtils.postResult(this.requestCode,
						EntityUtils.toString(entity, HttpUtils.getCharset(entity)), this.handler);
			} else {
				HttpUtils.postResult(this.requestCode, "error", this.handler);
			}
		} catch (Exception e) {
			e.printStackTrace();
			HttpUtils.postResult(this.requestCode, "error", this.handler);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
