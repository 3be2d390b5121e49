package com.normelor.colourmedia.ewifi.activity;

import android.content.Intent;
import android.view.View;

/** 获得流量：切换到主界面的任务选项卡 */
class GetFlowClickListener implements View.OnClickListener {
	final FlowCountActivity activity;

	GetFlowClickListener(FlowCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UpdateMainActivity.class);
		intent.putExtra("page", 1);
		activity.startActivity(intent);
	}
}
