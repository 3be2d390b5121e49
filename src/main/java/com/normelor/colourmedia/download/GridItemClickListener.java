/*
 * Opens DownloadedActivity for the video, music or game cell of the downloaded grid. It passes the
 * cell position and the fragment's finished tasks, and the fourth cell does nothing.
 */
package com.normelor.colourmedia.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final DownloadedFragment fragment;
	
	GridItemClickListener(final DownloadedFragment f) {
		this.fragment = f;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (position <= 2) {
			final Intent intent = new Intent(this.fragment.context, DownloadedActivity.class);
			intent.putExtra("position", position);
			final Bundle bundle = new Bundle();
			// The task list is cast to Serializable, so the list and every task in it must be
			// serializable for the intent to be sent.
			bundle.putSerializable("list", (Serializable) this.fragment.tasks);
			intent.putExtras(bundle);
			this.fragment.startActivity(intent);
		}
	}
}
