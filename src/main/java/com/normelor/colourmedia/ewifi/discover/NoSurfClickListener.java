/*
 * Click handler for the no-surf banner that switches the host activity to its Wi-Fi tab; the host
 * must be UpdateMainActivity, or the cast throws.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.view.View;

import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;

class NoSurfClickListener implements
		android.view.View.OnClickListener {
	final SurfingFragment fragment;

	NoSurfClickListener(SurfingFragment surfingfragment) {
		super();
		fragment = surfingfragment;
	}

	public void onClick(View view) {
		((UpdateMainActivity)fragment.getActivity()).selectWifiTab();
	}
}
