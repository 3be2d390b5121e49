/*
 * Closes the invitation screen when its back control is clicked, returning to the screen beneath
 * it.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;

class InvitationBackClickListener implements View.OnClickListener {
    final InvitationActivity activity;

    InvitationBackClickListener(InvitationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
