package com.normelor.colourmedia.ewifi.activity;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Remaining flow (getUserDataRest): its Data, e.g. "1.5G", shows as "1.5" with "GB" after it, as
 * the cached tip does.
 */
class FlowUsageListener implements Response.Listener<JSONObject> {
	final FlowCountActivity activity;

	FlowUsageListener(FlowCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.parseFlowData(response.toString());
		if (activity.flowData != null && !TextUtils.isEmpty(activity.flowData.getData())) {
			activity.surplusTip = activity.flowData.getData();
			String s = activity.surplusTip.substring(activity.surplusTip.length() - 1);
			activity.surplusEndText.setText(s + "B");
			activity.surplusText.setText(activity.surplusTip.substring(0, activity.surplusTip.length() - 1));
		}
	}
}
