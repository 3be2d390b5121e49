/*
 * Click listener that dismisses its popup, which also runs the popup's dismiss listener.
 */
package com.normelor.colourmedia.users.api;

import android.view.View;
import android.widget.PopupWindow;

class PopupCancelClickListener implements View.OnClickListener {
	private final PopupWindow popup;

	PopupCancelClickListener(PopupWindow popup2) {
		this.popup = popup2;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
