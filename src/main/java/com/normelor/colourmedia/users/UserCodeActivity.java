/*
 * One screen serves two flows, picked by the "type" intent extra: 0 means phone entry for
 * registration, and any other value means phone entry for password recovery. Submitting checks the
 * phone and sends a GET request with mod=modpass through a Volley queue. The reply's "state"
 * decides the next step: "2" opens a dialog for a number that is already registered, "0" passes
 * phone, type, invitation code and flag on to UserRegActivity, and any other state shows the
 * server's message. The fields userType, phone and invitationCode are filled in onClick and read
 * later by the response callback, so they must be set before sendRequest runs.
 */
package com.normelor.colourmedia.users;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.FormatChecker;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.view.ClearEditText;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.users.api.ApiRequestBuilder;
import com.normelor.colourmedia.web.WebSecondActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCodeActivity extends Activity implements View.OnClickListener {

    Context context;

    private ImageView backButton;
    TextView titleView;
    ClearEditText phoneEdit;
    private ClearEditText inviteCodeEdit;
    private ClearEditText findPhoneEdit;
    TextView submitButton;
    TextView codeTipView, agreementView;
    LinearLayout findPasswordLayout;
    RelativeLayout registerLayout;
    /**
     * 0 shows the registration layout; other values show the recovery layout. onClick reads a
     * phone only for 0 or 1, and the already-registered dialog changes this to 1.
     */
    int userType;
    /**
     * Passed through to UserRegActivity unchanged. A value of 10 also makes this screen return a
     * result and finish when it moves on.
     */
    int flag;
    String phone;
    LoadingDialogHelper loadingDialog;
    String invitationCode;

    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register);

        context = UserCodeActivity.this;
        // Each instance owns its own queue, which is stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(context);
        initViews();
        applyViewMode();

    }

    @Override
    protected void onStop() {
        super.onStop();
        requestQueue.cancelAll(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(UserCodeActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(UserCodeActivity.this);
    }

    private void applyViewMode() {
        // Both extras default to 0 when absent, so a plain launch opens the registration mode.
        userType = getIntent().getIntExtra("type", 0);
        flag = getIntent().getIntExtra("flag", 0);
        if (userType == 0) {
            registerLayout.setVisibility(View.VISIBLE);
            codeTipView.setVisibility(View.VISIBLE);
            agreementView.setVisibility(View.VISIBLE);
            findPasswordLayout.setVisibility(View.GONE);
            titleView.setText(R.string.user_register_title);
            phoneEdit.setHint(R.string.user_reg_phone);
            submitButton.setText(R.string.user_obtain_verification);
        }else {
            codeTipView.setVisibility(View.GONE);
            agreementView.setVisibility(View.GONE);
            registerLayout.setVisibility(View.GONE);
            findPasswordLayout.setVisibility(View.VISIBLE);
            titleView.setText(R.string.user_find_pw);
            phoneEdit.setHint(R.string.user_forget_phone);
            submitButton.setText(R.string.user_confirm);
        }
    }

    private void initViews() {
        loadingDialog = new LoadingDialogHelper(context);
        backButton = (ImageView) findViewById(R.id.iv_user_register_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_user_register_title);
        phoneEdit = (ClearEditText) findViewById(R.id.et_user_register_phone);
        findPhoneEdit = (ClearEditText) findViewById(R.id.et_findpassword_phone);
        inviteCodeEdit = (ClearEditText) findViewById(R.id.et_user_invitation_code);
        findPasswordLayout = (LinearLayout) findViewById(R.id.ll_find_password);
        registerLayout = (RelativeLayout) findViewById(R.id.rl_user_register);
        codeTipView = (TextView) findViewById(R.id.tv_code_tishi);
        agreementView = (TextView) findViewById(R.id.tv_xieyi);
        agreementView.setOnClickListener(this);

        submitButton= (TextView) findViewById(R.id.tv_user_register_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_user_register_back) {
            finish();
        }else if (v.getId() == R.id.tv_user_register_submit) {
            // The phone comes from a different field per mode: registration also captures the
            // invitation code, and recovery uses the separate find-password field.
            if (userType == 0){
                phone = phoneEdit.getText().toString();
                invitationCode = inviteCodeEdit.getText().toString();
            }else if (userType == 1){
                phone = findPhoneEdit.getText().toString();
            }

            // Hides the clear icons on all three inputs before validation, whichever mode is
            // active.
            phoneEdit.setClearVisible(false);
            inviteCodeEdit.setClearVisible(false);
            findPhoneEdit.setClearVisible(false);
            // Emptiness is checked before format, so an empty field gets the "phone null" toast
            // rather than the format-error toast.
            if (phone != null && ! phone.equals("")) {
                if (FormatChecker.isPhoneNumber(phone)) {
                    // ApiRequestBuilder joins these fragments, which is why every entry after the
                    // first starts with "&". ntime is the current time in milliseconds, so two
                    // submits never build the same URL.
                    String[] params = {
                            "mod=modpass",
                            "&phone=" + phone,
                            "&type=" + userType,
                            "&ntime=" + System.currentTimeMillis()
                    };
                    sendRequest(ApiRequestBuilder.getInstance().buildUrl("http://api.example/usersystem/api.php", params));
                } else {
                    Toast.makeText(UserCodeActivity.this, R.string.user_phone_error, Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(UserCodeActivity.this, R.string.user_phone_null, Toast.LENGTH_SHORT).show();
            }
        }else if (v.getId() == R.id.tv_xieyi) {
            // Opens the agreement page bundled in the app's assets in WebSecondActivity. The
            // "name" extra carries the title text.
            Intent intent = new Intent(context, WebSecondActivity.class);
            intent.putExtra("url", "file:///android_asset/androidweb/agreement.html");
            intent.putExtra("name", "用户协议");
            startActivity(intent);
        }
    }

    private void sendRequest(String url) {
        // The dialog is dismissed either at the start of onResponse or in errorListener.
        loadingDialog.showLoading(R.string.webview_load_title);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Dismissing before parsing keeps the dialog from staying open if getString
                    // throws JSONException on a missing "state" or "msg" key. In that case only
                    // the stack trace is printed.
                    loadingDialog.dismissLoading();
                    String state = response.getString("state");
                    String msg = response.getString("msg");
                    if (state.equals("2")) {
                        showExistingPhoneDialog();
                    }else if (state.equals("0")) {
                        Intent intent = new Intent(UserCodeActivity.this, UserRegActivity.class);
                        intent.putExtra("type", userType);
                        intent.putExtra("phone", phone);
                        intent.putExtra("invitePin", invitationCode);
                        intent.putExtra("flag", flag);
                        // With flag 10, the caller receives result code 10 and the same intent,
                        // this screen finishes, and UserRegActivity is still started. Any other
                        // flag simply starts UserRegActivity on top.
                        if (flag == 10) {
                            setResult(10, intent);
                            finish();
                            startActivity(intent);
                        }else
                            startActivity(intent);
                    }else {
                        Toast.makeText(UserCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, errorListener);
        // 30-second timeout with one retry. The backoff multiplier of 1 keeps the retry's timeout
        // at 30 seconds too.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    //请求错误时调用
    ErrorListener errorListener = new ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError arg0) {
            // Shared failure path for sendRequest: it closes the loading dialog and shows a fixed
            // toast.
            loadingDialog.dismissLoading();
            Toast.makeText(UserCodeActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    };

    //用户输入手机号已经注册过会员弹出对话框
    final void showExistingPhoneDialog() {
        // The positive button switches this same screen to recovery in place. Setting userType to
        // 1 makes the next submit read findPhoneEdit and send type=1, while the title, hint and
        // button text keep their registration values. The negative button just closes the screen.
        CustomDialog.AlertDialogBuilder builder = new CustomDialog.AlertDialogBuilder(this);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage("您输入的手机号已注册过会员");
        builder.setPositiveButton(R.string.user_forget_pw, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                userType = 1;
                findPasswordLayout.setVisibility(View.VISIBLE);
                registerLayout.setVisibility(View.GONE);
            }
        }, R.color.blue_20);
        builder.setNegativeButton(R.string.user_go_login, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }, R.color.blue_20);
        Dialog dialog = builder.create();
        dialog.show();
    }

}
