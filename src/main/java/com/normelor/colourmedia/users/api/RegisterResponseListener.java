/*
 * Handles the decoded reply to the request sent by UserManager.register. It always dismisses the
 * loading dialog first, then branches on the reply's return code: 102 stores the account, session
 * and network credentials in preferences and finishes the activity, while 101, 103 and 104 only
 * show a toast. The function and type values chosen by the caller decide which success toast
 * appears, whether user info is fetched again and whether UpdateMainActivity is opened. Any other
 * return code does nothing beyond the dismissal.
 */
package com.normelor.colourmedia.users.api;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.activity.GuideActivity;
import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.RequestQueue;

class RegisterResponseListener implements com.android.volley.Response.Listener<UserInfoBean> {
    private final Activity ctx;

    private final LoadingDialogHelper loadingDialog;

    private final String name;

    private final String pwd;

    private final RequestQueue requestQueue;

    /**
     * Only 0 and 1 are handled on success: 0 shows user_reg_success, 1 refetches user info and
     * shows user_pass_success, and any other value shows no toast.
     */
    private final int function;

    /**
     * Only type 3 opens UpdateMainActivity after a successful reply; every other value just
     * finishes the calling activity.
     */
    private final int type;
    final UserManager userManager;

    RegisterResponseListener(UserManager userManager, LoadingDialogHelper loadingDialog, Activity ctx, String name,
                             String pwd, int function, RequestQueue requestQueue, int type) {
        super();
        this.userManager = userManager;
        this.loadingDialog = loadingDialog;
        this.ctx = ctx;
        this.name = name;
        this.pwd = pwd;
        this.function = function;
        this.requestQueue = requestQueue;
        this.type = type;
    }

    @Override
    public void onResponse(UserInfoBean tempUserInfoBean) {
        handleRegisterResponse(tempUserInfoBean);
    }

    public void handleRegisterResponse(UserInfoBean tempUserInfoBean) {
        loadingDialog.dismissLoading();
        if (tempUserInfoBean.getReturnCode() == 102) {
            PrefsUtils.putString(ctx, "user_name", name);
            // The password and the two network account fields from the reply are stored as the
            // output of CryptAES.encrypt with CryptAES.encryptKey; the name, uid and token are
            // stored as given.
            PrefsUtils.putString(ctx, "user_password", CryptAES.encrypt(CryptAES.encryptKey, pwd));
            PrefsUtils.putInt(ctx, "user_uid",
                    tempUserInfoBean.getUid());
            PrefsUtils.putString(ctx, "user_token",
                    tempUserInfoBean.getToken());
            PrefsUtils.putBoolean(ctx, "isUserLogin",
                    true);
            PrefsUtils.putString(ctx, "bjnet_name",
                    CryptAES.encrypt(CryptAES.encryptKey,
                            tempUserInfoBean.getAcname()));
            PrefsUtils.putString(ctx, "bjnet_password",
                    CryptAES.encrypt(CryptAES.encryptKey,
                            tempUserInfoBean.getAcpass()));
            if (function == 0) {
                Toast.makeText(ctx, R.string.user_reg_success,
                        Toast.LENGTH_SHORT).show();
            } else if (function == 1) {
                // Null activity and dialog make the user-info listeners skip finishing and
                // dismissing, and autoLogin false lets nickname and gender be rewritten from the
                // reply.
                userManager.fetchUserInfo(ctx, false, requestQueue, null, null);
                Toast.makeText(ctx, R.string.user_pass_success,
                        Toast.LENGTH_SHORT).show();
            }
            if (type == 3) {
                Intent mainIntent = new Intent();
                mainIntent.setClass(ctx, UpdateMainActivity.class);
                ctx.startActivity(mainIntent);
                try {
                    // If this throws, for example when instance is null, the exception is printed
                    // and ignored so ctx.finish below still runs.
                    GuideActivity.instance.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ctx.finish();
        } else if (tempUserInfoBean.getReturnCode() == 101) {
            Toast.makeText(ctx, R.string.user_verify_error,
                    Toast.LENGTH_SHORT).show();
        } else if (tempUserInfoBean.getReturnCode() == 103) {
            Toast.makeText(ctx, R.string.user_verify_outtime,
                    Toast.LENGTH_SHORT).show();
        } else if (tempUserInfoBean.getReturnCode() == 104) {
            // For 104 the message depends on function: 0 shows user_exist_error, any other value
            // shows user_phone_null_exist.
            if (function == 0) {
                Toast.makeText(ctx, R.string.user_exist_error,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ctx, R.string.user_phone_null_exist,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
