/*
 * Receives the version-check response and uses its return code to decide whether to store the info
 * and show the update dialog.
 */
package com.normelor.colourmedia.ewifi.utils;

import com.normelor.colourmedia.ewifi.bean.VersionBean;
import com.android.volley.Response;

class VersionResponseListener implements Response.Listener {

    final UpdateChecker updater;

    VersionResponseListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onResponse(Object arg0) {
        // The listener is raw, so the response arrives as Object. The cast relies on the request
        // having been built with VersionBean.class.
        handleVersion((VersionBean) arg0);
    }
    
    public void handleVersion(VersionBean versionBean) {
        if (versionBean == null)
            return;

        // Only code 101 shows anything, as a forced or optional dialog depending on
        // isCompelUpdate. Code 102 and any other code change nothing.
        if (versionBean.getReturnCode() == 101) {
            updater.versionInfo = versionBean.getInfo();
            updater.showUpdateDialog(updater.versionInfo.isCompelUpdate());
        } else if (versionBean.getReturnCode() == 102) {
        } else {
            versionBean.getReturnCode();
        }
    }

}
