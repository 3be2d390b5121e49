/*
 * Opens the conversation screen for a tapped row of the message list. It looks up the row's target
 * id in the outer view's conversations and friends lists to fill the intent's targetId, type,
 * title and photo extras.
 */
package com.normelor.colourmedia.ewifi.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.colourmedia.ewifi.activity.IMConversationActivity;

class ConversationItemClickListener implements AdapterView.OnItemClickListener {
    final IMMessageListView outer;
    private final Activity activity;

    ConversationItemClickListener(IMMessageListView messageListView, Activity activity) {
        super();
        outer = messageListView;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, IMConversationActivity.class);
        intent.putExtra("targetId", outer.conversations.get(position).getTargetId());

        // Only this one fixed target id gets the type CUSTOMER_SERVICE; every other conversation
        // is sent as private.
        if (outer.conversations.get(position).getTargetId().equals("KEFU1432716558164")) {
            intent.putExtra("type", "CUSTOMER_SERVICE");
        } else {
            intent.putExtra("type", "private");
        }
        // Each non-matching friend before the match writes empty title and photo, and the match
        // then overwrites them and stops the loop. With no match both stay empty; with an empty
        // friends list only photo is put and title is absent.
        if (outer.friends.size() > 0) {
            for (int i = 0; i < outer.friends.size(); i++) {
                if (outer.friends.get(i).getUid().equals(outer.conversations.get(position).getTargetId())) {
                    intent.putExtra("title", outer.friends.get(i).getNick());
                    intent.putExtra("photo", outer.friends.get(i).getPhoto());
                    break;
                } else {
                    intent.putExtra("title", "");
                    intent.putExtra("photo", "");
                }
            }
        } else
            intent.putExtra("photo", "");
        activity.startActivity(intent);

    }
}
