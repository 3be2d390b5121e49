/*
 * Error callback for the UserManager.register request: on any Volley failure it dismisses the
 * loading dialog that register showed and pops a short toast with the http_exception_error string.
 */
package com.normelor.colourmedia.users.api;

import android.app.Activity;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.android.volley.VolleyError;

class RegisterErrorListener implements com.android.volley.Response.ErrorListener {
    private final Activity ctx;

    private final LoadingDialogHelper loadingDialog;
    final UserManager userManager;

    RegisterErrorListener(UserManager userManager, LoadingDialogHelper loadingDialog, Activity ctx) {
        super();
        this.userManager = userManager;
        this.loadingDialog = loadingDialog;
        this.ctx = ctx;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // Dismissing first means the dialog register opened before queueing is closed on the
        // failure path as well as on the success path.
        loadingDialog.dismissLoading();
        Toast.makeText(ctx, R.string.http_exception_error,
                Toast.LENGTH_SHORT).show();
    }
}
