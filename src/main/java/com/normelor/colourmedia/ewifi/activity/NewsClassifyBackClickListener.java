/*
 * Closes the channel editing screen; unlike the save button, it calls no save and sets no result
 * code.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

/**
 * News 返回
 *
 */
class NewsClassifyBackClickListener implements View.OnClickListener {
    final NewsClassifyActivity activity;

    NewsClassifyBackClickListener(NewsClassifyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
