/*
 * Volley success callback for the send request, which reacts to the server's return code. Code 102
 * shows a success toast and closes the activity. If the activity's content is non-empty, it first
 * sends that text as a private chat message and opens the conversation screen. Codes 103 and 107
 * show error toasts and leave the activity open.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.Intent;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.bean.SendBeanBean;
import com.android.volley.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

class SendBeanResponseListener implements Response.Listener {
	final SendBeanActivity activity;

	SendBeanResponseListener(SendBeanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		// The cast is unchecked, so the request must deliver a SendBeanBean or this throws
		// ClassCastException.
		handleResponse((SendBeanBean) response);
	}

	public void handleResponse(SendBeanBean s) {
		// The return code is turned into text for string comparison. Any code other than the three
		// listed only closes the loading indicator below.
		String code = new StringBuilder(String.valueOf(s.getReturnCode())).toString();
		if (code.equals("102")) {
			Toast.makeText(activity, "赠送成功", Toast.LENGTH_SHORT).show();
			if (!activity.content.equals("")) {
				TextMessage content = new TextMessage(activity.content);
				RongIM.getInstance().getRongIMClient()
						.sendMessage(RongIMClient.ConversationType.PRIVATE, activity.targetId, content, null);
				Intent intent = new Intent(activity, IMConversationActivity.class);
				intent.putExtra("title", activity.nickName);
				intent.putExtra("targetId", activity.targetId);
				intent.putExtra("photo", activity.headPhotoUrl);
				intent.putExtra("type", "private");
				activity.startActivity(intent);
			}
			activity.finish();
		} else if (code.equals("103")) {
			Toast.makeText(activity, "金币不足", Toast.LENGTH_SHORT).show();
		} else if (code.equals("107")) {
			Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
		}
		activity.progressHelper.dismissLoading();
	}
}
