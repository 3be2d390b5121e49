package com.normelor.colourmedia.users;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册第二步：填写邀请码（可空）后完成注册并登录。
 * 由 VerifyResultListener 打开，extras: phone, password, checkCode, type, flag（3 = 来自引导页）。
 */
public class UserInviteActivity extends Activity implements View.OnClickListener {

	private EditText inviteCodeEdit;
	private LoadingDialogHelper dialogHelper;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_invite_citycode);
		requestQueue = Volley.newRequestQueue(this);
		dialogHelper = new LoadingDialogHelper(this);
		findViewById(R.id.iv_user_invite_back).setOnClickListener(this);
		inviteCodeEdit = (EditText) findViewById(R.id.user_invite_code);
		findViewById(R.id.tv_user_invite_submit).setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		requestQueue.cancelAll(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_user_invite_back) {
			finish();
		} else if (v.getId() == R.id.tv_user_invite_submit) {
			String phone = getIntent().getStringExtra("phone");
			String password = getIntent().getStringExtra("password");
			int type = getIntent().getIntExtra("type", 0);
			String invitePin = inviteCodeEdit.getText().toString().trim();
			List<String> params = new ArrayList<String>();
			params.add("mod=regnew");
			params.add("&phone=" + phone);
			params.add("&pass=" + password);
			params.add("&rand=" + getIntent().getStringExtra("checkCode"));
			params.add("&fromid=" + 0);
			params.add("&type=" + type);
			if (!TextUtils.isEmpty(invitePin)) {
				params.add("&invitepin=" + invitePin);
			}
			params.add("&ntime=" + System.currentTimeMillis());
			UserManager.getInstance().register(this, dialogHelper, getIntent().getIntExtra("flag", 0), 0,
					phone, password, params.toArray(new String[params.size()]), requestQueue);
		}
	}
}
