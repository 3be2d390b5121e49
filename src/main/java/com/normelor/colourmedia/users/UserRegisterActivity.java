/*
 * Collects a phone number, a verification code and a password, checks them locally, then sends
 * signed GET requests through a Volley queue owned by this screen. The "type" extra picks the
 * submit path: type 0 sends a mod=getValidate request through login(), and any other type hands
 * registration to UserManager.register. Tapping the verify-time layout asks for an SMS code, while
 * the voice layout asks for a code with type 4. Countdown timing, dialogs and request results go
 * through helper objects built with this activity. Every request is tagged with the activity, so
 * onDestroy can cancel them together with the timer.
 */
package com.normelor.colourmedia.users;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.FormatChecker;
import com.normelor.colourmedia.ewifi.view.ClearEditText;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.users.api.UserManager;
import com.normelor.colourmedia.web.WebSecondActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class UserRegisterActivity extends Activity implements
		View.OnClickListener {
	// 返回
	private ImageView backButton;
	// 标题
	private TextView titleView;

	// 手机号码
	private ClearEditText phoneInput;

	// 输入验证码
	private ClearEditText codeInput;

	// 输入密码
	private ClearEditText passwordInput;
	LinearLayout verifyTimeLayout;
	/**
	 * Reset to 61 on every startCountdown call.
	 */
	int countdown = 0;

	/**
	 * Timer and task are created lazily and set back to null by stopCountdown. Timer.schedule
	 * throws IllegalStateException for a cancelled timer or an already scheduled task, so
	 * stopCountdown must run before startCountdown is called again.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;
	// 获取验证码
	TextView getCodeView;

	// 提交
	private TextView submitButton;
	/**
	 * Built at field initialisation with this activity, before onCreate runs.
	 */
	Handler handler = new VerifyCountdownHandler(this);
	Context context;
	private RequestQueue requestQueue;
	/**
	 * type 0 titles the screen as registration and type 1 as password recovery; flag is read from
	 * the "flag" extra in applyMode.
	 */
	int type, flag;
	LoadingDialogHelper progressHelper;
	private LinearLayout voiceMsgLayout;
	// 语音验证码
	private TextView voiceMsgView;

	private TextView agreementView;
	// 验证码提示
	private TextView codeTipView;
	/**
	 * Captured at click time. The voice-code branch reuses the phone value from the last time it
	 * was read, not the current input.
	 */
	String phone, code, password;
	boolean isCounting = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_user_register);
		context = this;
		// One queue per activity; requests are tagged with context so onDestroy can cancel them as
		// a group.
		requestQueue = Volley.newRequestQueue(context);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		findViews();
		// findViews must run first, because applyMode writes to the views it looks up.
		applyMode();
	}

	final void startCountdown() {
		// With a 1000 ms delay and a 1000 ms period, the first tick comes one second after this
		// call.
		countdown = 61;
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new VerifyCountdownTask(this);
		}
		timer.schedule(timerTask, 1000, 1000);
	}

	final void stopCountdown() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	protected void onStop() {
		super.onStop();
	};

	protected void onDestroy() {
		super.onDestroy();
		// sendRequest and login both tag their requests with context, so this drops every pending
		// request from this screen.
		requestQueue.cancelAll(context);
		stopCountdown();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	final void applyMode() {
		flag = getIntent().getIntExtra("flag", 0);
		// Any type other than 0 or 1 keeps whatever title the layout supplies.
		if (type == 0) {
			titleView.setText(R.string.user_register_title);
		} else if (type == 1) {
			titleView.setText(R.string.user_find_pw);
		}
		codeTipView.setVisibility(View.VISIBLE);
		agreementView.setVisibility(View.VISIBLE);
		phoneInput.setHint(R.string.user_reg_phone);
		submitButton.setText(R.string.user_confirm);
	}

	private void findViews() {
		progressHelper = new LoadingDialogHelper(context);
		backButton = (ImageView) findViewById(R.id.iv_user_password_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_user_register_title);
		phoneInput = (ClearEditText) findViewById(R.id.et_register_phone_check);
		codeInput = (ClearEditText) findViewById(R.id.et_user_checkcode);
		passwordInput = (ClearEditText) findViewById(R.id.et_user_password_check);
		voiceMsgLayout = (LinearLayout) findViewById(R.id.ll_user_voice_msg);
		voiceMsgView = (TextView) findViewById(R.id.tv_voice_msg);
		// The voice-code entry starts hidden, even though its click listeners are attached.
		voiceMsgLayout.setVisibility(View.GONE);
		voiceMsgLayout.setOnClickListener(this);
		voiceMsgView.setOnClickListener(this);
		codeTipView = (TextView) findViewById(R.id.tv_code_tishi);
		agreementView = (TextView) findViewById(R.id.tv_xieyi);
		agreementView.setOnClickListener(this);
		getCodeView = (TextView) findViewById(R.id.tv_get_checkcode);
		verifyTimeLayout = (LinearLayout) findViewById(R.id.ll_register_verify_time);
		verifyTimeLayout.setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.tv_check_finish);
		submitButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.iv_user_password_back) {
			finish();
		} else if (v.getId() == R.id.tv_check_finish) {
			phone = phoneInput.getText().toString();
			code = codeInput.getText().toString();
			password = passwordInput.getText().toString();
			phoneInput.setClearVisible(false);
			codeInput.setClearVisible(false);
			// Checks run in a fixed order: code, then phone, then password length (6 to 16), then
			// phone format. Only the first failure shows a toast before returning, so an empty
			// code and an empty phone together show only user_verify_null.
			if (null == code || code.equals("")) {
				Toast.makeText(this, R.string.user_verify_null,
						Toast.LENGTH_SHORT).show();
				return;
			} else if (null == phone || phone.equals("")) {
				Toast.makeText(this, R.string.user_phone_null,
						Toast.LENGTH_SHORT).show();
				return;
			} else if (null == password || password.length() < 6
					|| password.length() > 16) {
				Toast.makeText(this, R.string.user_password_error,
						Toast.LENGTH_SHORT).show();
				return;
			} else if (FormatChecker.isPhoneNumber(phone)) {
				if (type == 0) {
					// 注册
					String[] pairs = new String[] { "mod=getValidate",
							"&phone=" + phone, "&code=" + code,
							"&ntime=" + System.currentTimeMillis() };
					login(pairs);
				} else {
					// The first pair has no leading '&' and each later pair carries its own, so
					// buildSignedUrl receives ready-made query fragments.
					String[] pairs2 = new String[] { "mod=regnew",
							"&phone=" + phone, "&pass=" + password,
							"&rand=" + code, "&fromid=" + 0, "&type=" + type,
							"&ntime=" + System.currentTimeMillis() };
					UserManager.getInstance().register(this, progressHelper, 0,
							type, phone, password, pairs2, requestQueue);
				}
			} else {
				Toast.makeText(this, R.string.user_phone_error,
						Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (v.getId() == R.id.tv_xieyi) {
			Intent intent = new Intent(context, WebSecondActivity.class);
			intent.putExtra("url", "file:///android_asset/faq/agreement.html");
			intent.putExtra("name", "用户协议");
			startActivity(intent);
		} else if (v.getId() == R.id.ll_register_verify_time) {
			phone = phoneInput.getText().toString();

			if (null == phone || phone.equals("")) {
				Toast.makeText(this, R.string.user_phone_null,
						Toast.LENGTH_SHORT).show();
				return;
			} else if (FormatChecker.isPhoneNumber(phone)) {
				// Disabled so repeated taps don't send more code requests while one is
				// outstanding.
				verifyTimeLayout.setEnabled(false);
				String[] msg = new String[] { "mod=modpass", "&phone=" + phone,
						"&type=" + type, "&ntime=" + System.currentTimeMillis() };
				String mmsgs = UserManager
						.getInstance()
						.buildSignedUrl(
								"http://api.portal.example/app_api/userAccount/getIdentifyingCode.html",
								msg);
				sendRequest(mmsgs, "msg");
			} else {
				Toast.makeText(this, R.string.user_phone_error,
						Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (v.getId() == R.id.ll_user_voice_msg
				|| v.getId() == R.id.tv_voice_msg) {
			// Type is fixed at 4 here, whatever screen type is active.
			String[] msg = new String[] { "mod=modpass", "&phone=" + phone,
					"&type=" + 4, "&ntime=" + System.currentTimeMillis() };
			String mmsgs = UserManager
					.getInstance()
					.buildSignedUrl(
							"http://api.portal.example/app_api/userAccount/getIdentifyingCode.html",
							msg);
			sendRequest(mmsgs, "voice_msg");
		}
	}

	/**
	 * The parameter type hides the field of the same name. It is the label "msg" or "voice_msg"
	 * passed to VerifyCodeListener so the response can be told apart.
	 */
	private void sendRequest(String url, String type) {
		progressHelper
				.showLoading(R.string.webview_load_title, false);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
				null, new VerifyCodeListener(this, type),
				new VerifyCodeErrorListener(this));
		// 30 s timeout, one retry and a backoff multiplier of 1.0, so the retry also waits 30 s.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		// Caching is off, so a repeated code request always reaches the server.
		request.setShouldCache(false);
		request.setTag(context);
		requestQueue.add(request);
	}

	/**
	 * Unlike sendRequest, no loading dialog is shown for this request.
	 */
	private void login(String[] params) {
		String url = UserManager
				.getInstance()
				.buildSignedUrl(
						"http://api.portal.example/app_api/userAccount/login.html",
						params);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
				null, new VerifyResultListener(this),
				new RegisterErrorListener(this));
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		request.setShouldCache(false);
		request.setTag(context);
		requestQueue.add(request);
	}

	/**
	 * The positive button leads to password recovery and the negative button to login, each
	 * through its own listener object.
	 */
	final void showAlreadyRegisteredDialog() {
		new CustomDialog.AlertDialogBuilder(this)//
				.setTitle(R.string.dialog_title)//
				.setMessage("您输入的手机号已注册过会员")
				.setPositiveButton(R.string.user_forget_pw,
						new RegisterTypeDialogListener(this), R.color.blue_20)
				.setNegativeButton(R.string.user_go_login,
						new LoginRedirectDialogListener(this), R.color.blue_20)
				.create()//
				.show();
	}
}
