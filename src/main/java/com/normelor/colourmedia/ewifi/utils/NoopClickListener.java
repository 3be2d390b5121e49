/*
 * Supplies a dialog button callback that ignores every click, so the button has only the dialog's
 * default effect. The LogUploader passed in is stored but never read by onClick.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing.
 */
class NoopClickListener implements DialogInterface.OnClickListener {
    final LogUploader logUploader;

    NoopClickListener(LogUploader logUploader) {
        this.logUploader = logUploader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
