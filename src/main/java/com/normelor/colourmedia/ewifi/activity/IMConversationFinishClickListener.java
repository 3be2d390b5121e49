/*
 * Closes the conversation screen when the attached view is clicked, by calling finish on the
 * IMConversationActivity given to the constructor.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

/** 对话页面关闭按钮 */
class IMConversationFinishClickListener implements View.OnClickListener {
	
	final IMConversationActivity activity;

	/**
	 * 
	 * @param activity
	 *            the IMConversationActivity
	 */
	IMConversationFinishClickListener(IMConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
