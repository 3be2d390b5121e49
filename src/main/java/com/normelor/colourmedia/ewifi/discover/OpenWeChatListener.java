/*
 * Dialog button handler that asks AppUtils2 to launch the app with package name com.tencent.mm,
 * passing the fragment's context.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.DialogInterface;

import com.normelor.colourmedia.ewifi.utils.AppUtils2;

class OpenWeChatListener implements DialogInterface.OnClickListener {
	final EarnFragment fragment;

	OpenWeChatListener(EarnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils2.launchApp("com.tencent.mm", this.fragment.context);
	}
}
