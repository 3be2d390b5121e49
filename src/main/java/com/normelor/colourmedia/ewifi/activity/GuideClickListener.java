/*
 * Click handler that passes control to the guide activity's startMain whenever the bound view is
 * tapped.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
	final GuideActivity guide;

	GuideClickListener(GuideActivity guide) {
		this.guide = guide;
	}

	@Override
	public void onClick(View v) {
		guide.startMain();
	}
}
