/*
 * Receives the decoded token reply from fetchRongToken, stores a non-empty token under
 * "rong_user_token" and then connects the RongIM client with it, handing the result to a
 * RongConnectCallback.
 */
package com.normelor.colourmedia.users.api;

import android.content.Context;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;

import io.rong.imkit.RongIM;

class RongTokenResponseListener implements com.android.volley.Response.Listener<com.normelor.colourmedia.ewifi.bean.UserToken> {
    private final Context ctx;
    final UserManager userManager;

    RongTokenResponseListener(UserManager userManager, Context ctx) {
        super();
        this.userManager = userManager;
        this.ctx = ctx;
    }

    @Override
    public void onResponse(com.normelor.colourmedia.ewifi.bean.UserToken response) {
        handleRongToken(response);
    }

    public void handleRongToken(com.normelor.colourmedia.ewifi.bean.UserToken response) {
        String token = response.getToken();
        // A null or empty token skips both the save and the connect, so any token stored earlier
        // stays in place.
        if (token != null && !token.equals("")) {
            try {
                PrefsUtils.putString(ctx, "rong_user_token", token);
                // The token is saved before connecting, so it stays stored even if connect throws
                // and the exception is only printed.
                RongIM.connect(token, new RongConnectCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
