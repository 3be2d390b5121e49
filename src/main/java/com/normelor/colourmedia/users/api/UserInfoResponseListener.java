/*
 * Takes the decoded user-info reply from fetchUserInfo and, when its return code is 102, copies
 * the profile fields into preferences, resolves the city to a name, deletes the cached avatar file
 * and starts a download of the current head photo under the same file name. Any exception during
 * that work is printed, and the finally block then finishes the optional activity and dismisses
 * the optional dialog whatever the outcome. Replies with any other return code write nothing.
 */
package com.normelor.colourmedia.users.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.FileDownloader;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.lbs.citydb.CityDatabase;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.Response;

import java.io.File;

class UserInfoResponseListener implements Response.Listener<UserInfoBean> {
    private final Activity activity;

    private final LoadingDialogHelper loadingDialog;

    /**
     * Boxed and possibly null; only Boolean.TRUE skips the nickname and gender writes.
     */
    private final Boolean autoLogin;

    private final Context context;
    final UserManager userManager;

    UserInfoResponseListener(UserManager userManager, Activity activity, LoadingDialogHelper loadingDialog, Boolean autoLogin, Context context) {
        this.userManager = userManager;
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.autoLogin = autoLogin;
        this.context = context;
    }

    @Override
    public void onResponse(UserInfoBean response) {
        processUserInfo(response);
    }

    public void processUserInfo(UserInfoBean userInfoBean) {
        UserInfoBean tempUserInfoBean = userInfoBean;
        System.out.println(tempUserInfoBean.toString() + "--user返回数据");
        try {
            if (tempUserInfoBean.getReturnCode() == 102) {//条件成立信息处理后保存到了shareprefence文件中
                // Boolean.TRUE.equals avoids unboxing a null autoLogin, so null and FALSE both
                // take this branch.
                if (!Boolean.TRUE.equals(autoLogin)) {
                    PrefsUtils.putString(context, "user_nickname",
                            tempUserInfoBean.getNick());
                    // Sex "2" stores the user_datum_gender_w string and "1" the
                    // user_datum_gender_m string; any other value, including null, leaves the
                    // stored gender unchanged.
                    if ("2".equals(tempUserInfoBean.getSex())) {          //设置性别
                        PrefsUtils.putString(
                                context,
                                "user_gender",
                                context.getResources().getString(
                                        R.string.user_datum_gender_w));
                    } else if ("1".equals(tempUserInfoBean.getSex())) {
                        PrefsUtils
                                .putString(
                                        context,
                                        "user_gender",
                                        context.getResources()
                                                .getString(
                                                        R.string.user_datum_gender_m));
                    }
                }

                // The openid is saved only when non-empty, so an empty reply never clears a value
                // saved earlier.
                if (!TextUtils.isEmpty(tempUserInfoBean.getOpenid())) {
                    PrefsUtils.putString(context,
                            "weixin_openid",
                            tempUserInfoBean.getOpenid());
                }

                // Any bind type other than "0", including null, sets isWeixinBind to true and
                // stores the bind type as received.
                if (!"0".equals(tempUserInfoBean.getBindtype())) {
                    PrefsUtils.putBoolean(context,
                            "isWeixinBind", true);
                    PrefsUtils.putString(context,
                            "bind_type",
                            tempUserInfoBean.getBindtype());
                }
                // Birth, intro, level, prestige, photo, address and invite code are written
                // without checks, unlike email, which is skipped when null so an earlier value
                // survives.
                PrefsUtils.putString(context, "user_birth",
                        tempUserInfoBean.getBirth());
                if (tempUserInfoBean.getEmail() != null) {
                    PrefsUtils.putString(context, "user_email",
                            tempUserInfoBean.getEmail());
                }

                PrefsUtils.putString(context, "user_intro",
                        tempUserInfoBean.getDetail());
                // String.valueOf turns the reply values into text, e.g. a level of 3 is stored as
                // "3".
                PrefsUtils.putString(context, "user_level",
                        String.valueOf(tempUserInfoBean.getLv()));
                PrefsUtils.putString(context, "user_prestige",
                        String.valueOf(tempUserInfoBean.getWw()));
                PrefsUtils.putString(context, "user_photo",
                        tempUserInfoBean.getHeadphoto());

                // A CityDatabase is created on each call to turn the reply's city value into a
                // name through getCityNameById.
                CityDatabase cityDatabase = new CityDatabase(context);
                PrefsUtils.putString(
                        context,
                        "user_address",
                        cityDatabase.getCityNameById(tempUserInfoBean
                                .getCity()));
                PrefsUtils.putString(context, "user_invite_code",
                        tempUserInfoBean.getInvitepin());
                // 删除缓存
                File avatarImg = new File(userManager.getAvatarPath(context));
                // Removing the old file at getAvatarPath before the download means an avatar
                // fetched earlier for this uid and name is not kept at that path.
                if (avatarImg.exists()) {
                    avatarImg.delete();
                }
                // The head-photo value goes through ApiUrls.resolveUrl, and the target name comes
                // from getAvatarFileName, the same name getAvatarPath used for the deletion above.
                new FileDownloader(context, null,
                        ApiUrls.resolveUrl(tempUserInfoBean.getHeadphoto()),
                        ImageHelper.portraitDir, userManager.getAvatarFileName(context)).start();
            }
        } catch (Exception e) {
            // The exception is printed and not propagated, and any preferences written before it
            // stay written.
            e.printStackTrace();
        } finally {
            // Runs for every return code and after any exception, so the screen is closed even
            // when the reply is not 102.
            if (activity != null) {
                activity.finish();
            }
            if (loadingDialog != null) {
                loadingDialog.dismissLoading();
            }
        }
    }
}
