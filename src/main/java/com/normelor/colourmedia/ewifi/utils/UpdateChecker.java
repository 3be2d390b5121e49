/*
 * Asks a server whether a newer app version exists and, if so, shows an update dialog.
 * requestVersion sends a Volley GET request with site and channel ids, the stored user name, the
 * Wi-Fi name, the access point BSSID and the installed version code. VersionResponseListener
 * stores the returned info in versionInfo and calls showUpdateDialog. The dialog and its listeners
 * read context and versionInfo from this object, so versionInfo has to be set before the dialog is
 * built.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.bean.VersionBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;

public class UpdateChecker {

    public static final String[] choices = { "是", "否" };

    Context context;

    /**
     * Stays null until a response with return code 101 arrives. createUpdateView and
     * UpdateConfirmListener both read it.
     */
    VersionBean.VerBean versionInfo = null;

    /**
     * Created once along with the checker, and attached only to forced-update dialogs.
     */
    DialogInterface.OnKeyListener keyListener = new UpdateKeyListener(this);

    private RequestQueue requestQueue;

    public UpdateChecker(Context context, RequestQueue requestQueue) {
        this.context = context;
        this.requestQueue = requestQueue;
    }

    public void checkUpdate(boolean isManual) {

        // The request is only queued and this returns at once. Any dialog appears later, from the
        // response listener.
        requestVersion("http://update.example:2082/app_api/content/clientUpgrad.html");
    }

    private void requestVersion(String url) {
        int vcode = getVersionCode(context);

        String mac = WifiUtils.getConnectedWifiName(context);
        String uname = PrefsUtils.getString2(context, "user_name", "");
        String apmac = WifiConnectionManager.getInstance(context).getBssid();
        // Each inner pair is a query name and value, which buildUrl combines with the base url.
        String[][] params = { { "siteId", "2" }, { "channelId", "2" },
                { "userName", uname }, { "clientType", "android" },
                { "userName", uname }, { "APmac", apmac }, { "vcode", vcode + "" },
                { "mac", mac } };
        url = UserManager.getInstance().buildUrl(url, "", params);

        // Volley hands the parsed VersionBean to VersionResponseListener, or any failure to
        // VersionErrorListener.
        GsonRequest<VersionBean> request = new GsonRequest<VersionBean>(Method.GET, url, VersionBean.class, new VersionResponseListener(this), new VersionErrorListener(this));
        requestQueue.add(request);
    }

    private int getVersionCode(Context context) {
        PackageManager manager = null;
        int versionCode = 0;
        // Looks up this fixed package name rather than context's own. If it is not installed, the
        // version code sent is 0.
        String pkname = "com.normelor.colourmedia.ewifi.nanjing";

        try {
            manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(pkname, 0);
            versionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 显示更新对话框，强制更新时不显示"稍后"按钮，按返回键退出应用
     */
    void showUpdateDialog(boolean isComplUpdate) {
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(context);

        dialogBuilder.setTitle(R.string.update_title);

        dialogBuilder.setView(createUpdateView());

        dialogBuilder.setPositiveButton(R.string.update_down, new UpdateConfirmListener(this), R.color.blue_20);
        // A forced update gets no "later" button, leaving download as the only button.
        if (!isComplUpdate) {
            dialogBuilder.setNegativeButton(R.string.update_later, new UpdateLaterListener(this));
        }

        Dialog dialog = dialogBuilder.create();
        if (isComplUpdate) {
            // The back key exits the app through UpdateKeyListener, so a forced dialog cannot be
            // closed with back.
            dialog.setOnKeyListener(keyListener);
        }
        dialog.show();
    }

    public View createUpdateView() {
        View mUpdateView = View.inflate(context, R.layout.softupdate_progress, null);
        try {
            TextView tv_udpate_title = (TextView) mUpdateView.findViewById(R.id.tv_udpate_titlte);
            TextView tv_update_state = (TextView) mUpdateView.findViewById(R.id.tv_update_state);

            // If versionInfo is null, the exception is caught below and the view is returned with
            // its layout text.
            tv_udpate_title.setText("V" + versionInfo.getVname() + "更新说明");
            // Null or empty update notes leave the layout's default text in place.
            if (versionInfo.getUpdateState() != null && versionInfo.getUpdateState().length() > 0) {
                tv_update_state.setText(versionInfo.getUpdateState());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mUpdateView;
    }

    /**
     * 取路径中最后一个"/"之后的文件名
     */
    public String getFileName(String pathandname) {

        // With no "/" the index is -1, so substring(0) returns the whole string. For example,
        // "a/b/c.apk" gives "c.apk".
        int start = pathandname.lastIndexOf("/");
        String fileName = pathandname.substring(start + 1);
        return fileName;

    }

}
