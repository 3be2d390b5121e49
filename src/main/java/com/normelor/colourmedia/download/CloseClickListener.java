/*
 * Finishes the held DownloadManagerActvity when the attached view is clicked, which closes the
 * download manager screen.
 */
package com.normelor.colourmedia.download;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final DownloadManagerActvity activity;
	
	CloseClickListener(final DownloadManagerActvity a) {
		this.activity = a;
	}

	@Override
	public void onClick(final View v) {
		this.activity.finish();
	}
}
