/*
 * Focus listener for the search field that asks the owning WebFragment to open its search view
 * when the field gains focus, logging the "recommend_click" event with label "search".
 */
package com.normelor.colourmedia.ewifi.discover;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class SearchFocusListener
    implements android.view.View.OnFocusChangeListener
{

    SearchFocusListener(WebFragment webfragment)
    {
        super();
        owner = webfragment;
    }

    /**
     * Only gaining focus opens the search and logs a "search" event.
     */
    public void onFocusChange(View view, boolean flag)
    {
        if(flag)
        {
            owner.openSearch();
            MobclickAgent.onEvent(owner.context, "recommend_click", "search");
        }
    }

    final WebFragment owner;
}
