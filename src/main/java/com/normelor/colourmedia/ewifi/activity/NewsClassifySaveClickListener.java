/*
 * Persists the edited channel list with saveChannels, returns result code 2 to the screen that
 * opened the editor, then closes it.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

/**
 * News 保存按钮
 *
 */
class NewsClassifySaveClickListener implements View.OnClickListener {
    final NewsClassifyActivity activity;

    NewsClassifySaveClickListener(NewsClassifyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.saveChannels();
        activity.setResult(2);
        activity.finish();
    }
}
