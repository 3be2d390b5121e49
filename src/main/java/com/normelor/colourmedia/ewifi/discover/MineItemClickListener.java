/*
 * Routes taps in the mine list by row position. Row 1 opens the shop collection screen if the
 * isUserLogin preference is true, or else the login screen. Row 2 opens the download manager and
 * records a downloadmgr_click event, and all other rows do nothing.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.colourmedia.download.DownloadManagerActvity;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.ShopCowryActivity;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * “我的”触发的OnItemClickListener
 *
 */
class MineItemClickListener implements AdapterView.OnItemClickListener {
	final MineFragment fragment;

	MineItemClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 1:
			// Login is read from the isUserLogin preference with a default of false, unlike the
			// friend list, which reads the fragment's loggedIn field.
			if (PrefsUtils.getBoolean2(fragment.context, "isUserLogin", false)) {
				Intent intent = new Intent(fragment.context,
						ShopCowryActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Row 1 starts its activities from the context with FLAG_ACTIVITY_NEW_TASK, while
				// row 2 starts through the fragment without that flag.
				fragment.context.startActivity(intent);
			} else {
				Intent intent = new Intent(fragment.context,
						UserLoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				fragment.context.startActivity(intent);
			}
			break;
		case 2:
			Intent intent = new Intent(fragment.getActivity(),
					DownloadManagerActvity.class);
			fragment.startActivity(intent);
			MobclickAgent.onEvent(fragment.context, "downloadmgr_click");
			break;
		default:
			break;
		}

	}
}
