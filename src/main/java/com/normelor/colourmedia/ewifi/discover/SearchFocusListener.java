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
     * flag is not checked, so both gaining and losing focus open the search and log a "search"
     * event.
     */
    public void onFocusChange(View view, boolean flag)
    {
        owner.openSearch();
        MobclickAgent.onEvent(owner.context, "recommend_click", "search");
    }

    final WebFragment owner;
}
