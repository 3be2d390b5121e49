/*
 * Gson type token for AddGoldReBean, used by VideoChannelFragment.parseGoldReward to deserialize a
 * gold reward reply.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.ewifi.bean.AddGoldReBean;
import com.google.gson.reflect.TypeToken;

class GoldRewardType extends TypeToken<AddGoldReBean> {
	final VideoChannelFragment fragment;

	GoldRewardType(VideoChannelFragment videochannelfragment) {
		super();
		fragment = videochannelfragment;
	}
}
