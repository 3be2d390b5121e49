/*
 * Runs one HTTP GET on its own thread with Apache HttpClient and reports through
 * HttpUtils.postResult under the caller's request code. A 200 response posts the body, decoded
 * with the charset from getCharset, which defaults to UTF-8. A 302 posts the Location header
 * value, or null if there is none. Any exception posts "error", and other status codes post
 * nothing. The client's connection manager is shut down in finally on every path.
 */
package com.normelor.colourmedia.onekeynet;

import android.os.Handler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class GetThread extends Thread {
	private final String url;
	private final int requestCode;
	private final Handler handler;

	GetThread(String url, int requestCode, Handler handler) {
		this.url = url;
		this.requestCode = requestCode;
		this.handler = handler;
	}

	public void run() {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(this.url);

			httpGet.addHeader(
					"User-Agent",
					"Mozilla/5.0 (Linux; U; Android 4.2.1; zh-cn; Lenovo P780 Build/JOD40D) AppleWebKit/534.30 (KHTML, like Gecko)Version/4.0 Mobile Safari/534.30 XiaoMi/MiuiBrowser/1.0");
			// Circular redirects are refused; connecting may take 10 seconds and each read may
			// wait up to 20 seconds.
			httpClient.getParams().setParameter(
					"http.protocol.allow-circular-redirects", Boolean.valueOf(false));
			httpClient.getParams().setParameter("http.connection.timeout",
					Integer.valueOf(10000));
			httpClient.getParams().setParameter("http.socket.timeout",
					Integer.valueOf(20000));

			HttpResponse response = httpClient.execute(httpGet);
			String location = null;
			String cookie = null;
			Header[] headers = response.getAllHeaders();
			// Header names are compared case-sensitively, and when a header repeats, the last
			// value wins.
			for (int i = 0; i < headers.length; ++i) {
				if (headers[i].getName().equals("Set-Cookie")) {
					cookie = headers[i].getValue();
				}
				if (headers[i].getName().equals("Location")) {
					location = headers[i].getValue();
				}
			}


			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity,
						HttpUtils.getCharset(entity));
				HttpUtils.postResult(this.requestCode, result, this.handler);
			} else if (response.getStatusLine().getStatusCode() == 302) {
				HttpUtils.postResult(this.requestCode, location, this.handler);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A caller cannot tell a failure from a page whose body is the text "error".
			HttpUtils.postResult(this.requestCode, "error", this.handler);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
