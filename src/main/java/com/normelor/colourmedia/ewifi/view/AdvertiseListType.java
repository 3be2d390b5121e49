package com.normelor.colourmedia.ewifi.view;

import com.normelor.colourmedia.ewifi.bean.FocalsBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for the advert list (a JSON array of FocalsBean).
 */
class AdvertiseListType extends TypeToken<List<FocalsBean>> {
	final BannerView bannerView;

	AdvertiseListType(BannerView bannerView) {
		super();
		this.bannerView = bannerView;
	}
}
