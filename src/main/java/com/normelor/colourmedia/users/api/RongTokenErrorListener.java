/*
 * Error callback for the fetchRongToken request; it holds the UserManager it is given and ignores
 * every failure.
 */
package com.normelor.colourmedia.users.api;

import com.android.volley.VolleyError;

class RongTokenErrorListener implements com.android.volley.Response.ErrorListener {
    final UserManager userManager;

    RongTokenErrorListener(UserManager userManager) {
        super();
        this.userManager = userManager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {

    }
}
