/*
 * Dialog button handler that erases every record in the owning WebFragment's history store and
 * then hides its history layout.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.DialogInterface;
import android.view.View;

class ClearCacheClickListener implements android.content.DialogInterface.OnClickListener
{
    final WebFragment owner;

    ClearCacheClickListener(WebFragment webfragment)
    {
        super();
        owner = webfragment;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.historyStore.clearAll();
        // GONE, unlike INVISIBLE, also frees the space the emptied list took.
        owner.historyLayout.setVisibility(View.GONE);
    }
}
