/*
 * Volley success callback that takes the reply's "info" object and, when its text differs from
 * owner.webSelects, saves it under "webselects" and passes it to owner.loadPortals.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.android.volley.Response;

import org.json.JSONObject;

class WebSelectsListener implements Response.Listener
{
    final WebFragment owner;

    WebSelectsListener(WebFragment webfragment)
    {
        super();
        owner = webfragment;
    }

    public void onResponse(Object obj)
    {
        handleWebSelects((JSONObject) obj);
    }

    public void handleWebSelects(JSONObject jsonobject)
    {
        JSONObject jsonobject1;
        jsonobject1 = jsonobject.optJSONObject("info");
        // A missing or non-object "info" is ignored, and so is text equal to owner.webSelects, so
        // an unchanged reply saves nothing and reloads nothing.
        if(jsonobject1 != null && !jsonobject1.toString().equals(owner.webSelects))
        {
            PrefsUtils.putString(owner.context, "webselects", jsonobject1.toString());
            owner.loadPortals(jsonobject1.toString());
        }
    }
}
