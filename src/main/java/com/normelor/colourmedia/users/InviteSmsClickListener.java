/*
 * Opens the system SMS app to invite the contact at one adapter position, prefilling a message
 * built from the stored nickname and the activity's invite code.
 */
package com.normelor.colourmedia.users;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;

class InviteSmsClickListener implements View.OnClickListener {

	final UserContactActivity.ContactAdapter adapter;
	private final int position;

	InviteSmsClickListener(final UserContactActivity.ContactAdapter adapter, final int position) {
		this.adapter = adapter;
		// The row index is captured here, and each click reads the contact at that index from
		// adapter.items.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String nickName = PrefsUtils.getString2(adapter.activity.getApplicationContext(), "user_nickname", "");

		String content = "我是" + nickName + "，邀请码" + adapter.activity.inviteCode
				+ "，我一直在使用16WiFi，走到哪里，都能免费上网，省了我不少流量，你也来用吧";
		String sms = content + ". " + "http://t.cn/RzpkJBD";

		// 使用系统自带的短信界面实现发送短信
		Uri smsToUri = Uri.parse("smsto:" + adapter.items.get(position).getPhone());
		// ACTION_SENDTO with an smsto: URI hands the text to the SMS app instead of sending it,
		// and the body travels in the sms_body extra.
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", sms);
		adapter.activity.startActivity(intent);
	}
}
