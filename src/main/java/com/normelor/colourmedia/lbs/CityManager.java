/*
 * Keeps the app's base URL tied to a city. cacheCityJson copies the bundled city-to-URL table into
 * preferences, applyCityUrl picks the entry for a city code, and showCitySwitchDialog lets the
 * user confirm a new city. loadLocationUrl restores the last chosen URL at start. applyCityUrl
 * returns without effect until cacheCityJson has stored the table.
 */
package com.normelor.colourmedia.lbs;

import android.content.Context;
import android.view.WindowManager;

import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.utils.AssetUtils;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.WifiUtils;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.lbs.bean.LocationUrlBean;
import com.normelor.colourmedia.lbs.citydb.CityDatabase;
import com.google.gson.Gson;

import java.util.List;

public class CityManager {

	public static CityManager instance;

	/**
	 * Created lazily on the first call and shared from then on.
	 */
	public static CityManager getInstance() {
		if (instance == null)
			instance = new CityManager();
		return instance;
	}

	/**
	 * Reads location_url with the current base URL as the default value; checkPkg is not read.
	 */
	public void loadLocationUrl(Context context, boolean checkPkg) {
		String cacheLocationUrl = PrefsUtils.getString2(context, "location_url", AppUnifiedManager.baseUrl);
		AppUnifiedManager.baseUrl = cacheLocationUrl;
	}

	public void applyCityUrl(Context context, int cityCode) {

		try {
			String json = PrefsUtils.getString2(context, "location_json", null);
			if (json == null) {
				return;
			}

			Gson gson = new Gson();
			LocationUrlBean urlBean = gson.fromJson(json, LocationUrlBean.class);

			int version = urlBean.getVersion();
			PrefsUtils.putInt(context, "location_version", version);

			// Only the first entry whose code matches is used; with no match, only the version is
			// stored and the base URL stays as it was. Bad JSON or a null list throws and is
			// caught.
			List<LocationUrlBean.ResultBean> results = urlBean.getResult();
			for (LocationUrlBean.ResultBean result : results) {
				if (result.getCode() == cityCode) {
					String url = result.getUrl();
					PrefsUtils.putString(context, "location_url", url);
					AppUnifiedManager.baseUrl = url;
					WifiUtils.autoConnect(context);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cacheCityJson(Context context) {
		// An empty or missing asset leaves any previously cached table in place.
		String json = AssetUtils.readAssetFile(context, "city_url.json");
		if (json != null && json.length() > 0) {
			PrefsUtils.putString(context, "location_json", json);
		}
	}

	public void showCitySwitchDialog(final Context context, final int cityCode) {
		CityDatabase citydb = new CityDatabase(context);
		final String locationCity = citydb.getCityNameById(cityCode);
		CustomDialog.AlertDialogBuilder builder = new CustomDialog.AlertDialogBuilder(context);
		builder.setTitle("提示");
		builder.setMessage("您当前的城市为： " + locationCity + " , 是否切换？");
		builder.setPositiveButton("切换", new CitySwitchListener(this, context, cityCode, locationCity));
		builder.setNegativeButton("保留", new CityKeepListener(this));
		CustomDialog dialog = builder.create();
		// Shown from a service, so it needs a system-level window type.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
}
