/*
 * Opens the detail screen for a tapped push message, copying its URL, state title, title, content
 * and date into intent extras. Before starting it, it ends a "msg_click" Umeng timed event
 * labelled with the message title.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.colourmedia.ewifi.bean.PushBean;
import com.umeng.analytics.MobclickAgent;

class PushMsgItemClickListener implements AdapterView.OnItemClickListener {
    final PushMsgActivity activity;

    PushMsgItemClickListener(PushMsgActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(activity.context, PushMsgDetailActivity.class);
        intent.putExtra("url", ((PushBean) activity.messages.get(arg2)).getMsgurl());
        intent.putExtra("name", ((PushBean) activity.messages.get(arg2)).getStatetitle());
        intent.putExtra("title", ((PushBean) activity.messages.get(arg2)).getTitle());
        intent.putExtra("content", ((PushBean) activity.messages.get(arg2)).getContent());
        // The date goes in as its String.valueOf text, so the detail screen receives a string
        // extra, not a number.
        intent.putExtra("date", String.valueOf(((PushBean) activity.messages.get(arg2)).getDate()));
        MobclickAgent.onEventEnd(
                activity.context,
                "msg_click",
                ((PushBean) activity.messages.get(arg2)).getTitle());
        activity.startActivity(intent);
    }
}
