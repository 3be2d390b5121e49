/*
 * Volley success callback that takes the reply's "info" object and, when its text differs from
 * owner.qicaiLifeCache, saves it under "qicaishenghuo" and passes it to owner.loadLife.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.android.volley.Response;

import org.json.JSONObject;

class QicaiListener implements Response.Listener
{
    final WebFragment owner;

    QicaiListener(WebFragment webfragment)
    {
        super();
        owner = webfragment;
    }

    public void onResponse(Object obj)
    {
        handleInfo((JSONObject) obj);
    }

    public void handleInfo(JSONObject jsonobject)
    {
        JSONObject jsonobject1;
        jsonobject1 = jsonobject.optJSONObject("info");
        // A missing or non-object "info" is ignored, and so is text equal to the cache, so an
        // unchanged reply saves nothing and causes no reload.
        if(jsonobject1 != null && !jsonobject1.toString().equals(owner.qicaiLifeCache))
        {
            PrefsUtils.putString(owner.context, "qicaishenghuo", jsonobject1.toString());
            owner.loadLife(jsonobject1.toString());
        }
    }
}
