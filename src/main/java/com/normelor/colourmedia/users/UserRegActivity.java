/*
 * Second step of registration or password recovery. It receives phone, type, invitation code and
 * flag from the previous screen, runs a countdown that limits resending the verification code, and
 * submits the code with a new password using mod=reg. A java.util.Timer ticks every second on a
 * background thread and posts the remaining seconds to a main-thread Handler. The Handler updates
 * the label and, at zero, re-enables resending. The countdown starts in onCreate and is stopped in
 * onDestroy. Registration mode also shows a city row, refreshed on every resume from the
 * location_city preference.
 */
package com.normelor.colourmedia.users;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtil;
import com.normelor.colourmedia.ewifi.utils.WifiConnectionManager;
import com.normelor.colourmedia.ewifi.view.BorderLinearLayout;
import com.normelor.colourmedia.ewifi.view.ClearEditText;
import com.normelor.colourmedia.lbs.CityManager;
import com.normelor.colourmedia.lbs.citydb.CityDatabase;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.users.api.ApiRequestBuilder;
import com.normelor.colourmedia.users.bean.UserInfoBean;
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

import java.util.Timer;
import java.util.TimerTask;

public class UserRegActivity extends Activity implements View.OnClickListener {
    Context context;
    private ImageView backButton;
    private TextView titleView, phoneView;
    private ClearEditText verifyEdit;
    TextView timeView;
    LinearLayout phoneLayout, timeLayout;
    private ClearEditText passwordEdit;
    private Button showPasswordButton;
    private BorderLinearLayout gpsLayout;
    private TextView cityView;
    private TextView submitView;
    LoadingDialogHelper loadingDialog;

    /**
     * Both countdownTimer and countdownTask are null whenever the countdown is stopped.
     * stopCountdown resets them, so the next startCountdown builds a fresh pair.
     */
    private Timer countdownTimer = null;
    private TimerTask countdownTask = null;
    private boolean passwordVisible = false;
    boolean enabled = true;
    private int countdownSeconds = 0;
    /**
     * Set to 151 by each startCountdown and decremented once per tick on the timer thread.
     */
    int countdown = 0;
    int userType;
    int flag;
    /**
     * Read from preferences in onResume; 0 means no city has been chosen yet.
     */
    private int cityCode;
    String phone, password;
    private String invitePin;

    private CityDatabase cityDictionary;
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_password);
        context = UserRegActivity.this;
        requestQueue = Volley.newRequestQueue(context);
        cityDictionary = new CityDatabase(context);
        // This runs before initViews. That works because the first tick, which touches timeLayout,
        // fires only after one second.
        startCountdown();
        initViews();
        applyIntentData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request built in this class is tagged with context, so this cancels all of them.
        requestQueue.cancelAll(context);
        stopCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(UserRegActivity.this);
        if (userType == 0) {
            // Re-read on each resume, so returning from the address screen shows the newly stored
            // city.
            cityCode = PrefsUtil.getInt(context, "location_city", 0);
            if (cityCode == 0) {
                cityView.setText(R.string.user_gps);
            }else {
                cityView.setText(cityDictionary.getCityNameById(cityCode));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(UserRegActivity.this);
    }

    private void initViews() {
        loadingDialog = new LoadingDialogHelper(UserRegActivity.this);
        backButton = (ImageView) findViewById(R.id.iv_user_password_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_user_register_title);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_user_password_phone);
        phoneView = (TextView) findViewById(R.id.tv_user_phone);
        verifyEdit = (ClearEditText) findViewById(R.id.et_user_password_verify);
        timeLayout = (LinearLayout) findViewById(R.id.ll_user_verify_time);
        // Resending stays disabled until the handler sees the countdown reach zero or a code
        // request fails.
        timeLayout.setEnabled(false);
        timeLayout.setOnClickListener(this);
        timeView = (TextView) findViewById(R.id.tv_user_password_time);
        passwordEdit = (ClearEditText) findViewById(R.id.et_user_password_password);
        showPasswordButton = (Button) findViewById(R.id.btn_user_password_show);
        showPasswordButton.setOnClickListener(this);
        gpsLayout = (BorderLinearLayout) findViewById(R.id.ll_user_register_gps);
        gpsLayout.setOnClickListener(this);
        cityView = (TextView) findViewById(R.id.tv_user_register_city);
        submitView = (TextView) findViewById(R.id.tv_user_password_submit);
        submitView.setOnClickListener(this);
    }

    private void applyIntentData() {
        userType = getIntent().getIntExtra("type", 0);
        phone = getIntent().getStringExtra("phone");
        invitePin = getIntent().getStringExtra("invitePin");
        flag = getIntent().getIntExtra("flag", 0);
        phoneView.setText(phone);
        if (userType == 0) {
            gpsLayout.setVisibility(View.VISIBLE);
            titleView.setText(R.string.user_register_title);
        }else {
            gpsLayout.setVisibility(View.GONE);
            titleView.setText(R.string.user_find_pw);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_password_back:
                finish();
                break;
            case R.id.ll_user_verify_time:
                // This row is enabled only after stopCountdown has run, so startCountdown below
                // always creates a new Timer and TimerTask.
                timeLayout.setEnabled(false);
                String[] params = {
                        "mod=getcode",
                        "&phone=" + phone,
                        "&type=" + userType
                };
                sendVerifyRequest(ApiRequestBuilder.getInstance().buildUrl("http://api.example/usersystem/api.php", params));
                startCountdown();
                break;
            case R.id.btn_user_password_show:
                if (passwordVisible) {
                    showPasswordButton.setText(R.string.user_password_show);
                    // Changing the input type moves the cursor, so the lines after this branch put
                    // it back at the end of the text.
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else {
                    showPasswordButton.setText(R.string.user_password_hide);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                passwordVisible = !passwordVisible;
                Editable pin = passwordEdit.getText();
                Selection.setSelection(pin, pin.length());
                break;
            case R.id.ll_user_register_gps:
                // The chosen city comes back through preferences and is picked up in onResume.
                Intent intent = new Intent(context, UserAddressAcitvity.class);
                intent.putExtra("type", userType);
                startActivity(intent);
                break;
            case R.id.tv_user_password_submit:
                String verifyStr = verifyEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                passwordEdit.setClearVisible(false);
                verifyEdit.setClearVisible(false);
                register(verifyStr, password);
                break;
        }
    }

    //注册或修改密码
    private void register(String verify, String password) {
        // The code must be non-empty, and the password must be 6 to 16 characters after trimming.
        // Each failure shows its own toast and sends nothing.
        if (verify == null || verify.equals("")) {
            Toast.makeText(UserRegActivity.this, R.string.user_verify_null, Toast.LENGTH_SHORT).show();
        }else if (password == null || password.length() < 6 ||  password.length() > 16) {
            Toast.makeText(UserRegActivity.this, R.string.user_password_error, Toast.LENGTH_SHORT).show();
        }else {
            // The second argument is the value used when no city is stored.
            int city = PrefsUtil.getInt(UserRegActivity.this, "location_city", 1101);
            // The MAC address from WifiConnectionManager is sent as the mac parameter.
            String imei = WifiConnectionManager.getInstance(context).getMacAddress2();
            CityManager.getInstance().applyCityUrl(context, city);
            String[] params = {
                    "mod=reg",
                    "&ntime=" + System.currentTimeMillis(),
                    "&phone=" + phone,
                    "&pass=" + password,
                    "&rand=" + verify,
                    "&fromid=0",
                    "&type=" + userType,
                    "&city=" + city,
                    "&mac=" + imei,
                    "&invitepin=" + invitePin
            };
            String url = ApiRequestBuilder.getInstance().buildUrl("http://api.example/usersystem/api.php", params)+"&ntime="+System.currentTimeMillis();
            sendRegisterRequest(url);
        }
    }

    //启动验证码准备时间倒计时
    private void startCountdown() {
        // Starting at 151 means the first tick posts 150 after one second. The 151st tick posts 0,
        // which stops the timer.
        countdown = 150+1;
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.arg1 = --countdown;
                    handler.sendMessage(message);
                }
            };
        }
        // One-second initial delay and one-second period. A Timer or TimerTask cannot be scheduled
        // again once cancelled, which is why stopCountdown discards both.
        countdownTimer.schedule(countdownTask, 1000L, 1000L);
    }

    //终止验证码准备时间倒计时
    final void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // At 0 the row becomes clickable, turns blue and stops the timer. Values 1 to 4 get
            // one label prefix, and 5 and above get the other.
            if (msg.arg1 < 1) {
                timeLayout.setEnabled(true);
                timeView.setTextColor(getResources().getColor(R.color.blue_ea));
                timeView.setText(R.string.user_verify_resend);
                stopCountdown();
            }else if (msg.arg1 < 5) {
                timeView.setText("语音发送"+msg.arg1+"s");
            }else {
                timeView.setText("请等待"+msg.arg1+"s");
            }
        }
    };

    private void sendVerifyRequest(String url) {
        loadingDialog.showLoading(R.string.webview_load_title);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    loadingDialog.dismissLoading();
                    String state = response.getString("state");
                    String msg = response.getString("msg");
                    // Any state other than "0" is a failure. It stops the countdown and re-enables
                    // the row at once, so the user can request a code again without waiting.
                    if (state.equals("0")) {
                        Toast.makeText(UserRegActivity.this, R.string.user_verify_success, Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(UserRegActivity.this, msg, Toast.LENGTH_SHORT).show();
                        stopCountdown();
                        timeLayout.setEnabled(true);
                        timeView.setText(R.string.user_send_verify);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reuses the shared listener for the dialog and toast, then resets the countdown
                // exactly like a rejected reply.
                errorListener.onErrorResponse(error);
                stopCountdown();
                timeLayout.setEnabled(true);
                timeView.setText(R.string.user_send_verify);
            }
        });
        jsonObjectRequest.setTag(context);
        // 30-second timeout with one retry at the same timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    private void sendRegisterRequest(String url) {
        loadingDialog.showLoading(R.string.user_datum_submit_uinfo);
        final GsonRequest<UserInfoBean> userInfoRequest = new GsonRequest<UserInfoBean>(
                Request.Method.GET, url, UserInfoBean.class, new Listener<UserInfoBean>() {
            @Override
            public void onResponse(UserInfoBean arg0) {
                loadingDialog.dismissLoading();
                // A null bean only closes the dialog, with no message.
                if (arg0 != null) {
                    // Both "0" and "-8" lead to the login screen with the phone and password
                    // filled in.
                    if (arg0.getState().equals("0")|| arg0.getState().equals("-8")) {
                        PrefsUtil.putInt(context, "baoyong", 0);
                        Intent intent = new Intent(UserRegActivity.this, UserLoginActivity.class);
                        intent.putExtra("username", phone);
                        intent.putExtra("password", password);
                        // With flag 1, the login intent goes back to the caller as a RESULT_OK
                        // result and this screen finishes. Otherwise the login screen opens on top
                        // of this one.
                        if (flag == 1) {
                            intent.putExtra("flag", flag);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            startActivity(intent);
                        }
                    }else {
                        Toast.makeText(UserRegActivity.this, arg0.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },errorListener);
        userInfoRequest.setTag(context);
        requestQueue.add(userInfoRequest);
    }
    //请求错误时调用
    ErrorListener errorListener = new ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError arg0) {
            loadingDialog.dismissLoading();
            Toast.makeText(UserRegActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Caches the profile strings under the same preference keys that UserDatumActivity reads when
     * it opens.
     */
    final void fetchUserInfo() {
        String[] params = {
                "mod=userinfo",
                "&phone=" + phone,
                "&type=0"
        };
        String url = ApiRequestBuilder.getInstance().buildUrl("http://api.example/usersystem/api.php", params);
        final GsonRequest<UserInfoBean> jsonObjectRequest =
                new GsonRequest<UserInfoBean>(Request.Method.GET, url, UserInfoBean.class, new Listener<UserInfoBean>() {
                    @Override
                    public void onResponse(UserInfoBean arg0) {
                        if (arg0 != null) {
                            PrefsUtil.putString(context, "user_name", arg0.getUserName());
                            PrefsUtil.putString(context, "user_gender", arg0.getSexDes());
                            PrefsUtil.putString(context, "user_email", arg0.getEmail());
                            PrefsUtil.putString(context, "user_nickname", arg0.getNick());
                            PrefsUtil.putString(context, "user_birth", arg0.getBirth());
                        }
                    }
                }, errorListener);
        jsonObjectRequest.setTag(context);
        requestQueue.add(jsonObjectRequest);
    }

    final void sendCodeRequest(String url) {
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null
                , new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String state = response.getString("state");
                    if (state.equals("0")) {
                        // countdown stays above 150 only between a startCountdown call and its
                        // first tick.
                        if (countdown > 150) {
                            startCountdown();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        jsonObjectRequest.setTag(context);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }
}
