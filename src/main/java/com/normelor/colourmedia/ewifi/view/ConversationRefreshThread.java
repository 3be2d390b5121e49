/*
 * Same fetch-then-notify thread as the initial load: it reloads the conversation list off the main
 * thread and posts message 1000 for MessageHandler to refresh the adapter.
 */
package com.normelor.colourmedia.ewifi.view;

import io.rong.imkit.RongIM;

class ConversationRefreshThread extends Thread {
    final IMMessageListView outer;

    ConversationRefreshThread(IMMessageListView messageListView) {
        outer = messageListView;
    }

    @Override
    public void run() {
        super.run();
        try {
            outer.conversations = RongIM.getInstance().getConversationList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        outer.handler.sendEmptyMessage(1000);

    }
}
