/*
 * Handles taps on the invite list. Position 1 opens invitations for a logged-in user, or login
 * otherwise. Position 2 copies an account name to the clipboard and calls showCheckinDialog.
 * Position 3 opens feedback and position 4 runs an update check. Every tap, including positions
 * with no case, is then logged with its aboutNames label.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.colourmedia.ewifi.activity.InvitationActivity;
import com.normelor.colourmedia.ewifi.utils.LauncherUtils;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.UpdateChecker;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.umeng.analytics.MobclickAgent;

class InviteItemClickListener implements AdapterView.OnItemClickListener {
	final EarnFragment fragment;

	InviteItemClickListener(EarnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Login state here comes from the isUserLogin preference, which counts as false when it is
		// unset.
		boolean isLogin = PrefsUtils.getBoolean2(this.fragment.context, "isUserLogin", false);
		switch (position) {
		case 1:
			if (isLogin) {
				Intent i = new Intent(this.fragment.getActivity(), InvitationActivity.class);
				i.putExtra("invite", true);
				i.addFlags(268435456);
				this.fragment.startActivity(i);
			} else {
				Intent i = new Intent(this.fragment.getActivity(), UserLoginActivity.class);
				i.addFlags(268435456);
				this.fragment.startActivity(i);
			}
			break;

		case 2:
			// The "clipboard" string is the system clipboard service name, matching
			// Context.CLIPBOARD_SERVICE.
			ClipboardManager cmb = (ClipboardManager) this.fragment.context.getSystemService("clipboard");
			cmb.setText("sample_account");
			this.fragment.showCheckinDialog();
			break;

		case 3:
			LauncherUtils.openFeedback(this.fragment.context);
			break;

		case 4:
			new UpdateChecker(this.fragment.context, this.fragment.requestQueue).checkUpdate(false);
		}

		// aboutNames is read at position - 1, so it needs an entry for every position the list can
		// report.
		MobclickAgent.onEvent(this.fragment.context, "earn_click", this.fragment.aboutNames[(position - 1)]);
	}
}
