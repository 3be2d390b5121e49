// Stand-in for the feedback SDK's agent (com.umeng.fb): keeps the contact info it is given; sync does nothing;
// the feedback screen is ConversationActivity, handed the contact.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

	private final Context context;
	private UserInfo userInfo;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void startFeedbackActivity() {
		Intent intent = new Intent(context, ConversationActivity.class);
		if (userInfo != null && userInfo.getContact() != null) {
			intent.putExtra(ConversationActivity.CONTACT, new HashMap<String, String>(userInfo.getContact()));
		}
		context.startActivity(intent);
	}
}
