/*
 * Receives the city lookup result from LocationService's request and either offers to switch city
 * or re-applies the current one.
 */
package com.normelor.colourmedia.lbs;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.lbs.citydb.CityDatabase;
import com.normelor.colourmedia.lbs.bean.LocationBean;
import com.android.volley.Response;

class CityLocationListener implements Response.Listener<LocationBean> {
	final LocationService service;

	CityLocationListener(LocationService locationService) {
		service = locationService;
	}

	@Override
	public void onResponse(LocationBean response) {
		handleLocation(response);
	}

	/**
	 * The stored code defaults to 0, so before any city is saved, every located code other than 0
	 * opens the dialog. A matching code re-applies that city's URL and rewrites the saved code and
	 * name. A null result throws, which is caught and changes nothing.
	 */
	public void handleLocation(LocationBean locationBean) {
		try {
			int locationCityCode = locationBean.getResult().getCityCode();
			int currentCityCode = PrefsUtils.getInt2(service, "location_city", 0);
			// A different city than the stored one: ask the user before switching.
			if (currentCityCode != locationCityCode) {
				CityManager.getInstance().showCitySwitchDialog(service, locationCityCode);
			} else {
				CityManager.getInstance().applyCityUrl(service, locationCityCode);
				PrefsUtils.putInt(service, "location_city", locationCityCode);
				CityDatabase citydb = new CityDatabase(service);
				String cityName = citydb.getCityNameById(locationCityCode);
				PrefsUtils.putString(service, "user_address", cityName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
