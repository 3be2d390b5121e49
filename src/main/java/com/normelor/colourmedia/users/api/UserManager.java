/*
 * Central access point for the signed-in user: it builds the request URLs for login, registration,
 * user info, profile edits, head photo, chat token and push token, sends several of them through a
 * caller-supplied Volley RequestQueue with the matching listener classes, and reads or clears the
 * user state those listeners keep in preferences. Most URLs go through buildSignedUrl, which packs
 * all parameters into a single "q" query value. The uid in requests comes from the "user_uid"
 * preference and is 0 when none is stored.
 */
package com.normelor.colourmedia.users.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ApkUtils;
import com.normelor.colourmedia.ewifi.utils.AppUtils;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.WifiConnectionManager;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

public class UserManager {
    /**
     * Created on the first getInstance call and reused afterwards; the null check is not
     * synchronized.
     */
    private static UserManager sInstance;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserManager();
        }
        return sInstance;
    }

    /**
     * The params are passed to ShareMenuUtils.encryptParams with false, and its result becomes the
     * only query parameter "q" on base, which Uri.Builder percent-encodes. Callers shape the
     * pieces as "mod=x", "&uid=5" and so on, with "&" on every piece after the first.
     */
    public String buildSignedUrl(String base, String... params) {
        String qValue = ShareMenuUtils.encryptParams(false, params);
        Uri.Builder urlBuilder = Uri.parse(base).buildUpon();
        urlBuilder.appendQueryParameter("q", qValue);
        return urlBuilder.build().toString();
    }

    /**
     * Each params row is a name-value pair, so every row needs at least two entries. Uri.Builder
     * percent-encodes both parts, and the replace chain then turns escapes such as %3A, %2F, %3D
     * and %26 back into literal characters, e.g. a value "a/b" is encoded as "a%2Fb" and ends up
     * as "a/b".
     */
    public String buildUrl(String host, String path, String[][] params) {
        Uri.Builder urlBuilder = Uri.parse(host + path).buildUpon();
        for (int i = 0; i < params.length; i++) {
            urlBuilder.appendQueryParameter(params[i][0], params[i][1]);
        }
        return urlBuilder.build().toString().replace("%3A", ":").replace("%2F", "/").replace("%3F", "?")
                .replace("%3D", "=").replace("%26", "&").replace("%2C", ",").replace("%20", " ")
                .replace("+", "%20").replace("%2B", "+").replace("%23", "#").replace("#", "%23");
    }

    /**
     * Uses the stored name and password rather than the isUserLogin flag read by isUserLogin, so
     * the two checks can give different answers.
     */
    public boolean isLoggedIn(Context context) {
        String name = PrefsUtils.getString2(context, "user_name", null);
        String pwd = PrefsUtils.getString2(context, "user_password", null);
        return name != null && pwd != null;
    }

    public boolean isUserLogin(Context context) {
        return PrefsUtils.getBoolean2(context, "isUserLogin", false);
    }

    public String getUserName(Context context) {
        return PrefsUtils.getString2(context, "user_name", "");
    }

    /**
     * Returns 0 when no city is stored; the login and openid registration URL builders read the
     * same key with the same default.
     */
    public int getLocationCity(Context context) {
        return PrefsUtils.getInt2(context, "location_city", 0);
    }

    public int getUserUid(Context context) {
        return PrefsUtils.getInt2(context, "user_uid", 0);
    }

    /**
     * No separator is inserted between ImageHelper.portraitDir and the file name.
     */
    public String getAvatarPath(Context context) {
        String fileName = getAvatarFileName(context);
        return ImageHelper.portraitDir + fileName;
    }

    /**
     * Uid followed by user name, e.g. uid 42 and name "abc" give "42abc.jpg"; with nothing stored
     * the name is "0.jpg".
     */
    public String getAvatarFileName(Context context) {
        return getUserUid(context) + getUserName(context) + ".jpg";
    }

    /**
     * Produces the same signed URL as getUserInfoUrl; ntime is the current time in milliseconds,
     * so two calls give different URLs.
     */
    public String getUserInfoRequestUrl(Context context) {
        String[] params = {"mod=getwwuserinfo", "&uid=" + getUserUid(context),
                "&ntime=" + System.currentTimeMillis()};
        return getInstance().buildSignedUrl("http://accounts.hotspot.example/app_api/userInfo/getUserInfo.html", params);
    }

    public String getUserInfoUrl(Context context) {
        String[] params = {"mod=getwwuserinfo", "&uid=" + getUserUid(context),
                "&ntime=" + System.currentTimeMillis()};
        return getInstance().buildSignedUrl("http://accounts.hotspot.example/app_api/userInfo/getUserInfo.html", params);
    }

    /**
     * Arguments reach the server fields exactly as listed: detail is sent as email, detailId as
     * city and tel as detail; gender is sent as its int and type is always 1.
     */
    public String buildModifyUserInfoUrl(Context ctx, String nickname, String birthday, int gender,
                                         String detail, int detailId, String tel) {
        String[] params = {"mod=userinfo", "&uid=" + getUserUid(ctx),
                "&nick=" + nickname, "&birth=" + birthday, "&sex=" + gender,
                "&email=" + detail, "&city=" + detailId, "&detail=" + tel, "&type=" + 1};
        return getInstance().buildSignedUrl("http://accounts.hotspot.example/app_api/userInfo/modifyUserInfo.html", params);
    }

    /**
     * Combines the stored location city, the BSSID and device MAC from WifiConnectionManager, the
     * installed version code, the channel id and Build.MODEL with the given name and password; dev
     * is always 0 and isNew is sent unchanged as isnew.
     */
    public String buildLoginUrl(Context ctx, String name, String pwd, int isNew) {
        int cityId = PrefsUtils.getInt2(ctx, "location_city", 0);
        String apMac = WifiConnectionManager.getInstance(ctx).getBssid();
        String mac = WifiConnectionManager.getInstance(ctx).getMacAddress2();
        int vname = ApkUtils.getInstalledVersionCode(ctx);
        int chId = AppUtils.getChannelId(ctx);
        String[] params = {"mod=" + "logintest", "&phone=" + name, "&pass=" + pwd,
                "&city=" + cityId, "&apmac=" + apMac, "&mac=" + mac, "&dev=" + 0,
                "&vname=" + vname, "&isnew=" + isNew, "&channelid=" + chId, "&model=" + Build.MODEL};
        return buildSignedUrl("http://accounts.hotspot.example/app_api/userAccount/login.html", params);
    }

    /**
     * Same device details as buildLoginUrl, but keyed by openid with fixed fromid 0, type 1, dev 0
     * and action getconisbind, plus the current time as ntime, and sent to a different endpoint.
     */
    public String buildWeixinRegUrl(Context context, String openid) {
        final int locationCity = PrefsUtils.getInt2(context, "location_city", 0);
        final String ap = WifiConnectionManager.getInstance(context).getBssid();
        final String mac = WifiConnectionManager.getInstance(context).getMacAddress2();
        final int vName = ApkUtils.getInstalledVersionCode(context);
        final int channel = AppUtils.getChannelId(context);
        String[] params = {"mod=" + "wxreg", "&openid=" + openid, "&fromid=" + 0, "&type=" + 1,
                "&city=" + locationCity, "&apmac=" + ap, "&mac=" + mac, "&dev=" + 0,
                "&ntime=" + System.currentTimeMillis(), "&action=" + "getconisbind", "&vname=" + vName,
                "&channelid=" + channel, "&model=" + Build.MODEL};
        return buildSignedUrl("http://www.hotspot.example/usersystem/wxapi.php", params);
    }

    /**
     * Clears the login flags, resets uid to 0 and nulls the stored profile fields, while
     * user_name, user_token, the invite code and the encrypted network credentials stay stored;
     * level and prestige return to "1" and "0" and the photo to an empty string.
     */
    public void logout(Context context) {
        PrefsUtils.putBoolean(context, "net_isLogin", false);
        PrefsUtils.putBoolean(context, "isUserLogin", false);
        PrefsUtils.putBoolean(context, "isWeixinLogin", false);
        PrefsUtils.putInt(context, "user_uid", 0);
        PrefsUtils.putString(context, "bind_type", null);
        PrefsUtils.putString(context, "weixin_openid", null);
        PrefsUtils.putString(context, "user_nickname", null);
        PrefsUtils.putString(context, "user_password", null);
        PrefsUtils.putString(context, "user_nickname", null);
        PrefsUtils.putString(context, "user_gender", null);
        PrefsUtils.putString(context, "user_birth", null);
        PrefsUtils.putString(context, "user_email", null);
        PrefsUtils.putString(context, "user_intro", null);
        PrefsUtils.putString(context, "user_address", null);
        PrefsUtils.putString(context, "user_level", "1");
        PrefsUtils.putString(context, "user_prestige", "0");
        PrefsUtils.putString(context, "user_photo", "");
    }

    /**
     * The decoded UserInfoBean goes to UserInfoResponseListener and failures to
     * UserInfoErrorListener; activity and loadingDialog may be null and go to both, so either path
     * finishes the screen and dismisses the dialog when they are given.
     */
    public void fetchUserInfo(Context context, Boolean autoLogin, RequestQueue requestQueue,
                              Activity activity, LoadingDialogHelper loadingDialog) {
        String url = getUserInfoUrl(context);
        GsonRequest<UserInfoBean> request = new GsonRequest<UserInfoBean>(Request.Method.GET, url,
                UserInfoBean.class, new UserInfoResponseListener(this, activity, loadingDialog, autoLogin, context),
                new UserInfoErrorListener(this, activity, loadingDialog)
        );
        requestQueue.add(request);
    }

    public void register(Activity ctx, LoadingDialogHelper loadingDialog, int type, int function,
                         final String name, final String pwd, String[] params, RequestQueue requestQueue) {
        // The dialog is shown before queueing because both register listeners dismiss it. params
        // must already hold the caller's pieces; name and pwd are not added to the URL here but
        // kept for RegisterResponseListener to store on success.
        loadingDialog.showLoading(R.string.user_datum_submit_uinfo, false);
        String string = getInstance().buildSignedUrl("http://accounts.hotspot.example/app_api/userAccount/register.html",
                params);
        GsonRequest<UserInfoBean> rRequest = new GsonRequest<UserInfoBean>(Request.Method.GET, string,
                UserInfoBean.class, new RegisterResponseListener(this, loadingDialog, ctx, name, pwd,
                function, requestQueue, type), new RegisterErrorListener(this, loadingDialog, ctx)
        );
        requestQueue.add(rRequest);
    }

    /**
     * Static, unlike the other request builders, but still uses the singleton for the uid and
     * signing.
     */
    public static void loadHeadPhoto(final Context context, String head, RequestQueue requestQueue) {
        String[] params = {"mod=" + "loadheadphoto", "&uid=" + UserManager.getInstance().getUserUid(context)};
        String url = UserManager.getInstance().buildSignedUrl("http://accounts.hotspot.example/app_api/userInfo/getHeadPhoto.html",
                params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new HeadPhotoResponseListener(context), new HeadPhotoErrorListener()
        );
        // A 30 000 ms timeout with one retry and backoff multiplier 1.0 allows at most two
        // attempts of 30 s each; caching is off so every call reaches the server.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * This URL is built by plain string concatenation, without the "q" signing used by the other
     * requests.
     */
    public void fetchRongToken(Context ctx, RequestQueue requestQueue) {
        String url = "http://accounts.hotspot.example/app_api/userInfo/getRongyunToken.html"
                + "?mod=getRongYunToken&uid=" + PrefsUtils.getInt2(ctx, "user_uid", 0);
        GsonRequest<com.normelor.colourmedia.ewifi.bean.UserToken> tokenRequest
                = new GsonRequest<com.normelor.colourmedia.ewifi.bean.UserToken>(Request.Method.GET, url,
                com.normelor.colourmedia.ewifi.bean.UserToken.class, new RongTokenResponseListener(this, ctx),
                new RongTokenErrorListener(this)
        );
        requestQueue.add(tokenRequest);
    }

    public void setPushToken(final Context ctx, final String deviceToken, String devId, RequestQueue requestQueue) {
        int uid = UserManager.getInstance().getUserUid(ctx);
        long nTime = System.currentTimeMillis();
        StringBuilder str = new StringBuilder();
        str.append("uid=");
        str.append(uid);
        str.append("&token=");
        str.append(deviceToken);
        str.append("&ntime=");
        str.append(nTime);
        str.append("&dev=0");
        // The hash input is "uid=<uid>&token=<token>&ntime=<time>&dev=0", e.g. uid 7, token "t"
        // and time 1000 give "uid=7&token=t&ntime=1000&dev=0", and the same nTime is sent as
        // ntime, so the two always match.
        String sign = CommonUtils.md5(str.toString());
        String[] params = {"mod=setpushtoken", "&token=" + deviceToken, "&uid=" + uid,
                "&sign=" + sign, "&dev=" + "0", "&ntime=" + nTime};
        String url = UserManager.getInstance().buildSignedUrl("http://accounts.hotspot.example/app_api/userInfo/setpushtoken.html",
                params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new PushTokenResponseListener(this), new PushTokenErrorListener(this)
        );
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    public boolean isGoldUser(Context ctx) {
        int is_gold = PrefsUtils.getInt2(ctx, "user_gold_status", 0);
        // Stored status 0 or 1, including the default 0 when nothing is stored, returns true; any
        // other value returns false.
        if (is_gold == 0 || is_gold == 1) {
            return true;
        }
        return false;
    }

    public String getGoldTip(Context ctx) {
        return PrefsUtils.getString2(ctx, "user_gold_tip", "0");
    }

    public String buildImageUrl(String img) {
        // img is appended unchanged, so a leading slash in img yields a double slash after the
        // host.
        return "http://images.hotspot.example/" + img;
    }

    public String getInviteCode(Context ctx) {
        return PrefsUtils.getString2(ctx, "user_invite_code", "");
    }
}
