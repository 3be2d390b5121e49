/*
 * Error callback that loadHeadPhoto attaches to its request; its empty body discards every Volley
 * failure.
 */
package com.normelor.colourmedia.users.api;

import com.android.volley.VolleyError;

class HeadPhotoErrorListener implements com.android.volley.Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }

}
