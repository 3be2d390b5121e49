/*
 * Receives upload results on its looper's thread and shows a success toast for code 1220 or a
 * failure toast for 1221, using the uploader's current context. Other codes are ignored.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UploadHandler extends Handler {
	final LogUploader uploader;

	UploadHandler(final LogUploader logUploader) {
		super();
		this.uploader = logUploader;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1220) {
			Toast.makeText(uploader.context, "上传完毕！", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 1221) {
			Toast.makeText(uploader.context, "上传失败，请重试！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
