/*
 * Shows the phone's Wi-Fi and portal-login status on a main screen, runs a staged login to the
 * portal, and opens the app's other features from a grid. onCreate builds the shared services and
 * registers a broadcast receiver whose intents reach handleWifiIntent. That method turns system
 * Wi-Fi and connectivity events into a WifiState through handleWifiStateCode and
 * handleNetworkState. setWifiState is where each state rewrites the shared views, so bindViews
 * must run first. Login stages run as tasks posted on the one shared handler, which
 * WifiLoginManager and HttpUtils also receive.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.channel.ChannelUtil;
import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.activity.SpeedActivity;
import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;
import com.normelor.colourmedia.ewifi.activity.WLANActivity;
import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.adapter.MainFunctionAdapter;
import com.normelor.colourmedia.ewifi.bean.Navigation;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LauncherUtils;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.ShareHelper;
import com.normelor.colourmedia.ewifi.utils.WifiConnectionManager;
import com.normelor.colourmedia.ewifi.utils.WifiStatusText;
import com.normelor.colourmedia.ewifi.utils.WifiUtils;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.onekeynet.HttpUtils;
import com.normelor.colourmedia.onekeynet.WifiLoginManager;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.shopping.ShopHomeActivity;
import com.normelor.colourmedia.shopping.utils.ShopHelper;
import com.normelor.colourmedia.users.api.UserManager;
import com.normelor.colourmedia.web.WebSecondActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainWifiFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Set to the host activity in onCreate before anything else, because resource lookups,
	 * preferences, receiver registration and request construction all go through it.
	 */
	Context context;
	/**
	 * Delay in milliseconds before each posted login-stage task runs, so a stage starts 300 ms
	 * after its status text is shown.
	 */
	private static final int AUTH_DELAY = 300;
	private RelativeLayout statePanel, closePanel;
	private LinearLayout openPanel, switchPanel;
	private Button openWifiButton;
	private ImageView stateImage, roundImage, openWifiImage, connectImage, shareImage, quitImage;
	private TextView nameText, connectText, stateText;

	/**
	 * The receiver is registered on the activity context in initServices and unregistered in
	 * onDestroy, so it stays active between those two calls.
	 */
	private IntentFilter wifiIntentFilter;
	private BroadcastReceiver wifiReceiver;
	private AnimationDrawable openAnimation;
	private Animation roundAnimation;
	private WifiConnectionManager wifiHelper;
	private WifiLoginManager oneKeyNet;
	private RequestQueue requestQueue;

	GridView functionGrid;
	ImageLoader imageLoader;
	/**
	 * Each map holds a "str" name and an "image" drawable id. loadFunctionItems fills it in
	 * onCreate, and the same list object backs the grid adapter.
	 */
	List<Map> functionItems = new ArrayList<Map>();
	String[] functionNames;
	/**
	 * Indexed in step with the name_main_function string array, so it needs at least as many
	 * entries as that array has names. Otherwise loadFunctionItems throws
	 * ArrayIndexOutOfBoundsException.
	 */
	int[] functionIcons = { R.drawable.main_icon08, R.drawable.main_icon03, R.drawable.main_icon07, R.drawable.main_icon10, R.drawable.main_icon05,
			R.drawable.main_icon01 };

	/**
	 * Last value passed to setWifiState. handleNetworkState reads it so that a login in progress,
	 * a finished login or a logout is not overwritten.
	 */
	private WifiState wifiState;
	/**
	 * speedText and netFlag are handed to SpeedActivity as "ssid" and "isNet". Only the ENABLED,
	 * GPRS, IDLE and OTHER branches of setWifiState update them.
	 */
	private String speedText, currentSsid = "";
	private boolean netFlag;
	/**
	 * Signal strength in dBm from the last connection info. Integer.MAX_VALUE is treated as
	 * unknown and clears the signal icon.
	 */
	private int rssi = 4;
	String navigationTitle = "";
	String wifiName = "";
	/**
	 * An empty value makes the news item fall back to AppUnifiedManager.baseUrl.
	 */
	String newsUrl = "";
	/**
	 * Shared by the delayed login tasks, WifiLoginManager and the HttpUtils probe. Everything
	 * posted here runs on the main thread that created the fragment.
	 */
	Handler handler = new AuthMessageHandler(this);

	/**
	 * The order matters: context must be set before initServices, and initServices must run before
	 * scheduleInitialCheck and requestNavigation. Those two need the handler, wifiHelper and
	 * requestQueue that it creates.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();

		initServices();
		loadFunctionItems();
		scheduleInitialCheck();
		requestNavigation();

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout parameters from the XML are not
		// applied to a container.
		View root = LayoutInflater.from(context).inflate(R.layout.fragment_mainwifi, null);
		// The grid adapter built here wraps functionItems, which loadFunctionItems has already
		// filled in onCreate.
		bindViews(root);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		// Restores the logged-in view or starts a connectivity probe each time the screen comes
		// back, since the state may have changed while it was hidden.
		checkConnectionOnResume();
		loadCreditText();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		// Cancels the queued Volley requests whose tag equals the context object.
		requestQueue.cancelAll(context);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws if the receiver was never registered, so the exception is
		// printed and teardown continues.
		try {
			context.unregisterReceiver(wifiReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * The receiver is registered last, after oneKeyNet and wifiHelper exist, because the events it
	 * delivers use both.
	 */
	private void initServices() {
		imageLoader = ImageLoader.getInstance();
		oneKeyNet = new WifiLoginManager(context, handler);
		wifiHelper = WifiConnectionManager.getInstance(context);
		requestQueue = Volley.newRequestQueue(context);

		registerWifiReceiver();
	}

	private void bindViews(View root) {
		stateImage = (ImageView) root.findViewById(R.id.iv_state);
		roundImage = (ImageView) root.findViewById(R.id.iv_round);
		openWifiImage = (ImageView) root.findViewById(R.id.iv_open_wifi);
		connectImage = (ImageView) root.findViewById(R.id.iv_connect);
		// The background of iv_open_wifi must be an AnimationDrawable, or this cast fails.
		// setWifiState starts and stops it during enabling and disabling.
		openAnimation = (AnimationDrawable) openWifiImage.getBackground();
		roundAnimation = AnimationUtils.loadAnimation(context, R.anim.main_round);

		nameText = (TextView) root.findViewById(R.id.tv_name);
		connectText = (TextView) root.findViewById(R.id.tv_connect);
		stateText = (TextView) root.findViewById(R.id.tv_state);

		functionGrid = (GridView) root.findViewById(R.id.gv_function);
		// wifiName is read only once, here, so later reassignments of the field do not reach this
		// adapter.
		MainFunctionAdapter mainGridAdapter = new MainFunctionAdapter(context, functionItems, wifiName, imageLoader);
		functionGrid.setAdapter(mainGridAdapter);
		functionGrid.setOnItemClickListener(this);

		statePanel = (RelativeLayout) root.findViewById(R.id.rl_state);
		closePanel = (RelativeLayout) root.findViewById(R.id.rl_close);
		openPanel = (LinearLayout) root.findViewById(R.id.ll_open);
		openWifiButton = (Button) root.findViewById(R.id.btn_open_wifi);
		switchPanel = (LinearLayout) root.findViewById(R.id.ll_switch);
		shareImage = (ImageView) root.findViewById(R.id.iv_main_share);
		quitImage = (ImageView) root.findViewById(R.id.iv_main_quit);

		switchPanel.setOnClickListener(this);
		quitImage.setOnClickListener(this);
		statePanel.setOnClickListener(this);
		openWifiButton.setOnClickListener(this);
		shareImage.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_switch:
			startActivity(new Intent(context, WLANActivity.class));
			MobclickAgent.onEvent(context, "main_function", "选择网络");
			break;
		case R.id.rl_state:
			// statePanel is enabled only in the IDLE and AUTHFAIL states, so this tap starts a
			// manual login from one of those states only.
			int city = PrefsUtils.getInt2(context, "location_city", 0);
			MobclickAgent.onEvent(context, "login", city + "");
			setWifiState(WifiState.AUTHING);
			// Setting this flag again allows automatic login the next time the state becomes IDLE.
			autoAuthEnabled = true;
			startUserInfoAuth();
			break;
		case R.id.btn_open_wifi:
			// A request goes through only when Wi-Fi is off. The UI then follows the
			// WIFI_STATE_CHANGED broadcasts through handleWifiStateCode.
			if (!wifiHelper.isWifiEnabled()) {
				wifiHelper.waitForWifiReady();
			}

			MobclickAgent.onEvent(context, "main_function", openWifiButton.getText().toString());
			break;
		case R.id.iv_main_share:
			Bitmap bitmap = ImageHelper.getViewBitmap(v);
			ShareHelper helper = ShareHelper.getInstance();
			// Without a stored invite code the generic invitation text is shared. Otherwise the
			// code is formatted into invitation_main_login.
			String inviteCode = PrefsUtils.getString2(context, "user_invite_code", null);
			String text = "";
			if (inviteCode == null) {
				text = getString(R.string.invitation_main);
			} else {
				text = String.format(getString(R.string.invitation_main_login), inviteCode);
			}

			// The link's invite code comes from UserManager, not from the preference read above,
			// so the two sources can differ.
			helper.setShareParams(getActivity(), UMServiceFactory.getUMSocialService("com.normelor.colourmedia.ewifi.nanjing"), bitmap, text,
					text, "http://clienthtml.portal.example/"
			+ "invite/regist.php?invitepin=" + UserManager.getInstance().getInviteCode(context));
			helper.share(v);

			MobclickAgent.onEvent(context, "main_function", "分享");
			break;
		case R.id.iv_main_quit:
			showQuitDialog();
			MobclickAgent.onEvent(context, "main_function", "下线");
			break;
		default:
			break;
		}
	}

	/**
	 * Only the positive button acts, by running LogoutClickListener. The negative button just
	 * dismisses the dialog.
	 */
	private void showQuitDialog() {
		CustomDialog.AlertDialogBuilder customBuilder = new CustomDialog.AlertDialogBuilder(context);
		customBuilder.setTitle(R.string.dialog_title).setMessage(R.string.confirm_quit)
				.setPositiveButton(R.string.dialog_confirm, new LogoutClickListener(this)).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * Appends to functionItems without clearing it, so it must run only once. onCreate is its only
	 * caller.
	 */
	private void loadFunctionItems() {
		functionNames = context.getResources().getStringArray(R.array.name_main_function);
		for (int i = 0; i < functionNames.length; i++) {
			Map map = new HashMap();
			map.put("str", functionNames[i]);
			map.put("image", functionIcons[i]);
			functionItems.add(map);
		}
	}

	private void registerWifiReceiver() {
		wifiIntentFilter = new IntentFilter();
		wifiIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		wifiIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		wifiIntentFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
		wifiIntentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		wifiIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		wifiIntentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		wifiIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Custom action broadcast on logout. handleWifiIntent maps it back to the IDLE state.
		wifiIntentFilter.addAction("com.normelor.colourmedia.ewifi.logout");
		// The receiver is constructed with this fragment so it can forward events to it.
		wifiReceiver = new AuthStateReceiver(this);

		context.registerReceiver(wifiReceiver, wifiIntentFilter);
	}

	/**
	 * Swaps to the active ring image before the rotation starts. stopRoundAnimation reverses this,
	 * restoring main_round_b and clearing the view's animation.
	 */
	private void startRoundAnimation() {
		roundImage.setBackgroundResource(R.drawable.main_round_c);
		roundImage.startAnimation(roundAnimation);
		roundAnimation.startNow();
	}

	private void stopRoundAnimation() {
		roundImage.setBackgroundResource(R.drawable.main_round_b);
		roundAnimation.cancel();
		roundImage.clearAnimation();
	}

	final void scheduleStateCheck() {
		// Runs UpdateMainTask one second later on the shared handler.
		handler.postDelayed(new UpdateMainTask(this), 1000);
	}

	/**
	 * Casts the host activity, so this fragment must be hosted by UpdateMainActivity when this is
	 * called, or a ClassCastException follows.
	 */
	final void refreshUpdateState() {
		((UpdateMainActivity) getActivity()).selectChannelTab();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Grid positions match the order of functionNames and functionItems, so position indexes
		// the name array directly.
		MobclickAgent.onEvent(context, "main_function", functionNames[position]);

		switch (position) {
		case 0: // speed
			Intent speedIntent = new Intent(context, SpeedActivity.class);
			// Passes the values that setWifiState last stored, for example the SSID and true after
			// an OTHER connection, or the "not connected" text and false after ENABLED.
			speedIntent.putExtra("ssid", speedText);
			speedIntent.putExtra("isNet", netFlag);
			startActivity(speedIntent);
			break;
		case 1: // group buy
			startActivity(new Intent(context, ShopHomeActivity.class));
			break;
		case 2: // bbx
			String url = "http://clienthtml.portal.example"
					+ "/baibaoxiang/index.html";
			String phone = UserManager.getInstance().getUserName(context);
			int city = UserManager.getInstance().getLocationCity(context);

			Intent innerIntent = new Intent(context, WebSecondActivity.class);
			// The phone number and city are appended as query parameters after ApiUrls.resolveUrl
			// has processed the base address.
			innerIntent.putExtra("url", ApiUrls.resolveUrl(url) + "?phone=" + phone + "&city=" + city);
			innerIntent.putExtra("name", context.getResources().getString(R.string.function_yao));
			startActivity(innerIntent);
			break;
		case 3: // news
			Intent newsIntent = new Intent(context, WebSecondActivity.class);
			String localNewsUrl = AppUnifiedManager.baseUrl;
			if (newsUrl.equals("")) {
				newsIntent.putExtra("url", localNewsUrl); // 默认地址
			} else {
				newsIntent.putExtra("url", newsUrl);
			}
			newsIntent.putExtra("name", "本地资讯");
			startActivity(newsIntent);
			break;
		case 4: // 意见
			LauncherUtils.openFeedback(context);
			break;
		case 5:
			Intent faqIntent = new Intent(context, WebSecondActivity.class);
			faqIntent.putExtra("url", "file:///android_asset/faq/index.html");
			faqIntent.putExtra("name", context.getResources().getString(R.string.setting_guide));
			startActivity(faqIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Screen states that setWifiState can show. DISABLED through DISABLING follow the radio
	 * switch, GPRS means mobile data is active, and IDLE through UNAUTHING track the portal login.
	 */
	enum WifiState {
		DISABLED, ENABLING, ENABLED, DISABLING, GPRS, IDLE, AUTHING, AUTHSUCCESS, AUTHFAIL, UNAUTHING, OTHER,
	}

	/**
	 * Stages of the login chain whose progress text setAuthStageText chooses.
	 */
	enum AuthStage {
		USERINFO, CREDIT, AUTH,
	}

	private void scheduleInitialCheck() {
		// Runs AutoLoginTask after 500 ms. It is scheduled again each time Wi-Fi reports
		// WIFI_STATE_ENABLED.
		handler.postDelayed(new AutoLoginTask(this), 500);
	}

	void handleWifiIntent(Intent intent) {
		// Every exception in the dispatch is swallowed, so a failing branch, such as an intent
		// without EXTRA_NETWORK_INFO, leaves the screen unchanged.
		try {
			NetworkInfo networkInfo;
			DetailedState detailedState;
			String action = intent.getAction();

			if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				// If the extra is missing, WIFI_STATE_UNKNOWN is used, which hits the default
				// branch of handleWifiStateCode and changes nothing.
				int extra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
				handleWifiStateCode(extra);
			} else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			} else if (WifiManager.NETWORK_IDS_CHANGED_ACTION.equals(action)) {
				// 网络变化。
			} else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
			} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
				networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				detailedState = networkInfo.getDetailedState();

				handleNetworkState(detailedState);

			} else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
				WifiInfo wifiInfo = wifiHelper.getConnectionInfo();
				// Keeps rssi current between connection events so the signal icon follows live
				// strength.
				rssi = wifiInfo.getRssi();
				updateSignalIcon();

			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				// Mobile data maps to GPRS. Otherwise the state changes only when Wi-Fi is off,
				// because a Wi-Fi connection is handled by NETWORK_STATE_CHANGED_ACTION.
				if (WifiUtils.getActiveNetworkType(context) == ConnectivityManager.TYPE_MOBILE) {
					setWifiState(WifiState.GPRS);
				} else {
					if (!wifiHelper.isWifiEnabled()) {
						setWifiState(WifiState.DISABLED);
					}
				}
			} else if ("com.normelor.colourmedia.ewifi.logout".equals(action)) { // 重置自动登陆
				// Returning to IDLE starts login again at once if the user is still logged in and
				// autoAuthEnabled is true.
				setWifiState(WifiState.IDLE);
			}

		} catch (Exception ignored) {
		}
	}

	/**
	 * 处理网络状态变化
	 */
	private void handleNetworkState(DetailedState detailedState) {
		try {
			// Checked first so that any network event arriving after Wi-Fi was switched off shows
			// the DISABLED state.
			if (!WifiUtils.isWifiEnabled(context)) {
				// 如果wifi已经被外部关闭了，则置为关闭状态。
				setWifiState(WifiState.DISABLED);
				return;
			}

			// A dropped or idle connection shows the enabled-but-unconnected screen and stops
			// here.
			if (detailedState == DetailedState.IDLE || detailedState == DetailedState.DISCONNECTED) {
				setWifiState(WifiState.ENABLED);
				return;
			}

			currentSsid = WifiUtils.getWifiSsid(context);
			// WifiInfo usually reports the SSID in double quotes, so they are removed before the
			// SSID is compared or displayed.
			currentSsid = WifiUtils.stripQuotes(currentSsid);

			// For SSIDs that isSsid16OrFree accepts, an ongoing or finished login is kept as is,
			// so repeated broadcasts do not reset it.
			if (currentSsid != null && WifiUtils.isSsid16OrFree(currentSsid)) {

				if (wifiState == WifiState.AUTHING || wifiState == WifiState.AUTHSUCCESS
						|| wifiState == WifiState.UNAUTHING) { // 认证中、已认证或下线中，保持原状态
					return;
				}

			}
			// For intermediate states such as authenticating or obtaining an address, shows the
			// network name with the warning icon and a per-state status text.
			if (currentSsid != null) {
				connectText.setText(String.format(context.getResources().getString(R.string.tv_state_connecting),
						currentSsid));
				connectImage.setBackgroundResource(R.drawable.main_state_warn);
				stateText.setVisibility(View.VISIBLE);
				stateText.setText(WifiStatusText.getStatusText(context, (detailedState)));
			}

			// When connected, rssi is refreshed and the SSID decides the state. An accepted SSID
			// goes to IDLE, which needs the portal login; any other SSID goes to OTHER, which
			// counts as already online.
			if (detailedState == DetailedState.CONNECTED) {
				WifiInfo wifiInfo = wifiHelper.getConnectionInfo();
				rssi = wifiInfo.getRssi();
				updateSignalIcon();

				if (currentSsid != null && WifiUtils.isSsid16OrFree(currentSsid)) {
					setWifiState(WifiState.IDLE);
				} else {
					setWifiState(WifiState.OTHER);
				}

			} else if (detailedState == DetailedState.IDLE || detailedState == DetailedState.DISCONNECTED) {
				setWifiState(WifiState.ENABLED);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理Wifi开关改变的Code
	 */
	private void handleWifiStateCode(int wifiState) {
		// Maps WifiManager radio codes to screen states one to one. Codes not listed, such as
		// WIFI_STATE_UNKNOWN, are ignored.
		switch (wifiState) {

		case WifiManager.WIFI_STATE_DISABLING:
			setWifiState(WifiState.DISABLING);
			break;

		case WifiManager.WIFI_STATE_DISABLED:
			setWifiState(WifiState.DISABLED);
			break;

		case WifiManager.WIFI_STATE_ENABLING:
			setWifiState(WifiState.ENABLING);
			break;

		case WifiManager.WIFI_STATE_ENABLED:
			setWifiState(WifiState.ENABLED);
			// Once the radio is on, the automatic-login check is scheduled again.
			scheduleInitialCheck();
			break;
		default:
			break;
		}
	}

	/**
	 * 根据我们的设计，修改主界面的显示状态
	 */
	void setWifiState(WifiState state) {
		// Resets the shared parts first: the state panel is disabled and the name and quit views
		// are hidden. Each branch re-enables only what its state needs. The login states leave the
		// close and open panels as the previous state left them.
		wifiState = state;
		statePanel.setEnabled(false);
		nameText.setVisibility(View.GONE);
		stateText.setVisibility(View.VISIBLE);
		quitImage.setVisibility(View.GONE);

		currentSsid = WifiUtils.getWifiSsid(context);

		switch (state) {

		case DISABLED:
			closePanel.setVisibility(View.VISIBLE);
			openPanel.setVisibility(View.GONE);

			connectText.setText(R.string.tv_state_noconnect);
			connectImage.setBackgroundResource(R.drawable.main_state_error);
			openWifiButton.setEnabled(true);
			openWifiButton.setText(R.string.tv_state_open);
			stateImage.setImageResource(R.drawable.main_wifi_05);
			// Records in storage, through WifiUtils, that there is no network access.
			WifiUtils.saveNetStatus(context, false, false);

			if (openAnimation.isRunning()) {
				openAnimation.stop();
			}
			break;

		case DISABLING:
			closePanel.setVisibility(View.GONE);
			openPanel.setVisibility(View.VISIBLE);
			connectText.setText(R.string.tv_state_noconnect);
			connectImage.setBackgroundResource(R.drawable.main_state_error);
			stateImage.setImageResource(R.drawable.main_wifi_05);

			// The open animation also plays while the radio is shutting down and stops once
			// DISABLED or ENABLED arrives.
			if (!openAnimation.isRunning()) {
				openAnimation.start();
			}
			break;

		case ENABLING:
			closePanel.setVisibility(View.VISIBLE);
			openPanel.setVisibility(View.GONE);

			openWifiButton.setEnabled(false);
			openWifiButton.setText(R.string.wifi_one_key_search);
			stateImage.setImageResource(R.drawable.main_wifi_05);

			if (!openAnimation.isRunning()) {
				openAnimation.start();
			}
			break;

		case ENABLED:
			closePanel.setVisibility(View.GONE);
			openPanel.setVisibility(View.VISIBLE);
			connectText.setText(R.string.tv_state_noconnect);
			speedText = context.getResources().getString(R.string.speed_ununited);
			netFlag = false;
			connectImage.setBackgroundResource(R.drawable.main_state_error);
			stateText.setText(R.string.tv_state_error);
			stateImage.setImageResource(R.drawable.main_wifi_05);

			if (openAnimation.isRunning()) {
				openAnimation.stop();
			}
			break;

		case GPRS:
			closePanel.setVisibility(View.GONE);
			openPanel.setVisibility(View.VISIBLE);
			connectText.setText(R.string.tv_state_gprs);
			connectImage.setBackgroundResource(R.drawable.main_state_connected);
			speedText = context.getResources().getString(R.string.speed_gprs);
			netFlag = true;
			stateText.setText(R.string.tv_state_gprsnote);
			stateImage.setImageResource(R.drawable.main_gprs);

			if (openAnimation.isRunning()) {
				openAnimation.stop();
			}
			stopRoundAnimation();
			break;

		case IDLE:
			connectText.setText(String.format(context.getResources().getString(R.string.tv_state_connectedother),
					currentSsid));
			speedText = currentSsid;
			netFlag = true;
			connectImage.setBackgroundResource(R.drawable.main_state_warn);
			stateText.setText(R.string.tv_state_connected16wifi);
			nameText.setText(R.string.wifi_one_key_net);
			nameText.setVisibility(View.VISIBLE);
			statePanel.setEnabled(true);
			stopRoundAnimation();
			WifiUtils.saveNetStatus(context, false, false);

			// Automatic login needs both a logged-in user and autoAuthEnabled. It calls
			// setWifiState recursively, so the stored state ends as AUTHING rather than IDLE.
			boolean isUserLogin = Boolean.valueOf(UserManager.getInstance().isUserLogin(context));
			if (isUserLogin && autoAuthEnabled) {
				int city = PrefsUtils.getInt2(context, "location_city", 0);
				MobclickAgent.onEvent(context, "login", city + "");
				setWifiState(WifiState.AUTHING);
				startUserInfoAuth();
			}
			break;

		// statePanel stays disabled from the reset above, so the user cannot start a second login
		// while one runs.
		case AUTHING:
			nameText.setVisibility(View.VISIBLE);
			nameText.setText(R.string.btn_state_authing);

			connectText.setText(String.format(context.getResources().getString(R.string.tv_state_connectedother),
					currentSsid));
			connectImage.setBackgroundResource(R.drawable.main_state_warn);
			startRoundAnimation();
			break;

		case AUTHSUCCESS:
			stateText.setText(R.string.tv_state_authed);
			nameText.setVisibility(View.GONE);
			quitImage.setVisibility(View.VISIBLE);
			quitImage.setEnabled(true);

			connectText.setText(String.format(context.getResources().getString(R.string.tv_state_connectedother),
					currentSsid));
			connectImage.setBackgroundResource(R.drawable.main_state_connected);
			stopRoundAnimation();
			break;

		case AUTHFAIL:
			nameText.setText(R.string.wifi_one_key_net);
			nameText.setVisibility(View.VISIBLE);

			connectText.setText(String.format(context.getResources().getString(R.string.tv_state_connectedother),
					currentSsid));
			connectImage.setBackgroundResource(R.drawable.main_state_warn);
			statePanel.setEnabled(true);
			stopRoundAnimation();
			break;

		case UNAUTHING:
			nameText.setText(R.string.btn_state_unauthing);
			nameText.setVisibility(View.VISIBLE);
			statePanel.setEnabled(false);
			startRoundAnimation();

			quitImage.setVisibility(View.VISIBLE);
			// The quit icon stays visible but disabled while logout runs, which blocks a second
			// logout request.
			quitImage.setEnabled(false);
			break;

		case OTHER:
			connectText.setText(String.format(context.getResources().getString(R.string.tv_state_connectedother),
					currentSsid));
			connectImage.setBackgroundResource(R.drawable.main_state_connected);
			speedText = currentSsid;
			netFlag = true;
			stateText.setText(R.string.tv_state_authed);
			nameText.setVisibility(View.GONE);
			stopRoundAnimation();
			// Unlike IDLE, this records the network as usable through WifiUtils.saveNetStatus.
			WifiUtils.saveNetStatus(context, false, true);
			break;

		default:
			break;
		}
	}

	/**
	 * state 0, 1 or 2 selects the in-progress, success or failure text. Any other value, and every
	 * CREDIT call, keep btn_state_authing. For example, (AUTH, 2) shows tv_state_authfail and
	 * (CREDIT, 0) shows btn_state_authing.
	 */
	final void setAuthStageText(AuthStage stage, int state) {
		int id = R.string.btn_state_authing;
		switch (stage) {
		case USERINFO:
			if (state == 0) { // 0正在登录
				id = R.string.tv_state_user;
			} else if (state == 1) { // 1登陆成功
				id = R.string.tv_state_usersucc;
			} else if (state == 2) { // 2登陆失败
				id = R.string.tv_state_userfail;
			}
			break;

		case CREDIT:
			break;

		case AUTH:
			if (state == 0) { // 0正在登录
				id = R.string.tv_state_auth;
			} else if (state == 1) { // 1登陆成功
				id = R.string.tv_state_authsucc;
			} else if (state == 2) { // 2登陆失败
				id = R.string.tv_state_authfail;
			}
			break;
		default:
			break;
		}
		stateText.setText(id);
	}

	/**
	 * 用户认证
	 */
	private void startUserInfoAuth() {
		// First stage of the chain: it shows the user-login text and runs LoginCheckTask 300 ms
		// later. startCreditAuth and startWifiAuth are the later stages and are package-visible so
		// the tasks can call them.
		setAuthStageText(AuthStage.USERINFO, 0);
		handler.postDelayed(new LoginCheckTask(this), AUTH_DELAY);
	}

	/**
	 * 查询积分
	 */
	final void startCreditAuth() {
		setAuthStageText(AuthStage.CREDIT, 0);
		handler.postDelayed(new CreditCheckTask(this), AUTH_DELAY);
	}

	/**
	 * 开始认证
	 */
	final void startWifiAuth() {
		setAuthStageText(AuthStage.AUTH, 0);
		// oneKeyNet was built with the shared handler, so its outcome reaches this fragment
		// through that handler.
		oneKeyNet.login();
	}

	/**
	 * Controls whether entering IDLE starts login on its own. It starts true and is set true again
	 * by a manual tap on the state panel.
	 */
	boolean autoAuthEnabled = true;

	/**
	 * 下线
	 */
	final boolean logoutAccount() {
		// Always returns true. Exceptions from logout are printed and do not reach the caller.
		try {
			oneKeyNet.logout();
			MobclickAgent.onEvent(context, "logout");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public void updateSignalIcon() {
		if (rssi == Integer.MAX_VALUE) {
			stateImage.setImageDrawable(null);
		} else {
			// main_signal_level is drawn with an image level, and getSignalLevel supplies that
			// level.
			stateImage.setImageResource(R.drawable.main_signal_level);
			int signalLevel = getSignalLevel();
			stateImage.setImageLevel(signalLevel);
		}
	}

	public int getSignalLevel() {
		// calculateSignalLevel with 5 levels returns 0 to 4. For example, -70 dBm gives (−70 +
		// 100) × 4 / 45 = 2, -55 dBm or stronger gives 4, and -100 dBm or weaker gives 0.
		return (rssi == Integer.MAX_VALUE) ? -1 : WifiManager.calculateSignalLevel(rssi, 5);
	}

	private void checkConnectionOnResume() {
		try {
			// A stored login jumps straight to AUTHSUCCESS. Otherwise, on a known SSID, a public
			// page is fetched and the result is posted to the handler.
			if (WifiUtils.isLoggedIn(context)) { // 如果已经登陆了，则显示已登陆UI
				setWifiState(WifiState.AUTHSUCCESS);
			} else if (WifiUtils.isConnectedToKnownSsid(context)) {
				// 检测联网状态
				HttpUtils.fetchUrl("http://m.baidu.com", handler);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示积分不足提示框
	 */
	final void showNoCreditDialog() {
		// Both buttons only dismiss the dialog. Neither one starts any action.
		CustomDialog.AlertDialogBuilder customBuilder = new CustomDialog.AlertDialogBuilder(context);
		customBuilder.setTitle(R.string.dialog_title).setMessage(R.string.user_no_credit).setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		customBuilder.create().show();
	}

	private void loadCreditText() {
		// The shared request queue is passed in, so the onStop cancellation also covers this
		// credit request if its tag is the context.
		ShopHelper.loadCreditText(context, requestQueue, null);
	}

	private void requestNavigation() {

		// Both MAC and BSSID come from wifiHelper. Colons in the BSSID become dashes, so
		// aa:bb:cc:dd:ee:ff is sent as aa-bb-cc-dd-ee-ff, and a null BSSID sends an empty value.
		String mac = wifiHelper.getMacAddress2();
		int siteId = ChannelUtil.getSiteId(context); // 站点id
		try {
			String url = "http://moreinfo.portal.example:2082/app_api/content/getNavigation.html?" + "siteId=" + siteId + "&APmac="
					+ (wifiHelper.getBssid() != null ? wifiHelper.getBssid().replaceAll(":", "-") : "") + "&clientType=android&mac="
					+ mac + "&userName=" + PrefsUtils.getString2(context, "user_name", null);

			// The parsed Navigation result goes to NavigationResponseListener and failures go to
			// NavigationErrorListener. Both hold this fragment.
			GsonRequest<Navigation> stringRequest = new GsonRequest<Navigation>(Request.Method.GET, url,
					Navigation.class, new NavigationResponseListener(MainWifiFragment.this),
					new NavigationErrorListener(MainWifiFragment.this));

			requestQueue.add(stringRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
