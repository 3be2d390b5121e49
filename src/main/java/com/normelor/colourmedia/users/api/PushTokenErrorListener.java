/*
 * Error callback that setPushToken attaches to its request; it keeps the UserManager it is given
 * and does nothing on failure.
 */
package com.normelor.colourmedia.users.api;

import com.android.volley.VolleyError;

class PushTokenErrorListener implements com.android.volley.Response.ErrorListener {
    final UserManager userManager;

    PushTokenErrorListener(UserManager userManager) {
        super();
        this.userManager = userManager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {

    }
}
