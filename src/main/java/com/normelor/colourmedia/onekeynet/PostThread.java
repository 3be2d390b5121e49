/*
 * Sends one form POST on its own thread with Apache HttpClient and reports through
 * HttpUtils.postResult under the caller's request code. It posts the body on a 200 and "error" on
 * any other status or exception. The connection manager is shut down in finally.
 */
package com.normelor.colourmedia.onekeynet;

import android.os.Handler;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

class PostThread extends Thread {
	private final String url;
	private final List params;
	private final int requestCode;
	private final Handler handler;

	PostThread(String url, List params, int requestCode, Handler handler) {
		this.url = url;
		this.params = params;
		this.requestCode = requestCode;
		this.handler = handler;
	}

	public void run() {
		HttpPost post = new HttpPost(this.url);
		HttpClient client = new DefaultHttpClient();
		try {
			// With null params the POST is sent with no body.
			if (this.params != null) {
				post.setEntity(new UrlEncodedFormEntity(this.params,
						HTTP.UTF_8));
			}
			// Copies and prints every entry of the shared map; changing the map while this loop
			// runs can throw ConcurrentModificationException.
			if (HttpUtils.headers != null) {
				Iterator it = HttpUtils.headers.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					String key = (String) entry.getKey();
					String value = (String) entry.getValue();
					System.out.println(key + "=" + value);

					post.addHeader(key, value);
				}

			}
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				// With no charset argument, EntityUtils uses the response's declared charset or
				// else ISO-8859-1, unlike GetThread, which falls back to UTF-8.
				String result = EntityUtils.toString(response.getEntity());
				HttpUtils.postResult(this.requestCode, result, this.handler);
			} else {
				HttpUtils.postResult(this.requestCode, "error",
						this.handler);
			}
		} catch (Exception e) {
			e.printStackTrace();
			HttpUtils.postResult(this.requestCode, "error", this.handler);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
