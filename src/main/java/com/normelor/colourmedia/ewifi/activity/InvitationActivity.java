/*
 * Invitation screen that shows the user's invite code and a coloured reward tip, and holds a
 * social share service for sending the invitation. onCreate creates the Volley queue and share
 * service and reads the "invite" flag that chooses the title. It then calls initViews and
 * bindListeners to wire up views and click handlers. showInviteState and showFriends switch
 * between two layouts: the code with its rule panel, or a friends list. For the list, Gson parses
 * JSON into UserInfoBean items shown by ContactListAdapter. Requests tagged with this context are
 * cancelled in onStop, and the queue is stopped in onDestroy.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtil;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.XListView;
import com.normelor.colourmedia.users.adapter.ContactListAdapter;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

/**
 * 邀请好友界面
 */
public class InvitationActivity extends FragmentActivity implements
		XListView.IXListViewListener {

	/**
	 * Holds this activity. It serves as the Context for the queue, the adapter and preference
	 * reads, and as the cancel tag in onStop.
	 */
	Context context;

	private TextView titleView;
	private ImageView backButton;
	private RelativeLayout titleLayout;
	private RelativeLayout ruleLayout;
	private XListView friendsList;
	private TextView inviteCodeView;
	private TextView moneyView;
	private Button inviteButton;

	private String invitationTip;
	private ContactListAdapter friendsAdapter;
	List<UserInfoBean> friends;
	/**
	 * Read from the "invite" extra, defaulting to false; it picks which of the two title strings
	 * is shown.
	 */
	private boolean individualInvite;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		context = this;
		requestQueue = Volley.newRequestQueue(context);
		shareService = UMServiceFactory
				.getUMSocialService("com.normelor.colourmedia.ewifi.nanjing");
		shareHelper = new LoadingDialogHelper(this);
		individualInvite = getIntent().getBooleanExtra("invite", false);
		invitationTip = getResources().getString(R.string.invitate_fri_task);
		initViews();
		bindListeners();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels only requests whose tag equals this context; the queue itself stays usable until
		// onDestroy stops it.
		requestQueue.cancelAll(context);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.head_layout_back);
		backButton.setBackgroundResource(R.drawable.back_btn_selector);

		titleView = (TextView) findViewById(R.id.head_layout_center);
		titleView
				.setText(individualInvite ? R.string.individual_invitate
						: R.string.invitate_myfriends);

		titleLayout = (RelativeLayout) findViewById(R.id.rl_invite_title);
		ruleLayout = (RelativeLayout) findViewById(R.id.rl_invite_rule);
		
		friendsList = (XListView) findViewById(R.id.lv_invite_friends);
		// Both pull gestures are turned off on the list, although this activity is still
		// registered as its listener.
		friendsList.setPullRefreshEnable(false);
		friendsList.setPullLoadEnable(false);
		friendsList.setXListViewListener(this);

		inviteCodeView = (TextView) findViewById(R.id.invite_code);
		moneyView = (TextView) findViewById(R.id.tv_get_money);
		// The spans colour fixed character positions of the tip: indices 12 to 15 and index 19,
		// since the end index is exclusive. The string resource must keep the highlighted
		// characters at those positions.
		SpannableStringBuilder builder = new SpannableStringBuilder(
				invitationTip);
		builder.setSpan(new ForegroundColorSpan(
				getResources().getColor(R.color.user_flow_used)), 12, 16,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(
				getResources().getColor(R.color.user_flow_used)), 19, 20,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		moneyView.setText(builder);
		inviteButton = (Button) findViewById(R.id.btn_invite);

		// The first value comes from UserManager. When it is null or empty the view keeps its
		// layout text.
		inviteCode = UserManager.getInstance().getInviteCode(this);
		if (!TextUtils.isEmpty(inviteCode)) {
			inviteCodeView.setText(inviteCode);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();	
		// Re-read from preferences on every resume, giving null when the key is absent, so
		// showInviteState uses the latest stored code.
		inviteCode = PrefsUtils.getString2(context, "user_invite_code", null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}

	private void bindListeners() {
		backButton.setOnClickListener(new InvitationBackClickListener(this));
		inviteButton.setOnClickListener(new InvitationShareClickListener(this));
		friendsList.setOnItemClickListener(new InvitationItemClickListener(
				this));
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	private void showFriends(String json) {
		titleLayout.setVisibility(View.GONE);
		ruleLayout.setVisibility(View.GONE);
		friendsList.setVisibility(View.VISIBLE);
		// Whitespace is stripped before parsing. The type token tells Gson to build a List of
		// UserInfoBean rather than untyped maps.
		json = AppUtil.stripWhitespace(json);
		friends = new Gson().fromJson(json,
				new InvitationUserListTypeToken(this).getType());
		friendsAdapter = new ContactListAdapter(context, friends, requestQueue,0);
		friendsList.setAdapter(friendsAdapter);
	}

	/**
	 * Shows the code and rule panels and hides the list, the reverse of showFriends.
	 */
	private void showInviteState() {
		titleLayout.setVisibility(View.VISIBLE);
		ruleLayout.setVisibility(View.VISIBLE);
		friendsList.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(inviteCode)) {
			inviteCodeView.setText(inviteCode);
		}
	}

	// 分享组件
	UMSocialService shareService;
	/**
	 * Set in initViews, refreshed in onResume and read by showInviteState.
	 */
	String inviteCode;
	private LoadingDialogHelper shareHelper;
}
