/*
 * Reacts to the upload result messages for UserPicActivity. Code 1220 is treated as success and
 * 1221 as failure, as the toasts show. The loading dialog is dismissed for every message first. On
 * success it keeps the cropped bitmap under the per-user avatar name, deletes the temporary
 * portrait.jpg and returns result code 2. On failure it only deletes the temporary file and closes
 * the activity.
 */
package com.normelor.colourmedia.users;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.utils.NetFileUtil;
import com.normelor.colourmedia.users.api.UserManager;

import java.io.File;

class AvatarUploadHandler extends Handler {

	private final UserPicActivity activity;

	AvatarUploadHandler(UserPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs before the switch, so unknown codes that fall to default also hide the dialog.
		activity.dialogHelper.dismissLoading();
		switch (msg.what) {
		case 1220:
			// Stores the cropped image under the avatar file name before the shared upload file
			// below is deleted.
			NetFileUtil
					.saveBitmap(UserPicActivity.croppedBitmap,
							ImageHelper.portraitDir, UserManager
									.getInstance()
									.getAvatarFileName(activity.context));
			File file = new File(ImageHelper.portraitDir + "portrait.jpg");
			if (file.exists()) {
				file.delete();
			}
			Toast.makeText(activity, "头像设置成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity, UserInfoActivity.class);
			// Result code 2 together with an intent naming UserInfoActivity reaches the caller
			// once finish() runs.
			activity.setResult(2, intent);
			activity.finish();
			break;
		case 1221:
			File fe = new File(ImageHelper.portraitDir + "portrait.jpg");
			if (fe.exists()) {
				fe.delete();
			}
			Toast.makeText(activity, "头像设置失败", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;

		default:
			break;
		}
	}
}
