/*
 * Listener for the upload prompt's positive button. It rebuilds today's log file path from the
 * same directory, date and username pattern that writeLog uses, so the two must be changed
 * together, and passes that file to uploadFile.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.users.api.UserManager;

class UploadConfirmListener implements DialogInterface.OnClickListener {
	private final Context context;
	final LogUploader uploader;

	UploadConfirmListener(final LogUploader uploader1, final Context context1) {
		super();
		this.uploader = uploader1;
		this.context = context1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		File file = new File(ImageHelper.logDir + File.separator
				+ DateUtils.getShortDate() + "-"
				+ UserManager.getInstance().getUserName(context) + ".log");
		uploader.uploadFile(file);
	}
}
