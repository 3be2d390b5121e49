/*
 * Main-thread handler for the message list. On message 1000, sent by both load threads, it reloads
 * cached friends. It then creates the conversation adapter on the first message or tells the
 * existing one its data changed.
 */
package com.normelor.colourmedia.ewifi.view;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final IMMessageListView outer;

    MessageHandler(IMMessageListView messageListView) {
        super();
        outer = messageListView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:

                // A null list, as after a failed first fetch, leaves the list view untouched.
                if (outer.conversations != null) {
                    outer.loadCachedFriends();
                    // The adapter is created only once; later messages reuse it, since it reads
                    // the outer view's fields.
                    if (outer.adapter == null) {
                        outer.adapter = outer.new ConversationAdapter();
                        outer.listView.setAdapter(outer.adapter);
                    } else {
                        outer.adapter.notifyDataSetChanged();
                    }
                }

                break;
            default:
                break;
        }
    }
}
