/*
 * Shows the about screen. onCreate inflates the layout and initViews then binds the shared header,
 * hides its personal button and shows the installed version name prefixed with "V ". It also
 * routes taps on the back arrow, the phone text and the phone row to onClick. onClick either
 * closes the screen or opens the system dialer with a fixed number already filled in.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ApkUtils;

/**
 * 关于我们的界面
 */

public class AboutUsActivity extends Activity implements View.OnClickListener {
	/** 关于我们电话 */
	private TextView callPhoneText;
	/** 关于我们的标题头 */
	private TextView headTitle;
	/** 返回键 */
	private ImageView backButton;
	/** 头部的个人按钮，此界面中隐藏 */
	private ImageView meButton;
	/** 拨打电话的按钮的布局 */
	private LinearLayout callLayout;
	/** 左边头部布局 */
	private LinearLayout headLeftLayout;
	/** 版本号显示 */
	private TextView versionText;
	/** 版本号名称 */
	private String versionString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every lookup there depends on this
		// content view.
		setContentView(R.layout.about_us);
		initViews();
	}

	/**
	 * 初始化布局模块
	 */
	private void initViews() {
		View view = findViewById(R.id.view_head);
		// Title, back, me and left-layout views are found inside the included header container
		// rather than from the activity root.
		headTitle = (TextView) view.findViewById(R.id.head_layout_center);
		versionText = (TextView) findViewById(R.id.iv_textVersion);
		headTitle.setText(R.string.setting_about);
		callPhoneText = (TextView) findViewById(R.id.call_phone);
		headLeftLayout = (LinearLayout) view
				.findViewById(R.id.head_layout_showLeft);
		callLayout = (LinearLayout) findViewById(R.id.ll_telphone_call);
		headLeftLayout.setVisibility(View.VISIBLE);
		meButton = (ImageView) view.findViewById(R.id.head_layout_me);
		meButton.setVisibility(View.GONE);
		backButton = (ImageView) view.findViewById(R.id.head_layout_back);
		backButton.setBackgroundResource(R.drawable.back_btn_selector);
		/** 显示版本号 **/
		versionString = "V "
				+ ApkUtils.getInstalledVersionName(getApplicationContext());
		versionText.setText(versionString);

		backButton.setOnClickListener(this);
		callPhoneText.setOnClickListener(this);
		callLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_layout_back:
			finish();
			break;
		// The phone row and the phone text share one action, so a tap anywhere on the row behaves
		// like a tap on the number.
		case R.id.ll_telphone_call:
		case R.id.call_phone:
			// ACTION_DIAL only opens the dialer with the number prefilled, so no call is placed
			// until the user presses call, and no call permission is needed.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:4000000000"));
			startActivity(intent);
			break;
		default:
			break;
		}

	}

}
