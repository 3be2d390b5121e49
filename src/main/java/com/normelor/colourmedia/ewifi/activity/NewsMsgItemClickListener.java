package com.normelor.colourmedia.ewifi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.colourmedia.ewifi.bean.PushBean;

/**
 * Opens the tapped message of NewsMsgActivity in PushMsgDetailActivity.
 */
class NewsMsgItemClickListener implements AdapterView.OnItemClickListener {
	final NewsMsgActivity activity;

	NewsMsgItemClickListener(NewsMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PushBean push = activity.messages.get(position);
		Intent intent = new Intent(activity.context, PushMsgDetailActivity.class);
		intent.putExtra("url", push.getMsgurl());
		intent.putExtra("name", push.getStatetitle());
		intent.putExtra("title", push.getTitle());
		intent.putExtra("content", push.getContent());
		intent.putExtra("date", String.valueOf(push.getDate()));
		activity.startActivity(intent);
	}
}
