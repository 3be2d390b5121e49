package com.normelor.colourmedia.onekeynet;

import android.os.Handler;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * GETs a page on its own thread with the shared HttpUtils.headers, as PostThread posts. A 200
 * posts the body in the Content-Type charset; any other status or an exception posts "error".
 */
class UrlFetchThread extends Thread {
	private final String url;
	private final int requestCode;
	private final Handler handler;

	UrlFetchThread(String url, int requestCode, Handler handler) {
		this.url = url;
		this.requestCode = requestCode;
		this.handler = handler;
	}

	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(this.url);
			Iterator it = HttpUtils.headers.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				httpGet.addHeader((String) entry.getKey(), (String) entry.getValue());
			}
			httpClient.getParams().setParameter("http.connection.timeout",
					Integer.valueOf(10000));
			httpClient.getParams().setParameter("http.socket.timeout",
					Integer.valueOf(20000));

			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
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
