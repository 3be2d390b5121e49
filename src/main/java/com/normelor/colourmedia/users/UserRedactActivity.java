package com.normelor.colourmedia.users;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.FormatChecker;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.users.api.UserManager;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.Timer;

/**
 * 修改一项文字资料（昵称、邮箱或简介），extras: title, value, gender, cityCode。
 */
public class UserRedactActivity extends Activity implements View.OnClickListener {

	Context context;
	LoadingDialogHelper dialogHelper;
	/** [0] 昵称, [1] 邮箱, [2] 简介 */
	String[] values;
	private int index;
	private EditText valueEdit;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_update_info);
		context = this;
		requestQueue = Volley.newRequestQueue(context);
		dialogHelper = new LoadingDialogHelper(context);
		values = new String[] { PrefsUtils.getString2(context, "user_nickname", ""),
				PrefsUtils.getString2(context, "user_email", ""), PrefsUtils.getString2(context, "user_intro", "") };
		String title = getIntent().getStringExtra("title");
		if (getString(R.string.user_datum_email).equals(title)) {
			index = 1;
		} else if (getString(R.string.user_datum_intro).equals(title)) {
			index = 2;
		}
		((TextView) findViewById(R.id.tv_user_redact_title)).setText(title);
		findViewById(R.id.iv_user_redact_back).setOnClickListener(this);
		findViewById(R.id.tv_user_redact_submit).setOnClickListener(this);
		valueEdit = (EditText) findViewById(R.id.et_user_redact);
		valueEdit.setText(getIntent().getStringExtra("value"));
		valueEdit.setSelection(valueEdit.getText().length());
		new Timer().schedule(new KeyboardShowTask(this,
				(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)), 300);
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
		if (v.getId() == R.id.iv_user_redact_back) {
			finish();
		} else if (v.getId() == R.id.tv_user_redact_submit) {
			String value = valueEdit.getText().toString().trim();
			if (value.length() == 0 || (index == 0 && value.length() > 10)) {
				Toast.makeText(context, index == 0 ? R.string.user_datum_nicklength : R.string.user_redact_null,
						Toast.LENGTH_SHORT).show();
			} else if (index == 1 && !FormatChecker.isEmail(value)) {
				Toast.makeText(context, R.string.user_email_format_error, Toast.LENGTH_SHORT).show();
			} else {
				values[index] = value;
				String url = UserManager.getInstance().buildModifyUserInfoUrl(context, values[0],
						PrefsUtils.getString2(context, "user_birth", ""), getIntent().getIntExtra("gender", 0),
						values[1], getIntent().getIntExtra("cityCode", 0), values[2]);
				dialogHelper.showLoading(R.string.user_datum_submit_uinfo, false);
				GsonRequest<UserInfoBean> request = new GsonRequest<UserInfoBean>(Request.Method.GET, url,
						UserInfoBean.class, new UserInfoSaveListener(this), new UserInfoSaveErrorListener(this));
				requestQueue.add(request);
			}
		}
	}
}
