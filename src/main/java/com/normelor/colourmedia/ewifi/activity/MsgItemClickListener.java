package com.normelor.colourmedia.ewifi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.colourmedia.ewifi.bean.PushBean;

/**
 * Opens the tapped message in PushMsgDetailActivity, as PushMsgItemClickListener does.
 */
class MsgItemClickListener implements AdapterView.OnItemClickListener {
	final MsgActivity activity;

	MsgItemClickListener(MsgActivity activity) {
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
