/*
 * Runs the avatar upload off the UI thread. It first writes the cropped bitmap to portrait.jpg in
 * the portrait directory. Then it posts that file as a multipart form, with mod and uid fields, to
 * the upload endpoint and hands over the activity's handler so the outcome can be reported back.
 * The save must come first because the post reads the file.
 */
package com.normelor.colourmedia.users;

import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.utils.NetFileUtil;
import com.normelor.colourmedia.users.api.UserManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class AvatarUploadThread extends Thread {

	private final UserPicActivity activity;

	AvatarUploadThread(UserPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int uid = UserManager.getInstance().getUserUid(activity.context);
		NetFileUtil.saveBitmap(UserPicActivity.croppedBitmap, ImageHelper.portraitDir,
				"portrait.jpg");
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("mod", "setheadphoto");
		paramsMap.put("uid", uid + "");
		Map<String, File> fileMap = new HashMap<String, File>();
		// The headphoto part is the file just written; AvatarUploadHandler deletes it for either
		// result code.
		fileMap.put("headphoto", new File(ImageHelper.portraitDir
				+ "portrait.jpg"));
		NetFileUtil.postMultipart("http://clientuser.service.example/app_api/userInfo/uploadHeadPhoto.html",
				activity.handler, paramsMap, fileMap);
	}
}
