/*
 * Handles taps on the earn page's function grid. Position 1 opens the shop home. Position 2 opens
 * the function_lucky web page for a logged-in user, or the login screen otherwise. Any other
 * position opens nothing, but every tap is then logged with its goldNames label.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.shopping.ShopHomeActivity;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.normelor.colourmedia.users.api.UserManager;
import com.normelor.colourmedia.web.WebSecondActivity;
import com.umeng.analytics.MobclickAgent;

class FunctionItemClickListener implements AdapterView.OnItemClickListener {
	final EarnFragment fragment;

	FunctionItemClickListener(EarnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 1:
			Intent intent = new Intent(this.fragment.getActivity(), ShopHomeActivity.class);
			this.fragment.startActivity(intent);
			break;

		case 2:
			if (UserManager.getInstance().isUserLogin(this.fragment.context)) {
				String mobile = UserManager.getInstance().getUserName(this.fragment.context);
				int city = UserManager.getInstance().getLocationCity(this.fragment.context);
				Intent i = new Intent(this.fragment.context,
						WebSecondActivity.class);
				// The resolved page address gets the user name and location city appended as phone
				// and city query parameters; for example, user u1 in city 5 gives the address
				// followed by ?phone=u1&city=5.
				i.putExtra("url", new StringBuilder(String
								.valueOf(ApiUrls
										.resolveUrl("http://portal.example/zhuanpan/index.html")))
								.append("?phone=").append(mobile).append("&city=")
								.append(city).toString());
				i.putExtra("name", this.fragment.context.getResources().getString(R.string.function_lucky));
				this.fragment.startActivity(i);
			} else {
				Intent lucky = new Intent(this.fragment.context,
						UserLoginActivity.class);
				lucky.addFlags(268435456);
				this.fragment.startActivity(lucky);
			}
		}

		// goldNames is read at position - 1, so position 1 uses label 0. Positions with no case
		// above are still logged here and need a matching entry.
		MobclickAgent.onEvent(this.fragment.context, "earn_click", this.fragment.goldNames[(position - 1)]);
	}
}
