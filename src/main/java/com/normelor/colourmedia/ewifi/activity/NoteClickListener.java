package com.normelor.colourmedia.ewifi.activity;

import android.content.Intent;
import android.view.View;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.web.WebSecondActivity;

/** 备注：打开常见问题页 */
class NoteClickListener implements View.OnClickListener {
	final FlowCountActivity activity;

	NoteClickListener(FlowCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebSecondActivity.class);
		intent.putExtra("url", "file:///android_asset/faq/index.html");
		intent.putExtra("name", activity.getResources().getString(R.string.setting_guide));
		activity.startActivity(intent);
	}
}
