package com.normelor.colourmedia.shopping;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ShareHelper;

/**
 * "Share" of the result dialog: closes it and opens the share panel with the app's invitation
 * text and icon.
 */
class ShareClickListener implements View.OnClickListener {

	final ShopShakeActivity activity;
	private final Dialog dialog;

	ShareClickListener(ShopShakeActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		ShareHelper shareHelper = ShareHelper.getInstance();
		shareHelper.setShareParams(activity, activity.shareService,
				BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon),
				activity.getResources().getString(R.string.right_shared_weixin), null, null);
		shareHelper.share(activity.getWindow().getDecorView());
	}
}
