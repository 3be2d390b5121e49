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
            e.printStackTrace();
        }
        if (outer.conversations != null) {
            outer.adapter = outer.new ConversationAdapter();
            outer.listView.setAdapter(outer.adapter);
        }
    }
}
