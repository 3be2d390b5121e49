package com.normelor.colourmedia.users;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ApiConstants;
import com.normelor.colourmedia.ewifi.utils.AvatarUtil;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.onekeynet.WifiLoginManager;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.users.adapter.UserInfoAdapter;
import com.normelor.colourmedia.users.api.ShareMenuUtils;
import com.normelor.colourmedia.users.api.UserManager;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

/**
 * 账户中心：头像、个人资料列表、账号安全列表和退出登录。资料取自本地 prefs。
 */
public class UserInfoActivity extends Activity implements View.OnClickListener {

	Context context;
	RequestQueue requestQueue;
	LoadingDialogHelper loadingDialog;
	String birthday;
	String nickname, email, intro, userName;
	int genderIndex;
	String[] genderNames;
	int cityId;
	boolean weixinLogin;
	UserInfoAdapter infoAdapter;
	String[] infoLabels;
	String[] infoKeys = { "user_nickname", "user_level", "user_prestige", "user_gender", "user_birth",
			"user_email", "user_address", "user_intro" };
	ListView infoListView;
	private ListView securityListView;
	private ImageView avatarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		context = this;
		requestQueue = Volley.newRequestQueue(context);
		loadingDialog = new LoadingDialogHelper(context);
		// 下标即提交给服务器的 sex：1 男，2 女
		genderNames = new String[] { getString(R.string.user_datum_gender_secret),
				getString(R.string.user_datum_gender_m), getString(R.string.user_datum_gender_w) };
		infoLabels = new String[] { getString(R.string.user_datum_nickname), getString(R.string.user_datum_level),
				getString(R.string.user_datum_prestige), getString(R.string.user_datum_gender),
				getString(R.string.user_datum_birthday), getString(R.string.user_datum_email),
				getString(R.string.user_datum_address), getString(R.string.user_datum_intro) };

		findViewById(R.id.iv_user_info_back).setOnClickListener(this);
		avatarView = (ImageView) findViewById(R.id.iv_user_info_photo);
		avatarView.setOnClickListener(this);
		infoListView = (ListView) findViewById(R.id.lv_user_info);
		infoListView.setOnItemClickListener(new UserInfoItemClickListener(this));
		securityListView = (ListView) findViewById(R.id.lv_user_security);
		securityListView.setOnItemClickListener(new UserInfoSecurityClickListener(this));
		findViewById(R.id.tv_user_info_quit).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从编辑页、城市页返回时刷新
		userName = PrefsUtils.getString2(context, "user_name", "");
		nickname = PrefsUtils.getString2(context, "user_nickname", "");
		email = PrefsUtils.getString2(context, "user_email", "");
		intro = PrefsUtils.getString2(context, "user_intro", "");
		birthday = PrefsUtils.getString2(context, "user_birth", "");
		cityId = PrefsUtils.getInt2(context, "location_city", 0);
		weixinLogin = PrefsUtils.getBoolean2(context, "isWeixinLogin", false);
		String gender = PrefsUtils.getString2(context, "user_gender", "");
		genderIndex = 0;
		for (int i = 0; i < genderNames.length; i++) {
			if (genderNames[i].equals(gender)) {
				genderIndex = i;
			}
		}
		infoAdapter = new UserInfoAdapter(context, 1, infoLabels, infoKeys);
		infoListView.setAdapter(infoAdapter);
		boolean weixinBind = PrefsUtils.getBoolean2(context, "isWeixinBind", false);
		securityListView.setAdapter(new UserInfoAdapter(context, weixinBind ? 4 : 2,
				new String[] { getString(R.string.user_reg_phone), getString(R.string.user_weixin_count),
						getString(R.string.user_update_pw) },
				new String[] { "user_name", "bind_type", "user_password" }));
		Bitmap avatar = AvatarUtil.getUserAvatar(context);
		if (avatar != null) {
			avatarView.setImageBitmap(avatar);
		} else {
			avatarView.setImageResource(R.drawable.user_photo);
		}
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
		if (v.getId() == R.id.iv_user_info_back) {
			finish();
		} else if (v.getId() == R.id.iv_user_info_photo) {
			ShareMenuUtils.createSharePopup(this).showAtLocation(v, Gravity.BOTTOM, 0, 0);
		} else if (v.getId() == R.id.tv_user_info_quit) {
			new CustomDialog.AlertDialogBuilder(this).setTitle(R.string.dialog_exit_title)
					.setMessage(R.string.dialog_exit_acc)
					.setPositiveButton(R.string.dialog_confirm, new LogoutDialogListener(this))
					.setNegativeButton(R.string.dialog_cancel, new DismissDialogListener(this)).create().show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ShareMenuUtils.requestCodeOne && resultCode == RESULT_OK && data != null) {
			openPhotoCut(data.getData());
		} else if (requestCode == ShareMenuUtils.requestCodeTwo && resultCode == RESULT_OK) {
			openPhotoCut(Uri.fromFile(new File(ImageHelper.portraitDir + ImageHelper.PORTRAIT_NAME)));
		}
		// UserPicActivity 上传成功返回 2，onResume 显示新头像
	}

	private void openPhotoCut(Uri uri) {
		Intent intent = new Intent(context, UserPicActivity.class);
		intent.setData(uri);
		startActivityForResult(intent, ShareMenuUtils.requestCodeThree);
	}

	final void submitUserInfo(String url) {
		loadingDialog.showLoading(R.string.user_datum_submit_uinfo, false);
		GsonRequest<UserInfoBean> request = new GsonRequest<UserInfoBean>(Request.Method.GET, url, UserInfoBean.class,
				new UserInfoResponseListener(this), new UserInfoErrorListener(this));
		requestQueue.add(request);
	}

	final void showGenderDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.user_datum_gender)
				.setSingleChoiceItems(Arrays.copyOfRange(genderNames, 1, 3), genderIndex - 1, new GenderDialogListener(this))
				.setNegativeButton(R.string.dialog_cancel, new DismissDialogListener(this)).create().show();
	}

	final void showBirthdayPicker() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String[] parts = birthday == null ? new String[0] : birthday.split("-");
		if (parts.length == 3) {
			year = Integer.parseInt(parts[0]);
			month = Integer.parseInt(parts[1]) - 1;
			day = Integer.parseInt(parts[2]);
		}
		new BirthdayPickerDialog(this, context, new DateSetListener(this), year, month, day).show();
	}

	final void logoutRemote() {
		new WifiLoginManager(context, new UserInfoHandler(this)).logout();
	}

	final void clearUserAndExit() {
		UserManager.getInstance().logout(context);
		finish();
	}

	final void sendLogoutBroadcast() {
		Intent intent = new Intent();
		intent.setAction(ApiConstants.ACTION_LOGOUT);
		sendBroadcast(intent);
	}

	final void openBindWeixin(boolean isBind) {
		Intent intent = new Intent(context, BindWeixinActivity.class);
		intent.putExtra("isBind", isBind);
		startActivity(intent);
	}

	final void openChangePassword() {
		startActivity(new Intent(context, UserPassActivity.class));
	}
}
