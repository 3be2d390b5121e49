package com.normelor.colourmedia.users;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.normelor.colourmedia.lbs.citydb.CityDatabase;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.users.api.UserManager;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 邀请的好友详情，extras: user_name（好友手机号）, date（邀请时间）。
 */
public class UserFriendActivity extends Activity {

	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_friend);
		requestQueue = Volley.newRequestQueue(this);
		findViewById(R.id.iv_user_friend_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String phone = getIntent().getStringExtra("user_name");
		((TextView) findViewById(R.id.tv_user_friend_phone)).setText(phone);
		((TextView) findViewById(R.id.tv_user_friend_date)).setText(getIntent().getStringExtra("date"));
		String[] params = { "mod=getwwuserinfo", "&phone=" + phone, "&ntime=" + System.currentTimeMillis() };
		String url = UserManager.getInstance().buildSignedUrl(
				"http://accounts.hotspot.example/app_api/userInfo/getUserInfo.html", params);
		requestQueue.add(new GsonRequest<UserInfoBean>(Request.Method.GET, url, UserInfoBean.class,
				new FriendInfoListener(this), new FriendInfoErrorListener(this)));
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

	final void bindUserInfo(UserInfoBean userInfoBean) {
		((TextView) findViewById(R.id.tv_user_friend_nick)).setText(userInfoBean.getNick());
		((TextView) findViewById(R.id.tv_user_friend_level)).setText("Lv" + userInfoBean.getLv());
		if ("1".equals(userInfoBean.getSex())) {
			((TextView) findViewById(R.id.tv_user_friend_gender)).setText(R.string.user_datum_gender_m);
		} else if ("2".equals(userInfoBean.getSex())) {
			((TextView) findViewById(R.id.tv_user_friend_gender)).setText(R.string.user_datum_gender_w);
		}
		((TextView) findViewById(R.id.tv_user_friend_city))
				.setText(new CityDatabase(this).getCityNameById(userInfoBean.getCity()));
		((TextView) findViewById(R.id.tv_user_friend_intro)).setText(TextUtils.isEmpty(userInfoBean.getDetail())
				? getString(R.string.user_datum_intro_hint) : userInfoBean.getDetail());
		if (!TextUtils.isEmpty(userInfoBean.getHeadphoto())) {
			ImageHelper.loadImageWithPlaceholder(ApiUrls.resolveImageUrl(userInfoBean.getHeadphoto()),
					(ImageView) findViewById(R.id.iv_user_friend_photo), requestQueue, R.drawable.user_photo);
		}
	}
}
