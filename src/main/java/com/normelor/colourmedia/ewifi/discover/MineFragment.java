package com.normelor.colourmedia.ewifi.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.activity.PushMsgActivity;
import com.normelor.colourmedia.ewifi.activity.SettingActivity;
import com.normelor.colourmedia.ewifi.adapter.UserSettingAdapter2;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AvatarUtil;
import com.normelor.colourmedia.ewifi.utils.LauncherUtils;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.CircleImageView;
import com.normelor.colourmedia.ewifi.view.FullListView;
import com.normelor.colourmedia.shopping.ShopGoldActivity;
import com.normelor.colourmedia.shopping.utils.ShopHelper;
import com.normelor.colourmedia.storage.PushMessageDb;
import com.normelor.colourmedia.users.UserInfoActivity;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

/**
 * The "my" page: shows login state, gold, prestige and the unread message count, plus three item
 * lists. It also starts the IM connection each time its view is created.
 */
public class MineFragment extends Fragment implements View.OnClickListener {

	Context context;
	RequestQueue requestQueue;
	private TextView headTitle;
	private View headLeftView;
	private ImageView settingButton;
	private CircleImageView avatarView;
	private TextView usernameView;
	private TextView goldView;
	private RelativeLayout rightImageLayout;
	private TextView nologinHint;
	private TextView loginButton;
	private ImageView rightDetailArrow;

	private TextView levelView;
	private String userLevel;

	// 个人信息
	private RelativeLayout userInfoLayout;
	/**
	 * Refreshed from prefs in every onResume. onClick and FriendItemClickListener read this cached
	 * value, so it reflects the state as of the last resume.
	 */
	boolean loggedIn = false;

	private PushMessageDb msgStore;
	private LinearLayout msgLayout;
	private TextView msgCountView;

	public static int pageIndex = 0;
	private TextView prestigeView;
	private String prestige;
	private LinearLayout prestigeLayout;
	private LinearLayout levelLayout;
	private FullListView shopList;
	private FullListView contactsList;
	private FullListView myselfList;
	
	private UserSettingAdapter2 myselfAdapter;
	
	private LinearLayout goldLayout;

	/** 用户昵称 */
	private String nickname;
	/**
	 * Static, so all instances share it. RongConnectListener writes it from the connect callback.
	 */
	public static boolean rongConnected = false;
	private String[] shopNames = null;
	private Drawable[] shopIcons = null;
	private String[] contactNames = null;
	private Drawable[] contactIcons = null;
	private String[] myselfNames = null;
	private Drawable[] myselfIcons = null;
	private boolean[] showFlags = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle arg2) {
		// Inflated with no parent, so layout params on the root element of the XML are not
		// applied.
		View view = inflater.inflate(R.layout.aactivity_myuser_app, null);
		// context is set in onCreate, which runs before onCreateView. The store must exist before
		// onResume counts unread messages.
		msgStore = new PushMessageDb(context);
		// An empty token is still passed to connect. Any exception is printed and swallowed so
		// view setup goes on.
		String token = PrefsUtils.getString2(getActivity(), "rong_user_token", "");
		try {
			RongIM.connect(token, new RongConnectListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Order matters: initViews finds the views that initAdapters and initItemListeners attach
		// to. initAdapters also creates myselfAdapter, which onResume uses.
		initViews(view);
		initAdapters();
		initItemListeners();
		return view;
	}

	private void initViews(View view) {
		headTitle = (TextView) view.findViewById(R.id.head_layout_center);
		headTitle.setText(R.string.head_my);
		headLeftView = view.findViewById(R.id.head_layout_showLeft);
		headLeftView.setVisibility(View.GONE);
		settingButton = (ImageView) view.findViewById(R.id.head_layout_me);
		settingButton.setBackgroundResource(R.drawable.btn_setting_selector);
		avatarView = (CircleImageView) view.findViewById(R.id.im_user_pic);
		usernameView = (TextView) view.findViewById(R.id.tv_username_title);
		goldView = (TextView) view.findViewById(R.id.user_godden);
		msgCountView = (TextView) view.findViewById(R.id.msg_new_num);
		rightImageLayout = (RelativeLayout) view
				.findViewById(R.id.rl_right_ima);
		userInfoLayout = (RelativeLayout) view
				.findViewById(R.id.go_to_userinfo);
		levelLayout = (LinearLayout) view.findViewById(R.id.ll_user_level);
		loginButton = (TextView) view.findViewById(R.id.user_login_register);
		rightDetailArrow = (ImageView) view.findViewById(R.id.user_right_detail);
		levelView = (TextView) view.findViewById(R.id.iv_user_level);
		nologinHint = (TextView) view.findViewById(R.id.tv_user_nologin);
		shopList = (FullListView) view.findViewById(R.id.lv_user_shop);
		// Each list gets a divider header and footer before its adapter is set. The header takes
		// position 0, so the first real item is at position 1.
		shopList.addHeaderView(createDividerView());
		shopList.addFooterView(createDividerView());
		contactsList = (FullListView) view.findViewById(R.id.lv_user_contacts);
		contactsList.addHeaderView(createDividerView());
		contactsList.addFooterView(createDividerView());
		myselfList = (FullListView) view.findViewById(R.id.lv_user_myself);
		myselfList.addHeaderView(createDividerView());
		myselfList.addFooterView(createDividerView());

		// Uses the application context. onStop cancels only the requests tagged with that same
		// context.
		requestQueue = Volley.newRequestQueue(context);

		goldLayout = (LinearLayout) view.findViewById(R.id.ll_gold_detail);
		prestigeLayout = (LinearLayout) view
				.findViewById(R.id.ll_user_prestige);

		prestigeView = (TextView) view.findViewById(R.id.tv_user_prestige);
		msgLayout = (LinearLayout) view.findViewById(R.id.ll_msg_detail);

	}

	private void loadGold() {
		
		ShopHelper.loadCreditText(context, requestQueue, goldView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume so a login or logout made in another screen shows when the user
		// returns here.
		loggedIn = PrefsUtils.getBoolean2(context, "isUserLogin", false);

		if (loggedIn) {
			loginButton.setVisibility(View.INVISIBLE);
			rightDetailArrow.setVisibility(View.VISIBLE);
			nickname = PrefsUtils.getString2(context, "user_nickname",
					context.getResources().getString(R.string.user_datum_nickname_hint));
			// Defaults to level "1" when none is stored.
			userLevel = PrefsUtils.getString2(context, "user_level", "1");
			avatarView.setImageBitmap(AvatarUtil.getUserAvatar(context));
			if(nickname != null && nickname.length() > 0){
				usernameView.setText(nickname);
			}else{
				usernameView.setText(context.getResources().getString(R.string.user_datum_nickname_hint));
			}
			levelView.setVisibility(View.VISIBLE);
			levelView.setText(userLevel);
			levelLayout.setVisibility(View.VISIBLE);
			nologinHint.setVisibility(View.INVISIBLE);
			rightImageLayout.setVisibility(View.INVISIBLE);
			
			loadGold();
		} else {
			nologinHint.setText("登录享受免费上网特权");
			usernameView.setText("未登录");
			goldView.setText("0石榴");
			prestigeView.setText(0+context.getResources().getString(R.string.user_datum_prestige));
			loginButton.setVisibility(View.VISIBLE);
			avatarView.setImageResource(R.drawable.user_photo);
			rightDetailArrow.setVisibility(View.GONE);
			levelView.setVisibility(View.INVISIBLE);
			levelLayout.setVisibility(View.INVISIBLE);
			nologinHint.setVisibility(View.VISIBLE);
			rightImageLayout.setVisibility(View.VISIBLE);
		}
		// Applied in both login states. A stored "35" shows as "35" followed by the prestige
		// suffix string.
		prestige = PrefsUtils.getString2(context, "user_prestige", "0");
		prestigeView.setText(prestige+context.getResources().getString(R.string.user_datum_prestige));
		// Zero hides the badge. Any other count is shown as its number.
		int count = msgStore.getUnreadMessages().size();
		if (count == 0) {
			msgCountView.setVisibility(View.GONE);
		} else {
			msgCountView.setVisibility(View.VISIBLE);
			msgCountView.setText(String.valueOf(count));
		}
		
		// Recomputed on every resume, so the red flags follow the current exchange and login
		// state. Only index 0 of the two flags is set.
		if (ShopHelper.getExchangeState(context) && UserManager.getInstance().isUserLogin(context)){
			showFlags = new boolean[2];
			showFlags[0] = true;
			showFlags[1] = false;
			myselfAdapter.setRedFlags(showFlags);
			
		}else{
			myselfAdapter.setRedFlags(null);
		}
	
	}

	@Override
	public void onStop() {
		super.onStop();
		// Only requests tagged with context are cancelled. Untagged requests keep running.
		requestQueue.cancelAll(context);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		requestQueue.stop();
	}

	/**
	 * 初始化adapters
	 */
	private void initAdapters() {
		// 购物
		shopNames = context.getResources()
				.getStringArray(R.array.name_me_shop);
		shopIcons = LauncherUtils.obtainDrawables(context,
				R.array.icon_me_shop);
		UserSettingAdapter2 shopSetAdapter = new UserSettingAdapter2(context,
		 shopNames, shopIcons, null);
		shopList.setAdapter(shopSetAdapter);
		
		contactNames = context.getResources().getStringArray(R.array.name_me_contacts);
		contactIcons = LauncherUtils.obtainDrawables(context, R.array.icon_me_contacts);
		UserSettingAdapter2 contactsAdapter = new UserSettingAdapter2(context, contactNames, contactIcons, null);
		contactsList.setAdapter(contactsAdapter);
		
		myselfNames = context.getResources().getStringArray(R.array.name_me_myself);
		myselfIcons = LauncherUtils.obtainDrawables(context, R.array.icon_me_myself);
		// Kept as a field because onResume sets its red flags later.
		myselfAdapter = new UserSettingAdapter2(context, myselfNames, myselfIcons, null);
		myselfList.setAdapter(myselfAdapter);
		
		// Every header button shares this listener; onClick tells them apart by view id.
		settingButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		goldLayout.setOnClickListener(this);
		prestigeLayout.setOnClickListener(this);
		msgLayout.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
	}

	/**
	 * 初始化条目的监听事件
	 */
	private void initItemListeners() {
		// Item positions count the header divider, so the first item is position 1.
		shopList.setOnItemClickListener(new ShopItemClickListener(this));
		contactsList.setOnItemClickListener(new FriendItemClickListener(this));
		myselfList.setOnItemClickListener(new MineItemClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context outlives the activity. Starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK, which is why onClick adds that flag wherever it calls
		// context.startActivity.
		context = this.getActivity().getApplicationContext();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.go_to_userinfo:
			// When logged out, tapping the user info area does nothing.
			if (loggedIn) {
				Intent intent2 = new Intent(context,
						UserInfoActivity.class);
				startActivity(intent2);
			}
			break;
		case R.id.user_login_register:

			if (loggedIn) {
				Intent intent3 = new Intent(getActivity(),
						UserInfoActivity.class);
				intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent3);
			} else {
				Intent intent4 = new Intent(getActivity(), UserLoginActivity.class);
				intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent4);
			}
			break;
		case R.id.ll_gold_detail:
			if (loggedIn) {
				Intent intent5 = new Intent(context, ShopGoldActivity.class);
				// The gold row passes type 0 and the prestige row passes type 1 to the same
				// activity.
				intent5.putExtra("type", 0);
				intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent5);
			} else {
				Intent intent6 = new Intent(context,
						UserLoginActivity.class);
				intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent6);
			}
			break;
		case R.id.ll_user_prestige:
			if (loggedIn) {
				Intent intent7 = new Intent(context, ShopGoldActivity.class);
				intent7.putExtra("type", 1);
				intent7.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent7);
			} else {
				Intent intent8 = new Intent(context, UserLoginActivity.class);
				intent8.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent8);
			}
			break;

		case R.id.ll_msg_detail:
			Intent msgPush = new Intent(getActivity(), PushMsgActivity.class);
			startActivity(msgPush);
			break;
		case R.id.head_layout_me:
			Intent intent9 = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent9);
			// The analytics event is sent after the settings screen is started.
			MobclickAgent.onEvent(context, "setting_click");
			break;

		default:
			break;
		}
	}
	
	/**
	 * 创建分割线
	 */
	private View createDividerView(){
		LinearLayout ll = new LinearLayout(context);
		
		// The divider is full width and 1 pixel high.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,1);
		ImageView iv = new ImageView(context);
		iv.setBackgroundColor(context.getResources().getColor(R.color.gray_d9));
		ll.addView(iv, params);
		return ll;
	}
}
