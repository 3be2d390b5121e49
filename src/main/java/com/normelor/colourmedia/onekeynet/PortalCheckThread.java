package com.normelor.colourmedia.onekeynet;

import android.os.Handler;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Checks on its own thread whether the page answers directly. A hotspot portal intercepts the
 * request with a redirect to its login page, so redirects are not followed: only a 200 posts 2040
 * (online); any other status or an exception posts 2041 (intercepted or unreachable).
 */
class PortalCheckThread extends Thread {
	private final String url;
	private final Handler handler;

	PortalCheckThread(String url, Handler handler) {
		this.url = url;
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
			if (status == 200) {
				HttpUtils.postResult(AppConstants.MSG_CODE_2040, String.valueOf(status), this.handler);
			} else {
				HttpUtils.postResult(AppConstants.MSG_LOGIN_CHECK, String.valueOf(status), this.handler);
			}
		} catch (Exception e) {
			e.printStackTrace();
			HttpUtils.postResult(AppConstants.MSG_LOGIN_CHECK, "error", this.handler);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
