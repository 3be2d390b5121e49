/*
 * Reads the JSON reply to the loadHeadPhoto request and, only when its "ReturnCode" string is
 * "200", saves the reply's "photo" field under the "user_photo" preference of the context given at
 * construction.
 */
package com.normelor.colourmedia.users.api;

import android.content.Context;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.android.volley.Response;

import org.json.JSONObject;

class HeadPhotoResponseListener implements Response.Listener<JSONObject> {
    private final Context context;

    HeadPhotoResponseListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleHeadPhotoResponse(response);
    }

    public void handleHeadPhotoResponse(JSONObject response) {
        // optString returns an empty string for a missing key, so code is never null and a reply
        // without it matches no branch.
        String code = response.optString("ReturnCode");
        if (code.equals("200")) {
            PrefsUtils.putString(context, "user_photo", response.optString("photo"));
        } else if (code.equals("101")) {
        } else if (code.equals("102")) {
        } else if (code.equals("103")) {
        } else if (code.equals("201")) {
        }
    }
}
