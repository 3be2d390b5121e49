/*
 * Handles a tap in the city list on the address screen. It shows the tapped name, resolves it to a
 * city through the activity's location helper, and then acts on the activity's addressType. Type 0
 * stores the city locally and closes the screen at once. Type 1 sends a profile update carrying
 * the city and refreshes city-dependent data, and the local save and closing happen later in the
 * update's response listener.
 */
package com.normelor.colourmedia.users;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.normelor.colourmedia.channel.ChannelUtil;
import com.normelor.colourmedia.ewifi.sort.SortModel;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.lbs.CityManager;
import com.normelor.colourmedia.users.api.UserManager;

class AddressItemClickListener implements AdapterView.OnItemClickListener {

	final UserAddressAcitvity activity;

	AddressItemClickListener(final UserAddressAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
		Toast.makeText(activity.getApplication(), ((SortModel) activity.cityAdapter.getItem(position)).getName(), Toast.LENGTH_SHORT)
				.show();

		// This is set before either branch because AddressUpdateListener reads selectedCity when
		// the server answers the type 1 request.
		activity.selectedCity = activity.locationHelper.findCityByName(((SortModel) activity.cityAdapter.getItem(position)).getName());
		// Any addressType other than 0 or 1 only shows the toast and records the selection.
		if (activity.addressType == 0) {
			PrefsUtils.putString(activity.context, "user_address", activity.selectedCity.getCityName());
			PrefsUtils.putInt(activity.context, "location_city", activity.selectedCity.getCityId());
			activity.finish();
		} else if (activity.addressType == 1) {
			// Birthday is taken from preferences and the other profile fields from the activity,
			// so they are resent with the new city id.
			String url = UserManager.getInstance().buildModifyUserInfoUrl(activity.context, activity.nick, PrefsUtils.getString2(activity.context, "user_birth", ""), activity.gender, activity.email,
					activity.selectedCity.getCityId(), activity.intro);
			activity.requestUserInfo(url);
			// These three calls run right after the request is queued, without waiting for its
			// answer.
			CityManager.getInstance().applyCityUrl(activity.context, activity.selectedCity.getCityId());
			ChannelUtil.getLoadIP(activity.context, activity.requestQueue);
			ImageHelper.requestAdvertiseList(activity.context, activity.requestQueue);
		}
	}
}
