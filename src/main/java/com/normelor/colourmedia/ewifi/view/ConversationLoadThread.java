/*
 * Background thread that fetches the conversation list from the RongIM client into the outer view,
 * then posts message 1000 so MessageHandler updates the list on the main thread.
 */
package com.normelor.colourmedia.ewifi.view;

import io.rong.imkit.RongIM;

class ConversationLoadThread extends Thread {
    final IMMessageListView outer;

    ConversationLoadThread(IMMessageListView messageListView) {
        super();
        outer = messageListView;
    }

    @Override
    public void run() {
        try {
            outer.conversations = RongIM.getInstance().getConversationList();
        } catch (Exception e) {
            // A failed fetch leaves conversations unchanged and still reaches the send below, so
            // the handler runs either way.
            e.printStackTrace();
        }
        // The adapter is set on the main thread, in MessageHandler.
        outer.handler.sendEmptyMessage(1000);
    }
}
