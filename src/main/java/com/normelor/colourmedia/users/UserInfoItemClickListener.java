/*
 * Routes taps on the profile list by comparing the tapped row's title text with string resources,
 * not by position. The level row opens a local web page, the prestige row opens the gold screen
 * with type 1, and the gender and birthday rows open pickers on the activity. The address row
 * opens the address editor with the current profile fields, and any other row opens the generic
 * editor. Each target reads its inputs from intent extras built here.
 */
package com.normelor.colourmedia.users;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.ShopGoldActivity;
import com.normelor.colourmedia.web.WebSecondActivity;

class UserInfoItemClickListener implements AdapterView.OnItemClickListener {
	
	final UserInfoActivity activity;

	UserInfoItemClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// Every row layout must contain tv_user_info_item. Its text is the key for all the
		// branches below, so changing one of the compared string resources changes where that row
		// leads.
		TextView titleText = (TextView) view.findViewById(R.id.tv_user_info_item);
		
		if (titleText.getText().toString().equals(activity.getResources().getString(R.string.user_datum_level))) {
			Intent levelIntent = new Intent(activity.context, WebSecondActivity.class);
			levelIntent.putExtra("url", "file:///android_asset/faq/account.html");
			activity.context.startActivity(levelIntent);
		} else if (titleText.getText().toString().equals(activity.getResources().getString(R.string.user_datum_prestige))) {
			Intent goldIntent = new Intent(activity.context, ShopGoldActivity.class);
			goldIntent.putExtra("type", 1);
			activity.context.startActivity(goldIntent);
		} else if (titleText.getText().toString().equals(activity.getResources().getString(R.string.user_datum_gender))) {
			activity.showGenderDialog();
		} else if (titleText.getText().toString().equals(activity.getResources().getString(R.string.user_datum_birthday))) {
			activity.showBirthdayPicker();
		} else if (titleText.getText().toString().equals(activity.getResources().getString(R.string.user_datum_address))) {
			Intent intent = new Intent(activity, UserAddressAcitvity.class);
			intent.putExtra("title", titleText.getText().toString());
			intent.putExtra("phone", activity.userName);
			intent.putExtra("nick", activity.nickname);
			intent.putExtra("gender", activity.genderIndex);
			intent.putExtra("email", activity.email);
			intent.putExtra("intro", activity.intro);
			intent.putExtra("type", 1);
			activity.startActivity(intent);
		} else {
			// The generic editor's starting value comes from preferences under infoKeys[index], so
			// infoKeys must line up with the list positions; a missing preference gives an empty
			// string.
			Intent intent = new Intent(activity, UserRedactActivity.class);
			intent.putExtra("title", titleText.getText().toString());
			intent.putExtra("value", PrefsUtils.getString2(activity.context, activity.infoKeys[index], ""));
			intent.putExtra("gender", activity.genderIndex);
			intent.putExtra("cityCode", activity.cityId);
			activity.startActivity(intent);
		}
	}

}
