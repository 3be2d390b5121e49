/*
 * Settings screen that sets up a title bar with a back button, shows the installed version name,
 * and binds a checkbox to the "recommendUrl" preference. List rows and two layout rows are routed
 * to actions through onItemClick and onClick. A Volley queue is built in onCreate from the
 * application context and handed to UpdateChecker when the version row is clicked. onDestroy
 * cancels and stops that queue, so it lives exactly as long as the screen.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.adapter.SettingListAdapter;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ApkUtils;
import com.normelor.colourmedia.ewifi.utils.LauncherUtils;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.UpdateChecker;
import com.normelor.colourmedia.ewifi.utils.WebviewCacheUtil;
import com.normelor.colourmedia.ewifi.view.CustomDialog.AlertDialogBuilder;
import com.normelor.colourmedia.web.WebSecondActivity;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends Activity implements OnClickListener,
		OnItemClickListener {

	Context context;
	WebviewCacheUtil cacheHelper;
	private RelativeLayout headLayout;
	private ImageView backImage;
	private TextView titleText;
	private LinearLayout rightLayout;
	private CheckBox pushCheckBox;
	private TextView versionCodeText;
	private RelativeLayout versionCheckLayout;
	private RelativeLayout desktopLayout;
	private String versionName;
	long cacheSize;
	String  cacheTotal;

	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; called afterwards, Android throws
		// instead of hiding the title.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aactivity_myser_setting);
		// The application context is kept both for preference and adapter calls and as the tag
		// passed to cancelAll in onDestroy.
		context = getApplicationContext();
		requestQueue = Volley.newRequestQueue(context);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This cancels only requests whose tag equals the application context. Stopping the queue
		// then ends its dispatcher threads when the screen closes.
		requestQueue.cancelAll(context);
		requestQueue.stop();
	}

	private void initViews() {
		headLayout = (RelativeLayout) findViewById(R.id.head_layout);
		titleText = (TextView) headLayout
				.findViewById(R.id.head_layout_center);
		backImage = (ImageView) headLayout.findViewById(R.id.head_layout_back);
		rightLayout = (LinearLayout) findViewById(R.id.head_layout_showRight);
		rightLayout.setVisibility(View.GONE);
		backImage.setBackgroundResource(R.drawable.back_btn_selector);
		backImage.setOnClickListener(new SettingFinishClickListener(this));
		titleText.setText(R.string.setting);
		versionCheckLayout = (RelativeLayout) findViewById(R.id.re_version_check);
		desktopLayout = (RelativeLayout) findViewById(R.id.re_create_desktop);
		ListView listView = (ListView) findViewById(R.id.lv_setting);
		versionCodeText = (TextView) findViewById(R.id.tv_versioncode);
		pushCheckBox = (CheckBox) findViewById(R.id.right_msg_push);
		
		// TextUtils.isEmpty is true for both null and "", so either keeps whatever text the layout
		// already gives the version view.
		versionName = ApkUtils.getInstalledVersionName(this);
		if (!TextUtils.isEmpty(versionName))
			versionCodeText.setText(versionName);

		// The default of true applies when the key has never been stored, so the checkbox starts
		// checked on a first run.
		boolean hasRecommend = PrefsUtils.getBoolean2(context, "recommendUrl", true);
		pushCheckBox.setChecked(hasRecommend);
		// The listener is attached after setChecked, so restoring the saved state does not fire
		// it.
		pushCheckBox.setOnCheckedChangeListener(new SettingRecommendCheckListener(this));
		listView.setAdapter(new SettingListAdapter(context));
		listView.setOnItemClickListener(this);
		versionCheckLayout.setOnClickListener(this);
		desktopLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 to 3 pick an action; any other position falls to default and does nothing.
		switch (position) {
		case 0:
			// A fresh helper is built on every click, and the file count and size text are read
			// into fields before the confirmation dialog opens.
			cacheHelper  = new WebviewCacheUtil(getApplicationContext());
			cacheSize = cacheHelper.getCacheFileCount();
			cacheTotal = cacheHelper.getCacheSizeText();
			AlertDialogBuilder builder = new AlertDialogBuilder(
					this);
			builder.setTitle(getResources().getString(R.string.dialog_clearCache))
					.setMessage(getResources().getString(R.string.dialog_delete_cache))
					.setPositiveButton(R.string.user_confirm,
							new SettingClearCacheClickListener(this))
					.setNegativeButton(R.string.update_cancel,
							new SettingDismissClickListener(this),
							R.color.blue_20).create().show();
			break;
		case 1:
			Intent intent = new Intent(this,WebSecondActivity.class);
			// The relative FAQ path is turned into a full address by ApiUrls, then sent with a
			// display name as the "url" and "name" extras.
			String indexUrl = ApiUrls.resolveUrl("thirdinfo/faq/index.html");
			System.out.println(indexUrl+"   ---");
			intent.putExtra("url", indexUrl);
			intent.putExtra("name", "常见问题");
			startActivity(intent);
			break;
		case 2:
			LauncherUtils.openFeedback(this);
			break;
		case 3:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.re_version_check:
			// The checker gets this activity's queue, so its requests run on the queue that
			// onDestroy stops.
			UpdateChecker checker = new UpdateChecker(this, requestQueue);
			checker.checkUpdate(false);
			break;
		case R.id.re_create_desktop:
			// The shortcut is only added when hasDesktopShortcut reports none, so repeated taps do
			// not create duplicates.
			if (!LauncherUtils.hasDesktopShortcut(this))
				LauncherUtils.addDesktopShortcut(this,
						"com.normelor.colourmedia.onekeynet.DesktopActivity");
			break;
		default:
			break;
		}

	}
}
