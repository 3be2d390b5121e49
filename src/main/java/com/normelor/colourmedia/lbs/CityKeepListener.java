/*
 * Keep-button handler for the city switch dialog; its click does nothing, leaving the stored city
 * and URL unchanged.
 */
package com.normelor.colourmedia.lbs;

import android.content.DialogInterface;

class CityKeepListener implements DialogInterface.OnClickListener {
	final CityManager manager;

	CityKeepListener(CityManager cityManager) {
		manager = cityManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
