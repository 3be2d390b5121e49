package com.normelor.colourmedia.ewifi.discover;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.android.volley.Response;

import org.json.JSONObject;

class HotSearchListener implements Response.Listener
{
    final WebFragment owner;

    HotSearchListener(WebFragment webfragment)
    {
        super();
        owner = webfragment;
    }

    public void onResponse(Object obj)
    {
        handleHotSearch((JSONObject) obj);
    }

    /**
     * Unlike the other listeners, this one overwrites "hot_search" without comparing it to
     * the old value whenever the reply carries an info object, and reloads no view.
     */
    public void handleHotSearch(JSONObject jsonobject)
    {
        JSONObject jsonobject1;
        jsonobject1 = jsonobject.optJSONObject("info");
        if (jsonobject1 == null)
        {
            return;
        }
        PrefsUtils.putString(owner.context, "hot_search", jsonobject1.toString());
    }
}
