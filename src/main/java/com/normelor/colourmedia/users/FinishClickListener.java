/*
 * View click handler that finishes the binding activity it was built with, on any click of the
 * view it is set on.
 */
package com.normelor.colourmedia.users;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	final BindWeixinActivity activity;
	
	FinishClickListener(BindWeixinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
