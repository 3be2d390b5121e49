/*
 * Focus handler for the number field. It clears the hint while the field has focus and restores
 * the fixed hint text when focus leaves.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

class GiftHintFocusListener implements View.OnFocusChangeListener {
	final SendBeanActivity activity;

	GiftHintFocusListener(SendBeanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.numberInput.setHint("");
		} else {
			activity.numberInput.setHint("每日赠送超300奖励一个威望");
		}
	}
}
