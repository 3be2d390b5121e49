package com.normelor.colourmedia.shopping;

import com.normelor.colourmedia.ewifi.bean.ChannelsBean;
import com.google.gson.reflect.TypeToken;

class ChannelsTypeToken extends TypeToken<ChannelsBean> {

	final ShopTaskDetailsActivity activity;

	ChannelsTypeToken(ShopTaskDetailsActivity activity) {
		this.activity = activity;
	}
}
