package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

/** 关闭流量统计界面 */
class FlowBackClickListener implements View.OnClickListener {
	final FlowCountActivity activity;

	FlowBackClickListener(FlowCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
