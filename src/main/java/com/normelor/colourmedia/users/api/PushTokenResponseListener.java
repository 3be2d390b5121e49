/*
 * Success callback for the setPushToken request; it prints the JSON reply to standard output and
 * writes no preferences or other state.
 */
package com.normelor.colourmedia.users.api;

import org.json.JSONObject;

class PushTokenResponseListener implements com.android.volley.Response.Listener<JSONObject> {
    final UserManager userManager;

    PushTokenResponseListener(UserManager userManager) {
        super();
        this.userManager = userManager;
    }

    @Override
    public void onResponse(JSONObject response) {
        logResponse(response);
    }

    public void logResponse(JSONObject response) {
        System.out.println(response.toString());
    }
}
