/*
 * Long-click handler for message-list rows that takes no action beyond reporting the event as
 * consumed.
 */
package com.normelor.colourmedia.ewifi.view;

import android.view.View;
import android.widget.AdapterView;

class ConversationItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final IMMessageListView outer;

    ConversationItemLongClickListener(IMMessageListView messageListView) {
        super();
        outer = messageListView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true tells the list that the long press was consumed.
        return true;
    }
}
