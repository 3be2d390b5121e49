/*
 * Routes taps in the friend list by position. Row 0 opens a customer-service conversation with
 * fixed extras. Any other row copies that friend's profile fields into extras and opens the user
 * detail screen for a result.
 */
package com.normelor.colourmedia.ewifi.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.colourmedia.ewifi.activity.IMConversationActivity;
import com.normelor.colourmedia.ewifi.activity.IMUserinfoDetailActivity;

class FriendItemClickListener implements AdapterView.OnItemClickListener  {
    final IMFriendListView outer;
    private final Activity activity;

    FriendItemClickListener(IMFriendListView friendListView, Activity activity) {
        super();
        outer = friendListView;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is recognised by index alone, not by the friend stored there, so this relies on
        // the customer-service entry being first in friends after sorting; the adapter makes the
        // same assumption when drawing row 0.
        if (position == 0) {
            Intent intent = new Intent(activity, IMConversationActivity.class);
            // Fixed title, target id and empty photo, with the same CUSTOMER_SERVICE type that the
            // conversation list uses for this id.
            intent.putExtra("title", "客服");
            intent.putExtra("targetId", "KEFU1432716558164");
            intent.putExtra("photo", "");
            intent.putExtra("type", "CUSTOMER_SERVICE");
            activity.startActivity(intent);
        } else {
            // Written into the outer view's public field before launching; this listener only
            // writes it and never reads it.
            outer.selectedPosition = position;
            Intent intent = new Intent(activity, IMUserinfoDetailActivity.class);
            intent.putExtra("uid", outer.friends.get(position).getUid());
            intent.putExtra("nick", outer.friends.get(position).getNick());
            intent.putExtra("detail", outer.friends.get(position).getDetail());
            intent.putExtra("dateline", outer.friends.get(position).getDateline());
            intent.putExtra("headphoto", outer.friends.get(position).getHeadphoto());
            intent.putExtra("lv", outer.friends.get(position).getLv());
            intent.putExtra("city", outer.friends.get(position).getCity());
            intent.putExtra("ww",outer.friends.get(position).getWw());
            intent.putExtra("sex",outer.friends.get(position).getSex());

            // Request code 100 routes the returned result to the host activity's onActivityResult.
            activity.startActivityForResult(intent, 100);
        }
    }
}
