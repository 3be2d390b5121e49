package com.normelor.colourmedia.onekeynet;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Loads a page on its own thread and drops it; nothing is reported.
 */
class PrefetchThread extends Thread {
	private final String url;

	PrefetchThread(String url) {
		this.url = url;
	}

	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(new HttpGet(this.url));
			EntityUtils.consume(response.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
