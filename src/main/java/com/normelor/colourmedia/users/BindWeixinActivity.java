package com.normelor.colourmedia.users;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.WifiConnectionManager;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONObject;

/**
 * 手机号账号绑定/解绑微信。extra isBind 为 true 时打开开关转到 WeixinCheckActivity 验证手机。
 */
public class BindWeixinActivity extends Activity {

	LoadingDialogHelper loading;
	Context context;
	RequestQueue requestQueue;
	boolean isBind;
	String userName;
	private UMSocialService mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aactivity_bind_weixin);
		context = this;
		requestQueue = Volley.newRequestQueue(context);
		loading = new LoadingDialogHelper(context);
		mController = UMServiceFactory.getUMSocialService("com.normelor.colourmedia.ewifi.nanjing");
		isBind = getIntent().getBooleanExtra("isBind", false);
		userName = PrefsUtils.getString2(context, "user_name", null);

		findViewById(R.id.iv_bind_weixin_back).setOnClickListener(new FinishClickListener(this));
		CompoundButton bindSwitch = (CompoundButton) findViewById(R.id.cb_bind_weixin);
		bindSwitch.setChecked(PrefsUtils.getBoolean2(context, "isWeixinBind", false));
		bindSwitch.setOnCheckedChangeListener(new WeixinBindCheckListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		requestQueue.cancelAll(context);
	}

	final void authorizeWeixin() {
		mController.doOauthVerify(context, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this));
	}

	final void fetchPlatformInfo(SHARE_MEDIA media) {
		mController.getPlatformInfo(context, media, new WeixinUserInfoListener(this));
	}

	final void requestWxAction(String userName, String openId, String action) {
		sendRequest(buildWxUrl(userName, openId, action), new BindPhoneWeixinListener(this),
				new BindWeixinErrorListener(this));
	}

	final void unbindWeixin() {
		sendRequest(buildWxUrl(userName, PrefsUtils.getString2(context, "weixin_openid", ""), "unbindwx"),
				new UnbindWeixinListener(this), new UnbindWeixinErrorListener(this));
	}

	final void openWeixinCheck() {
		Intent intent = new Intent(context, WeixinCheckActivity.class);
		intent.putExtra("flag", "phone");
		intent.putExtra("openid", PrefsUtils.getString2(context, "weixin_openid", ""));
		startActivity(intent);
	}

	private String buildWxUrl(String phone, String openId, String action) {
		String[] params = new String[] {
				"mod=" + "wxreg",
				"&phone=" + phone,
				"&openid=" + openId,
				"&fromid=" + "0",
				"&type=" + "1",
				"&city=" + PrefsUtils.getInt2(context, "location_city", 0),
				"&apmac=" + WifiConnectionManager.getInstance(this).getBssid(),
				"&mac=" + WifiConnectionManager.getInstance(this).getMacAddress2(),
				"&dev=" + "0",
				"&ntime=" + System.currentTimeMillis(),
				"&action=" + action };
		return UserManager.getInstance().buildSignedUrl("http://www.portal.example/usersystem/wxapi.php", params);
	}

	private void sendRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		loading.showLoading(R.string.user_datum_submit_uinfo, false);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		request.setShouldCache(false);
		requestQueue.add(request);
	}
}
