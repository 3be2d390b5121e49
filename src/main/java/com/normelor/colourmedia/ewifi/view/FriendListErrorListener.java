/*
 * Volley error callback for the friend-list request. It shows a short toast and closes the loading
 * dialog that loadFriends opened, leaving friends with only the customer-service entry and no
 * adapter created.
 */
package com.normelor.colourmedia.ewifi.view;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FriendListErrorListener implements Response.ErrorListener {
    final IMFriendListView outer;

    FriendListErrorListener(IMFriendListView friendListView) {
        super();
        outer = friendListView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(outer.activity, "无法连接网络，获取好友失败", Toast.LENGTH_SHORT).show();
        outer.progressDialog.dismissLoading();

    }
}
