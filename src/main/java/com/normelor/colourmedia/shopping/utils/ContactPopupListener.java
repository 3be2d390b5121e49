/*
 * Handles taps in the popup built by ShopHelper.createContactPopup. Row 0 opens the contact screen
 * and row 1 opens the invitation screen. Either row opens the login screen instead when the stored
 * isUserLogin flag is false or missing. Every tap, including rows past 1, dismisses the popup.
 */
package com.normelor.colourmedia.shopping.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.normelor.colourmedia.ewifi.activity.InvitationActivity;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.users.UserContactActivity;
import com.normelor.colourmedia.users.UserLoginActivity;

class ContactPopupListener implements AdapterView.OnItemClickListener {
	
	private final Context context;
	private final PopupWindow window;

	ContactPopupListener(Context context,PopupWindow window) {
		this.context=context;
		this.window=window;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only the position chooses the target, so these cases must follow the row order of the
		// IMPopAdapter that createContactPopup attaches.
		switch (position) {
		case 0:
			// The flag is read on each tap, so a login made while the popup exists takes effect
			// without rebuilding it.
			if (PrefsUtils.getBoolean2(context, "isUserLogin", false)) {
				Intent intent = new Intent(context,UserContactActivity.class);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context,UserLoginActivity.class);
				context.startActivity(intent);
			}
			window.dismiss();
			break;
		case 1:
			if (PrefsUtils.getBoolean2(context, "isUserLogin", false)) {
				Intent intent = new Intent(context, InvitationActivity.class);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, UserLoginActivity.class);
				context.startActivity(intent);
			}
			window.dismiss();
			break;
		default:
			window.dismiss();
			break;
		}
	}
}
