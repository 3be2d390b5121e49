package com.normelor.colourmedia.users;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ApiConstants;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

/**
 * 修改密码：原密码 + 两次新密码。成功后需重新登录。
 */
public class UserPassActivity extends Activity implements View.OnClickListener {

	Context context;
	LoadingDialogHelper dialogHelper;
	private RequestQueue requestQueue;
	private EditText oldEdit, newEdit, againEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_update_pass);
		context = this;
		requestQueue = Volley.newRequestQueue(context);
		dialogHelper = new LoadingDialogHelper(context);
		findViewById(R.id.iv_user_pass_back).setOnClickListener(this);
		oldEdit = (EditText) findViewById(R.id.et_user_pass_old);
		newEdit = (EditText) findViewById(R.id.et_user_pass_new);
		againEdit = (EditText) findViewById(R.id.et_user_pass_again);
		findViewById(R.id.tv_user_pass_submit).setOnClickListener(this);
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
	public void onClick(View v) {
		if (v.getId() == R.id.iv_user_pass_back) {
			finish();
		} else if (v.getId() == R.id.tv_user_pass_submit) {
			String oldPass = oldEdit.getText().toString().trim();
			String newPass = newEdit.getText().toString().trim();
			if (TextUtils.isEmpty(oldPass)) {
				Toast.makeText(context, R.string.user_pass_old_null, Toast.LENGTH_SHORT).show();
			} else if (newPass.length() < 6 || newPass.length() > 16) {
				Toast.makeText(context, R.string.user_password_error, Toast.LENGTH_SHORT).show();
			} else if (!newPass.equals(againEdit.getText().toString().trim())) {
				Toast.makeText(context, R.string.user_pass_second_no, Toast.LENGTH_SHORT).show();
			} else {
				String[] params = new String[] { ApiConstants.MOD_MODIFY_PASSWORD,
						"&uid=" + UserManager.getInstance().getUserUid(context),
						"&phone=" + UserManager.getInstance().getUserName(context), "&oldpass=" + oldPass,
						"&newpass=" + newPass, "&ntime=" + System.currentTimeMillis() };
				String url = UserManager.getInstance().buildSignedUrl(ApiConstants.URL_MODIFY_PASSWORD, params);
				dialogHelper.showLoading(R.string.user_datum_submit_uinfo, false);
				JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
						new PasswordUpdateListener(this), new PasswordUpdateErrorListener(this));
				request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
				request.setShouldCache(false);
				requestQueue.add(request);
			}
		}
	}
}
