/*
 * Switch-button handler for the city dialog: it carries the offered code and name and, on click,
 * applies that city's URL and saves both to preferences.
 */
package com.normelor.colourmedia.lbs;

import android.content.Context;
import android.content.DialogInterface;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;

class CitySwitchListener implements DialogInterface.OnClickListener {
	final CityManager manager;
	private final Context context;
	private final int cityCode;
	private final String cityName;

	CitySwitchListener(CityManager cityManager, Context context, int cityCode, String cityName) {
		manager = cityManager;
		this.context = context;
		this.cityCode = cityCode;
		this.cityName = cityName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Same writes as the unchanged-city path in CityLocationListener.
		CityManager.getInstance().applyCityUrl(context, cityCode);
		PrefsUtils.putInt(context, "location_city", cityCode);
		PrefsUtils.putString(context, "user_address", cityName);
	}
}
