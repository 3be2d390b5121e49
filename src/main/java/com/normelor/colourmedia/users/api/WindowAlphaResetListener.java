/*
 * Dismiss listener that sets the activity window's alpha back to fully opaque, undoing the 0.4
 * dimming applied when the share popup was built.
 */
package com.normelor.colourmedia.users.api;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
	private final Activity activity;

	WindowAlphaResetListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp1 = activity.getWindow()
				.getAttributes();
		lp1.alpha = 1f;
		activity.getWindow().setAttributes(lp1);
	}
}
