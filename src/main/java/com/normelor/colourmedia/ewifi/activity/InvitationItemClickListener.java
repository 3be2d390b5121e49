/*
 * Opens the friend detail screen for a tapped row of the invitation list, passing that user's
 * phone as "user_name" and dateline as "date".
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.colourmedia.users.UserFriendActivity;
import com.normelor.colourmedia.users.bean.UserInfoBean;

class InvitationItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final InvitationActivity activity;

    InvitationItemClickListener(InvitationActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 进入到用户详情页
        UserInfoBean user = (UserInfoBean) activity.friends.get(position - 1);
        // The user was read from friends at position minus one, so row 1 maps to friends[0]; row 0
        // has no entry in friends.
        Intent intent = new Intent(activity.context, UserFriendActivity.class);
        intent.putExtra("user_name", user.getPhone());
        intent.putExtra("date", user.getDateline());
        activity.context.startActivity(intent);
    }
}
