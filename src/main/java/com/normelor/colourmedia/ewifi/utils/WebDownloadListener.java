/*
 * Download hook for a WebView. If external storage is not mounted it shows a centered long toast.
 * Otherwise it hands the URL to DownloadHelper and, for links containing the portal host or its
 * IP, logs a web_download analytics event.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.os.Environment;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.download.DownloadHelper;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.umeng.analytics.MobclickAgent;

public class WebDownloadListener implements DownloadListener {

	private Context context;
	
	public WebDownloadListener() {
	}
	
	public WebDownloadListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String noSDcard = context.getResources().getString(R.string.down_no_sd);
			Toast t = Toast.makeText(context, noSDcard, Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		} else {
			DownloadHelper.getInstance(context).startDownload(url, null , null);
			try {
				if(url.contains("portal.example") || url.contains("203.0.113.100")) {
					// Strips the query from the first '?', so 'a/app.apk?x=1' is logged as
					// 'a/app.apk'.
					int pos = url.indexOf("?");
					if(pos > 0) {
						url = url.substring(0, pos);
					}
					MobclickAgent.onEvent(context, "web_download", url);
				}
			} catch(Exception ex) {
				// Analytics errors are swallowed; the download has already started.
				ex.printStackTrace();
			}
		}
	}

}
