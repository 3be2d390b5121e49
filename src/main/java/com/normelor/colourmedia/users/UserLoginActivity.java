package com.normelor.colourmedia.users;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.users.api.UserManager;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 登录：手机号+密码，或微信授权。登录成功后由 UserManager.fetchUserInfo 关闭本页。
 * flag 3 = 由引导页打开，登录后进入首页。
 */
public class UserLoginActivity extends Activity implements View.OnClickListener {

	Context context;
	LoadingDialogHelper dialogHelper;
	RequestQueue requestQueue;
	String phone, password;
	int flag;

	private EditText phoneEdit;
	private EditText passwordEdit;
	private UMSocialService mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		context = this;
		requestQueue = Volley.newRequestQueue(context);
		dialogHelper = new LoadingDialogHelper(context);
		mController = UMServiceFactory.getUMSocialService("com.normelor.colourmedia.ewifi.nanjing");
		flag = getIntent().getIntExtra("flag", 0);

		findViewById(R.id.iv_user_login_back).setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.user_login_phone);
		passwordEdit = (EditText) findViewById(R.id.user_login_password);
		// 注册完成后带回的账号密码
		phoneEdit.setText(getIntent().getStringExtra("username"));
		passwordEdit.setText(getIntent().getStringExtra("password"));
		findViewById(R.id.tv_user_login_submit).setOnClickListener(this);
		findViewById(R.id.tv_user_login_forget).setOnClickListener(this);
		findViewById(R.id.tv_user_login_register).setOnClickListener(this);
		findViewById(R.id.tv_user_login_weixin).setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		requestQueue.cancelAll(context);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_user_login_back) {
			finish();
		} else if (v.getId() == R.id.tv_user_login_submit) {
			phone = phoneEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(context, R.string.user_phone_null, Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(password)) {
				Toast.makeText(context, R.string.user_password_null, Toast.LENGTH_SHORT).show();
			} else {
				dialogHelper.showLoading(R.string.user_login_ing, false);
				GsonRequest<UserInfoBean> request = new GsonRequest<UserInfoBean>(Request.Method.GET,
						UserManager.getInstance().buildLoginUrl(context, phone, password, 0), UserInfoBean.class,
						new LoginResponseListener(this), new LoginErrorListener(this));
				requestQueue.add(request);
			}
		} else if (v.getId() == R.id.tv_user_login_forget || v.getId() == R.id.tv_user_login_register) {
			Intent intent = new Intent(context, UserRegisterActivity.class);
			intent.putExtra("type", v.getId() == R.id.tv_user_login_forget ? 1 : 0);
			intent.putExtra("flag", flag);
			startActivity(intent);
			finish();
		} else if (v.getId() == R.id.tv_user_login_weixin) {
			mController.doOauthVerify(context, SHARE_MEDIA.WEIXIN, new ShareAuthListener(this));
		}
	}

	final void fetchWeixinInfo(SHARE_MEDIA media) {
		mController.getPlatformInfo(context, media, new UserDataListener(this));
	}

	final void uploadUserInfo(String openid, String nickname, String sex) {
		dialogHelper.showLoading(R.string.user_login_ing, false);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				UserManager.getInstance().buildWeixinRegUrl(context, openid), null,
				new WeixinLoginResponseListener(this, openid, nickname, sex), new LoginStopErrorListener(this));
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		request.setShouldCache(false);
		requestQueue.add(request);
	}
}
