/*
 * Key listener attached only to forced-update dialogs, so the back key closes the app instead of
 * the dialog.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;

class UpdateKeyListener implements DialogInterface.OnKeyListener {

    final UpdateChecker updater;

    UpdateKeyListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // A repeat count of 0 skips the auto-repeat events of a held key. Returning true consumes
        // the key, so the dialog's own back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AppUnifiedManager.getInstance().exitApp();
            return true;
        }
        return false;
    }

}
