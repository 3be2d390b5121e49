/*
 * Focus handler for the message field. It clears the hint while the field has focus and restores
 * the fixed hint text when focus leaves.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

class MessageHintFocusListener implements View.OnFocusChangeListener {
	final SendBeanActivity activity;

	MessageHintFocusListener(SendBeanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.contentInput.setHint("");
		} else {
			activity.contentInput.setHint("捎句话（20个字以内）");
		}
	}
}
