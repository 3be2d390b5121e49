package com.normelor.colourmedia.ewifi.activity;

import com.normelor.colourmedia.ewifi.bean.FlowDataBean;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type of the flow reply (FlowDataBean).
 */
class FlowDataTypeToken extends TypeToken<FlowDataBean> {
	final FlowCountActivity activity;

	FlowDataTypeToken(FlowCountActivity activity) {
		this.activity = activity;
	}
}
