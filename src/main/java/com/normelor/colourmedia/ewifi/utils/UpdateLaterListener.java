/*
 * Handles the "later" button of an optional-update dialog by only dismissing it. Nothing else is
 * recorded or started.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.DialogInterface;

class UpdateLaterListener implements DialogInterface.OnClickListener {

    final UpdateChecker updater;

    UpdateLaterListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
