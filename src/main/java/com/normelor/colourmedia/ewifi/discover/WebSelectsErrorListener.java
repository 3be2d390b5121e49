/*
 * Volley error callback whose handler returns without acting, so a failed request changes no state
 * in the owning fragment.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WebSelectsErrorListener implements Response.ErrorListener
{
    final WebFragment owner;

    WebSelectsErrorListener(WebFragment webfragment)
    {
        super();
        owner = webfragment;
    }
    public void onErrorResponse(VolleyError volleyerror)
    {
    }
}
