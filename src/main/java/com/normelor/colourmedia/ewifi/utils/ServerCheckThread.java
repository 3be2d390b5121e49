/*
 * Probes baseUrl + "/recommend/test.txt" on a background thread. It sends message 0 to the handler
 * when the body reads as "yes", and 1 otherwise, including on any exception.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.os.Handler;

import java.io.InputStream;
import java.net.URL;

class ServerCheckThread extends Thread{
	
	private final String baseUrl;
	private final Handler handler;
	
	ServerCheckThread(String baseUrl, Handler handler){
		this.baseUrl = baseUrl;
		this.handler = handler;
	}
		
	@Override
	public void run() {
		String result = null;
		try {
			URL conurl = new URL(this.baseUrl + "/recommend/test.txt");
			InputStream is = conurl.openConnection().getInputStream();
			try {
				byte[] b = new byte[3];
				// result decodes only the last 3-byte buffer, and a short final read leaves old
				// bytes in it. So "yes" gives "yes", but "yes\n" gives "\nes" and reports 1. An
				// empty body leaves result null.
				while ((is.read(b)) != -1) {
					result = new String(b, "utf-8");
				}
			} finally {
				is.close();
			}
			if ("yes".equals(result)) {
				handler.sendEmptyMessage(0);
				return;
			}
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(1);
		}
	}
}
