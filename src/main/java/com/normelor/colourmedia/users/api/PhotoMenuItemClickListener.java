package com.normelor.colourmedia.users.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;

import java.io.File;

/**
 * 头像菜单：0 从相册选择（requestCodeOne），1 拍照到 Portrait/portrait.jpg（requestCodeTwo）。
 * 结果由打开菜单的 Activity 在 onActivityResult 中处理。
 */
class PhotoMenuItemClickListener implements AdapterView.OnItemClickListener {

	private final Activity activity;
	private final PopupWindow popupWindow;

	PhotoMenuItemClickListener(Activity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, ShareMenuUtils.requestCodeOne);
		} else if (position == 1) {
			File dir = new File(ImageHelper.portraitDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(ImageHelper.portraitDir + ImageHelper.PORTRAIT_NAME)));
			activity.startActivityForResult(intent, ShareMenuUtils.requestCodeTwo);
		}
		popupWindow.dismiss();
	}
}
