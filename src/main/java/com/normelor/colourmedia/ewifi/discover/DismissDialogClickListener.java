/*
 * Dialog button handler that just closes the dialog it belongs to; the WebFragment reference is
 * stored but not read here.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.DialogInterface;

class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener
{
    final WebFragment owner;

    DismissDialogClickListener(WebFragment webfragment)
    {
        super();
        owner = webfragment;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
