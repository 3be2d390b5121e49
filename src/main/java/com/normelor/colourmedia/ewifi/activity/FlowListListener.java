package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

import com.normelor.colourmedia.ewifi.adapter.FlowListAdapter;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The month's flow (action=list): today's and the total used flow, and the list of the month, or
 * the "no flow used" hint when the list is empty. Closes the loading dialog.
 */
class FlowListListener implements Response.Listener<JSONObject> {
	final FlowCountActivity activity;

	FlowListListener(FlowCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.loadingDialog.dismissLoading();
		activity.parseFlowData(response.toString());
		if (activity.flowData == null) {
			return;
		}
		activity.usedTodayValue = activity.flowData.getToday();
		activity.usedTotalValue = activity.flowData.getAlldata();
		activity.usedTodayText.setText(activity.usedTodayValue);
		activity.usedTotalText.setText(activity.usedTotalValue);
		activity.flowInfos = activity.flowData.getList();
		if (activity.flowInfos != null && activity.flowInfos.size() > 0) {
			activity.noFlowUsedText.setVisibility(View.GONE);
			activity.flowList.setVisibility(View.VISIBLE);
			activity.flowList.setAdapter(new FlowListAdapter(activity.context, activity.flowInfos));
		} else {
			activity.flowList.setVisibility(View.GONE);
			activity.noFlowUsedText.setVisibility(View.VISIBLE);
		}
	}
}
