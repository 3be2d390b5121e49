/*
 * Finishes the news screen when its back control is clicked, without setting any result.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

class NewsBackClickListener implements View.OnClickListener {
    final NewsActivity activity;

    NewsBackClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
