package com.normelor.colourmedia.shopping;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;

/**
 * "Go to tasks" of the no-chances dialog: closes it and opens the main screen on its Earn page
 * (page 1), where tasks earn more chances.
 */
class TaskOpenClickListener implements View.OnClickListener {

	final ShopShakeActivity activity;
	private final Dialog dialog;

	TaskOpenClickListener(ShopShakeActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity, UpdateMainActivity.class);
		intent.putExtra("page", 1);
		activity.startActivity(intent);
	}
}
