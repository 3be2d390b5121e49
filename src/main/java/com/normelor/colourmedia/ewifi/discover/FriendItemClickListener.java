/*
 * Opens the friend organization screen when the MineFragment's loggedIn flag is true, and the
 * login screen otherwise. The clicked position is ignored, so every row does the same, and both
 * paths start a new-task intent through the fragment.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.colourmedia.ewifi.activity.IMFriendOrganizationActivity;
import com.normelor.colourmedia.users.UserLoginActivity;

/**
 * “朋友”触发的OnItemClickListener
 *
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final MineFragment fragment;

	FriendItemClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The flag is read on each click, so it must be current before the list is tapped;
		// position, view and id play no part.
		if (fragment.loggedIn) {
			Intent intent = new Intent(fragment.getActivity(),
				IMFriendOrganizationActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			fragment.startActivity(intent);
		} else {
			Intent intent = new Intent(fragment.getActivity(),
					UserLoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			fragment.startActivity(intent);
		}
	}

}
