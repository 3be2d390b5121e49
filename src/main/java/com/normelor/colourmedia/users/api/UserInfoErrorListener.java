/*
 * Error callback for fetchUserInfo: it prints the Volley error, finishes the activity and
 * dismisses the loading dialog, mirroring the finally block of UserInfoResponseListener.
 */
package com.normelor.colourmedia.users.api;

import android.app.Activity;

import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.android.volley.VolleyError;

class UserInfoErrorListener implements com.android.volley.Response.ErrorListener {
    private final Activity activity;

    private final LoadingDialogHelper loadingDialog;
    final UserManager userManager;

    UserInfoErrorListener(UserManager userManager, Activity activity,
                          LoadingDialogHelper loadingDialog) {
        super();
        this.userManager = userManager;
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        volleyerror.printStackTrace();
        // Both are optional because RegisterResponseListener calls fetchUserInfo with null for
        // each, so each is null-checked on its own.
        if (activity != null) {
            activity.finish();
        }
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }
}
