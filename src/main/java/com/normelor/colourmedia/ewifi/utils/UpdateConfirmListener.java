/*
 * Handles the download button. It dismisses the dialog and starts UpdateAppService with the
 * checker's versionInfo in a Bundle.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.normelor.colourmedia.ewifi.service.UpdateAppService;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    
    final UpdateChecker updater;

    UpdateConfirmListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(updater.context, UpdateAppService.class);
        Bundle bundle = new Bundle();
        // putSerializable requires VerBean to be Serializable. Anything receiving the Intent has
        // to read it back under the key "version".
        bundle.putSerializable("version", updater.versionInfo);
        intent.putExtras(bundle);
        updater.context.startService(intent);
    }
    
}
