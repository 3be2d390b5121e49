/*
 * Opens the channel editor from the news screen, passing the current channel as the serializable
 * extra "news" and its Chinese name as "Ntitle".
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * News 点击按钮
 *
 */
class NewsClassifyClickListener implements View.OnClickListener {

    final NewsActivity activity;

    NewsClassifyClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(
                activity.context,
                NewsClassifyActivity.class);
        Bundle  bundle = new Bundle();
        bundle.putSerializable("news", activity.channel);
        intent.putExtras(bundle);
        intent.putExtra("Ntitle", activity.channel.getChineseName());
        // Request code 1 marks the editor's return to the news screen; the save button answers
        // with result code 2.
        activity.startActivityForResult(intent, 1);
    }
}
