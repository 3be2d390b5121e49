/*
 * Builds the earn and category screen: a sign-in row and three lists for gold items, channels and
 * about items, each driven by a UserSettingAdapter over parallel arrays of icons, names and
 * states. onCreate sets up the context, request queue, sign record loader and today's date.
 * onCreateView binds the views, fills the lists and attaches listeners kept in separate classes,
 * which reach back into the package-visible fields. Each onResume requests the channel columns,
 * refreshes the gold tip and login data, and then either asks the server for the check-in count or
 * resets the sign-in display. The check-in URLs come from UserManager.buildSignedUrl and are sent
 * through Volley with a 30-second, one-retry policy.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.channel.ChannelUtil;
import com.normelor.colourmedia.ewifi.adapter.UserSettingAdapter;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LauncherUtils;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.ewifi.view.FullListView;
import com.normelor.colourmedia.users.api.SignRecordLoader;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class EarnFragment extends Fragment {
	private FullListView exchangeList, channelList, aboutList;
	private UserSettingAdapter goldAdapter, channelAdapter, aboutAdapter;
	private String[] goldStates, channelStates, aboutStates;
	private Drawable[] goldIcons, channelIcons, aboutIcons;
	private LinearLayout headLayout;
	private ImageView meIcon;
	private TextView titleView;
	private TextView rightText;

	String[] goldNames;
	String[] channelNames;
	String[] aboutNames;

	Context context;
	private int userId;
	private RelativeLayout signLayout;
	TextView signButton, signCount;
	String userName;
	int year;

	RequestQueue requestQueue;
	int signYear;
	int signMonth;
	int signDay;
	int signTimes;

	SignRecordLoader signRecordDb;

	/**** for channel categories ***/
	List<String> channelIds = null;
	private List<String> channelNameList = null;
	private List<String> channelStateList = null;
	private List<Drawable> channelIconList = null;
	String channelListJson = null;
	/**
	 * Not read by loadChannels, whose parameter of the same name shadows it.
	 */
	String channelCache = "";
	boolean isLoggedIn = false;
	Time time = new Time();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();
		requestQueue = Volley.newRequestQueue(context);
		signRecordDb = new SignRecordLoader(context);
		// The date is taken once at creation, not on each resume.
		time.setToNow();
		signYear = time.year;
		// Time.month counts from 0, so March reads 2 and is stored as 3.
		signMonth = time.month + 1;
		signDay = time.monthDay;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadColumns(context, requestQueue);
		// goldAdapter and the sign views exist here because onCreateView runs before onResume.
		goldAdapter.setFlowText(UserManager.getInstance().getGoldTip(context));
		isLoggedIn = PrefsUtils.getBoolean2(context, "isUserLogin", false);
		userId = PrefsUtils.getInt2(context, "user_uid", 0);
		userName = PrefsUtils.getString2(context, "user_name", null);
		// When logged out, the sign text and count are reset locally without a request.
		if (isLoggedIn) {
			requestCheckin();
		} else {
			signButton.setText("签到");
			signCount.setText("0");
		}
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout_* attributes are not resolved against
		// container.
		View contentView = inflater.inflate(R.layout.fragment_earn, null);
		bindViews(contentView);
		initContent();
		bindListeners();
		return contentView;
	}

	private void bindViews(View contentView) {

		headLayout = (LinearLayout) contentView
				.findViewById(R.id.head_layout_showLeft);
		rightText = (TextView) contentView
				.findViewById(R.id.head_layout_text_right);
		meIcon = (ImageView) contentView.findViewById(R.id.head_layout_me);
		titleView = (TextView) contentView
				.findViewById(R.id.head_layout_center);

		signLayout = (RelativeLayout) contentView
				.findViewById(R.id.re_user_sign);
		signButton = (TextView) contentView.findViewById(R.id.btn_user_signt);
		signCount = (TextView) contentView.findViewById(R.id.times_sign);

		// The whole sign row and the sign button itself each get their own listener.
		signLayout.setOnClickListener(new SignButtonListener(this));

		/************************************************************************/

		exchangeList = (FullListView) contentView
				.findViewById(R.id.lv_earn_exchange);
		// Each list gets a divider header and footer, so item positions start at 1 in the item
		// click listeners.
		exchangeList.addHeaderView(createDividerView());
		exchangeList.addFooterView(createDividerView());

		channelList = (FullListView) contentView
				.findViewById(R.id.lv_earn_channel);
		channelList.addHeaderView(createDividerView());
		channelList.addFooterView(createDividerView());

		aboutList = (FullListView) contentView.findViewById(R.id.lv_earn_about);
		aboutList.addHeaderView(createDividerView());
		aboutList.addFooterView(createDividerView());
	}

	private void initContent() {
		headLayout.setVisibility(View.GONE);
		meIcon.setVisibility(View.GONE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(R.string.btn_earn_strategy);
		titleView.setText(R.string.head_category);

		// The cached JSON of the user's channel list, possibly null, decides which channels are
		// left out of the channel list.
		channelListJson = PrefsUtils.getString2(context, "channel_list", null);
		loadChannels(channelListJson);

		goldStates = context.getResources()
				.getStringArray(R.array.state_earn_gold);
		aboutStates = context.getResources().getStringArray(
				R.array.state_earn_about);
		goldNames = context.getResources().getStringArray(
				R.array.name_earn_gold);
		aboutNames = context.getResources().getStringArray(
				R.array.name_earn_about);
		goldIcons = LauncherUtils.obtainDrawables(context,
				R.array.icon_earn_gold);
		aboutIcons = LauncherUtils.obtainDrawables(context,
				R.array.icon_earn_about);

		/************ gold item ***********/
		goldAdapter = new UserSettingAdapter(context, goldIcons, goldNames,
				goldStates);
		exchangeList.setAdapter(goldAdapter);

		/************ about us ************/
		aboutAdapter = new UserSettingAdapter(context, aboutIcons, aboutNames,
				aboutStates);
		aboutList.setAdapter(aboutAdapter);
	}

	/**
	 * Rebuilds the channel list from ChannelUtil, dropping each channel whose id appears as a
	 * quoted string in channelCache, then makes a new adapter. For example, ids 1, 2 and 3 with a
	 * cache containing "2" leave channels 1 and 3.
	 */
	void loadChannels(String channelCache) {

		channelIds = ChannelUtil.getList(context);
		channelNameList = ChannelUtil.getListName(context);
		channelStateList = ChannelUtil.getListState(context);
		channelIconList = ChannelUtil.getListIcon(context);

		// Walks backwards, so remove(i) only shifts entries that have already been checked.
		for (int i = (channelIds.size() - 1); i >= 0; i--) {
			if ((channelCache != null) && (!channelCache.equals(""))) {
				// Matched as a quoted JSON string, so "news" is not removed when the cache holds
				// "newsflash".
				if (channelCache.contains("\"" + channelIds.get(i) + "\"")) {
					channelIds.remove(i);
					channelNameList.remove(i);
					channelIconList.remove(i);
					channelStateList.remove(i);
				}
			} else {
				// The cache test does not depend on i, so a null or empty cache ends the loop at
				// once and every channel stays.
				break;
			}
		}

		channelStates = channelStateList
				.toArray(new String[channelStateList.size()]);
		channelNames = channelNameList
				.toArray(new String[channelNameList.size()]);
		channelIcons = channelIconList.toArray(new Drawable[channelIconList
				.size()]);

		/*********** channel ************/
		channelAdapter = new UserSettingAdapter(context, channelIcons,
				channelNames, channelStates);
		// Replaces the adapter on every call, so the list shows the latest filtering.
		channelList.setAdapter(channelAdapter);
	}

	private void bindListeners() {
		rightText.setOnClickListener(new EarnStrategyClickListener(this));
		signButton.setOnClickListener(new ExternalSignClickListener(this));
		exchangeList.setOnItemClickListener(new FunctionItemClickListener(this));
		channelList.setOnItemClickListener(new ChannelItemClickListener(this));
		aboutList.setOnItemClickListener(new InviteItemClickListener(this));
	}

	private View createDividerView() {
		// A new 1-pixel, full-width line in gray_d9 is made per call, since one view can be added
		// to only one list.
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		ImageView divider = new ImageView(context);
		divider.setBackgroundColor(context.getResources().getColor(
				R.color.gray_d9));
		layout.addView(divider, params);
		return layout;
	}

	/****** 签到接口 ***********/

	private void requestCheckin() {

		// Joined in order, the parts read as a query string; the only difference from doCheckin is
		// the action=gettimes entry, and ntime makes each URL distinct.
		String[] params = new String[] { "mod=checkin", "&uid=" + userId,
				"&dev=0", "&ntime=" + System.currentTimeMillis(),
				"&action=gettimes", };

		String url = UserManager.getInstance().buildSignedUrl(
				"http://clientuser.service.example/app_api/userInfo/checkin.html", params);

		// The count goes to SignStatusResponseListener; failures go to IgnoreErrorListener.
		JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.GET, url, null,
				new SignStatusResponseListener(this), new IgnoreErrorListener(this));
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1,	1.0f));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	/**
	 * Sends the same signed request without the action entry.
	 */
	final void doCheckin() {
		String[] params = new String[] { "mod=checkin", "&uid=" + userId,
				"&dev=0", "&ntime=" + System.currentTimeMillis(), };
		String url = UserManager.getInstance().buildSignedUrl(
				"http://clientuser.service.example/app_api/userInfo/checkin.html", params);
		postCheckin(url);
	}

	private void postCheckin(final String url) {
		// Sent as GET, like the status request, with results going to SignResultListener or
		// SignErrorListener.
		JsonObjectRequest jsonReq2 = new JsonObjectRequest(Request.Method.GET, url, null,
				new SignResultListener(this), new SignErrorListener(this));

		jsonReq2.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		jsonReq2.setShouldCache(false);
		requestQueue.add(jsonReq2);
	}

	/**
	 * Shows a dialog with the weixin_copied message; confirm runs OpenWeChatListener and cancel
	 * runs DismissDialogListener.
	 */
	final void showCheckinDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(R.string.dialog_title).setMessage(
				R.string.weixin_copied);
		builder.setPositiveButton(R.string.dialog_confirm,
				new OpenWeChatListener(this))
				.setNegativeButton(R.string.dialog_cancel,
						new DismissDialogListener(this));
		builder.create().show();
	}

	/**
	 * Takes its context and queue as arguments, and gives the context to both listeners along with
	 * the fragment.
	 */
	public void loadColumns(final Context context, RequestQueue requestQueue) {

		String url = ChannelUtil.getColumnUrl(context);

		JsonObjectRequest request = new JsonObjectRequest(
				JsonObjectRequest.Method.GET, url, null, new ChannelListResponseListener(
						this, context), new ChannelListErrorListener(this,
						context));
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

}
