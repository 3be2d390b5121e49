/*
 * Receives failures of the version request and does nothing, so a failed check shows no dialog or
 * message.
 */
package com.normelor.colourmedia.ewifi.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VersionErrorListener implements Response.ErrorListener {
    
    final UpdateChecker updater;

    VersionErrorListener(UpdateChecker updater) {
        this.updater = updater;
    }
    
    @Override
    public void onErrorResponse(VolleyError arg0) {
    }

}
