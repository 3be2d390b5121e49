/*
 * Screen where a user coming from social authorization links a phone number. It first requests a
 * verification code for the typed phone, then submits the phone, openid and code to a signed bind
 * URL. Input checks in onClick run before any request is sent. All requests share one Volley queue
 * tagged with the context, so onDestroy can cancel them together. The openid, nickname and sex are
 * read from the launching intent.
 */
package com.normelor.colourmedia.users;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.FormatChecker;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.WifiConnectionManager;
import com.normelor.colourmedia.ewifi.view.ClearEditText;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class WeixinCheckActivity extends Activity implements View.OnClickListener{
	
	LoadingDialogHelper loading;
	Context context;
	RequestQueue requestQueue;
	
	LinearLayout phoneLayout;
	private ClearEditText phoneEdit;
	LinearLayout verifyTimeLayout;
	TextView checkCodeText;
	private ClearEditText passwordEdit;
	private TextView finishText;
	
	private ImageView backButton;
	private String phone, password, action;
	
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * These fields are package-private rather than private, so other classes in this package can
	 * read or change them.
	 */
	boolean enabled = true;
	int countdown = 0;
	Handler handler = new WeixinVerifyCountdownHandler(WeixinCheckActivity.this);
	
	private String openid;
	private String wxNickname;
	private String wxSex;
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_weixin_check);
		context = this;
		// One queue per screen; each request added later is tagged with context, so they can be
		// cancelled as a group.
		requestQueue = Volley.newRequestQueue(context);
		
		flag = getIntent().getStringExtra("flag");
		
		initViews();
		readIntentExtras();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Pending requests are cancelled by tag and the timer is stopped before super.onDestroy,
		// so Volley does not deliver responses for this screen after it is gone.
		requestQueue.cancelAll(context);
		stopCountdown();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics pairs the onResume and onPause calls to time page sessions, so both must
		// be kept.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void initViews() {
		loading = new LoadingDialogHelper(this);
		backButton = (ImageView) findViewById(R.id.iv_user_password_back);
		backButton.setOnClickListener(this);
		phoneLayout = (LinearLayout) findViewById(R.id.ll_user_checkweixin_phone);
		phoneEdit = (ClearEditText) findViewById(R.id.et_user_phone_check);
		verifyTimeLayout = (LinearLayout) findViewById(R.id.ll_weixin_verify_time);
		verifyTimeLayout.setOnClickListener(this);
		checkCodeText = (TextView) findViewById(R.id.tv_get_checkcode);
		passwordEdit = (ClearEditText) findViewById(R.id.et_user_password_check);
		finishText = (TextView) findViewById(R.id.tv_check_finish);
		finishText.setOnClickListener(this);
	}
	
	private void readIntentExtras() {
		openid = getIntent().getStringExtra("openid");
		wxNickname = getIntent().getStringExtra("wxnickname");
		wxSex = getIntent().getStringExtra("wxsex");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_user_password_back:
			// Leaving shows a reminder toast and finishes without binding.
			Toast.makeText(this, "您的微信绑定手机才能正常使用", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case R.id.tv_check_finish:
			phone = phoneEdit.getText().toString();
			password = passwordEdit.getText().toString();
			// Checks run in order: empty phone, phone format, empty code. Only the first failing
			// check shows a toast, and no request is sent.
			if (phone == null || phone.equals("")) {
				Toast.makeText(this, R.string.user_phone_null, Toast.LENGTH_SHORT).show();
			} else {
				if (!FormatChecker.isPhoneNumber(phone)) {
					Toast.makeText(this, R.string.user_phone_error, Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(password)) {
						Toast.makeText(this, R.string.user_verify_null, Toast.LENGTH_SHORT).show();
					} else {
						// "phone".equals(flag) also handles null, so with no flag extra the action
						// becomes bandphone.
						if ("phone".equals(flag)) {
							action = "bandwx";
						} else {
							action = "bandphone";
						}
						bindPhone(phone, openid, password, action);
					}
				}
			}
			break;
		case R.id.ll_weixin_verify_time:
			phone = phoneEdit.getText().toString();
			if (phone == null || phone.equals("")) {
				Toast.makeText(this, R.string.user_phone_null, Toast.LENGTH_SHORT).show();
			} else {
				if (!FormatChecker.isPhoneNumber(phone)) {
					Toast.makeText(this, R.string.user_phone_error, Toast.LENGTH_SHORT).show();
				} else {
					// Every entry after the first carries its own & prefix, and ntime adds the
					// current time in milliseconds to each request.
					String[] params = new String[]{
							"mod=modpass",
							"&phone=" + phone,
							"&type=3",
							"&ntime=" + System.currentTimeMillis()};
					String url = UserManager.getInstance().buildSignedUrl(
							"http://clientuser.portal.example/app_api/userAccount/getIdentifyingCode.html", params);
					sendGetRequest(url);
				}
			}
			break;
			
		default:
			break;
		}
	}
	
	private void bindPhone(String phone, String openid, String verify, String action) {
		// A missing location_city preference gives city 0.
		int city = PrefsUtils.getInt2(context, "location_city", 0);
		String apmac = WifiConnectionManager.getInstance(this).getBssid();
		String mac = WifiConnectionManager.getInstance(this).getMacAddress2();
		// The bind parameters combine the typed phone and code with the intent's openid, the saved
		// city, the Wi-Fi BSSID and the device MAC.
		String[] params = new String[]{
				"mod=" + "wxreg",
				"&phone=" + phone,
				"&openid=" + openid,
				"&fromid=" + "0",
				"&type=" + "1",
				"&city=" + city,
				"&code=" + verify,
				"&apmac=" + apmac,
				"&mac=" + mac,
				"&dev=" + "0",
				"&ntime=" + System.currentTimeMillis(),
				"&action=" + action
				};
		String url = UserManager.getInstance().buildSignedUrl("http://www.portal.example/usersystem/wxapi.php", params);
		postBindRequest(url, openid);
	}
	
	private void postBindRequest(String url, String openid) {
		loading.showLoading(R.string.user_datum_submit_uinfo, false);
		// the url carries the verification code, so it is not logged
		Log.d("TestData", "  绑定成功url-- " + openid);
		JsonObjectRequest bindRequest = new JsonObjectRequest(Method.GET, url, null, 
				new WeixinBindResponseListener(this, openid), new WeixinBindErrorListener(this));
		// Timeout is 30000 ms with one retry and a backoff multiplier of 1.0; caching is off, so
		// each bind reaches the server.
		bindRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		bindRequest.setShouldCache(false);
		bindRequest.setTag(context);
		requestQueue.add(bindRequest);
	}
	
	final void startCountdown() {
		// Each start resets countdown to 151 and schedules the task with a 1000 ms delay and a
		// 1000 ms period. An existing timer and task are reused, but a TimerTask can be scheduled
		// only once, so stopCountdown must run before starting again.
		countdown = 151;
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new WeixinVerifyCountdownTask(this);
		}
		timer.schedule(timerTask, 1000, 1000);
	}
	
	/**
	 * Cancels and clears both, so the next startCountdown builds a fresh Timer and task; it does
	 * nothing when no countdown is running.
	 */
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
	
	private void sendGetRequest(String url) {
		loading.showLoading(R.string.webview_load_title, false);
		System.out.println(url + "  ---URL");
		JsonObjectRequest getRequest = new JsonObjectRequest(Method.GET, url, null, 
				new VerifyResponseListener(this), new VerifyErrorListener(this));
		getRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		getRequest.setShouldCache(false);
		getRequest.setTag(context);
		requestQueue.add(getRequest);
	}
	
	/**
	 * Same signed wxreg request as bindPhone, but without phone, code or action; its reply goes to
	 * WeixinLoginListener.
	 */
	private void sendOpenidRequest(String openid) {
		int city = PrefsUtils.getInt2(context, "location_city", 0);
		String apmac = WifiConnectionManager.getInstance(this).getBssid();
		String mac = WifiConnectionManager.getInstance(this).getMacAddress2();
		String[] params = new String[]{
				"mod=" + "wxreg",
				"&openid=" + openid,
				"&fromid=" + "0",
				"&type=" + "1", 
				"&city=" + city,
				"&apmac=" + apmac,
				"&mac=" + mac,
				"&dev=" + "0",
				"&ntime=" + System.currentTimeMillis()};
		String url = UserManager.getInstance().buildSignedUrl("http://www.portal.example/usersystem/wxapi.php", params);
		postOpenidRequest(url, openid);
	}
	
	private void postOpenidRequest(String url, String openid) {
		loading.showLoading(R.string.user_datum_submit_uinfo, false);
		Log.d("TestData", url+"  发送openid给服务器url");
		JsonObjectRequest loginRequest = new JsonObjectRequest(Method.GET, url, null, 
				new WeixinLoginListener(this, openid), new WeixinCheckErrorListener(this));
		loginRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		loginRequest.setShouldCache(false);
		loginRequest.setTag(context);
		requestQueue.add(loginRequest);
	}
	
}
