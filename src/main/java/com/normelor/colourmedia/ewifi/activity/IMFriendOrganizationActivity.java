/*
 * Hosts two swipeable tabs, a message list and a friend list, under one header with a sliding
 * underline and a popup contact menu. onCreate binds the views and registers a broadcast receiver.
 * It then builds the pages and connects to IM when MineFragment reports no connection, and finally
 * sizes the underline to half the screen. Scrolling moves the underline and selecting a page
 * recolours the tab labels. The receiver and onResume refresh conversations, and onResume reloads
 * friends once while the static needsRefresh flag is set. onActivityResult removes the selected
 * friend when the result code is 100 and IM is connected.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.discover.MineFragment;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.IMFriendListView;
import com.normelor.colourmedia.ewifi.view.IMMessageListView;
import com.normelor.colourmedia.shopping.utils.ShopHelper;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友界面，包含两个界面，好友界面和消息界面
 */
public class IMFriendOrganizationActivity extends Activity implements
		View.OnClickListener {

	private ViewPager viewPager;

	private IMMessageListView chatPage;
	private IMFriendListView friendPage;

	private LinearLayout chatTabLayout;
	private LinearLayout friendTabLayout;
	private TextView chatTabText;
	private TextView friendTabText;
	/** 下标 */
	private ImageView tabLine;
	private MessageReceiver messageReceiver;
	private PopupWindow moreMenu;
	/** 全局静态变量 */
	public static boolean needsRefresh = false;
	/** 屏幕宽度 */
	private int screenWidth;
	/** 当前页面 */
	private int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_organization);
		initViews();
		initPagerAndIM();
		// Runs last, so screenWidth stays 0 until this point; any scroll callback before then
		// would compute a zero offset.
		initTabLine();
	}

	/** 初始化组件 */
	private void initViews() {
		findViewById(R.id.home_back).setOnClickListener(
				new IMFriendOrganizationFinishClickListener(this));
		findViewById(R.id.ll_viewpager_top).setVisibility(View.VISIBLE);
		chatTabText = (TextView) findViewById(R.id.id_chat_tv);
		friendTabText = (TextView) findViewById(R.id.id_friend_tv);
		tabLine = (ImageView) findViewById(R.id.id_tab_line_iv);
		chatTabLayout = (LinearLayout) findViewById(R.id.id_tab_chat_ll);
		friendTabLayout = (LinearLayout) findViewById(R.id.id_tab_friend_ll);

		TextView tvTitle = (TextView) findViewById(R.id.home_title);
		TextView tvRight = (TextView) findViewById(R.id.home_right);
		ImageView tvRightImageView = (ImageView) findViewById(R.id.home_iv_right);

		// The text button is hidden and the image button shown, so the "添加" text is set but the
		// menu is reached through the image.
		tvRight.setVisibility(View.GONE);
		tvRightImageView.setVisibility(View.VISIBLE);

		tvTitle.setText("朋友圈");
		tvRight.setText("添加");
		chatTabText.setText("消息");
		friendTabText.setText("我的好友");
		chatTabLayout.setOnClickListener(this);
		friendTabLayout.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		tvRightImageView.setOnClickListener(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_16wifi_im_receive_message");
		// The receiver is registered immediately after creation, and onDestroy unregisters it, so
		// each registration has exactly one matching unregister.
		if (messageReceiver == null) {
			messageReceiver = new MessageReceiver();
		}
		registerReceiver(messageReceiver, intentFilter);

	}

	/** 初始化ViewPager与IM */
	private void initPagerAndIM() {
		// The popup is built once here, and onClick toggles it.
		moreMenu = ShopHelper.createContactPopup(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		initPages();

		// 如果没有连接
		if (!MineFragment.rongConnected) {
			String token = PrefsUtils.getString2(
					IMFriendOrganizationActivity.this, "rong_user_token", "");
			try {
				// Any exception from connect is only printed, so the screen still opens without a
				// connection and onResume will skip its refreshes.
				RongIM.connect(token, new IMFriendOrganizationConnectCallback(
						IMFriendOrganizationActivity.this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 初始化ViewPager */
	private void initPages() {
		ArrayList<View> viewList = new ArrayList<View>();
		chatPage = new IMMessageListView(this);
		friendPage = new IMFriendListView(this);
		// Insertion order fixes the page indexes: 0 is messages and 1 is friends. Tab clicks and
		// onPageSelected rely on this.
		viewList.add(chatPage.getRootView());
		viewList.add(friendPage.getRootView());
		IMFriendOrganizationPagerAdapter pagerAdapter = new IMFriendOrganizationPagerAdapter(
				this, viewList);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(new TabPageChangeListener());
	}

	/** 左右选项卡 */
	public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine
					.getLayoutParams();
			// For example, with screenWidth 1080, currentPage 0, position 0 and offset 0.5, the
			// margin is 0.5*540 + 0 = 270 px. Going back from page 1 with offset 0.25 gives
			// -(0.75)*540 + 540 = 135 px. Any other combination leaves the margin unchanged.
			if (currentPage == 0 && position == 0) {// 0->1
				lp.leftMargin = (int) (positionOffset
						* (screenWidth * 1.0 / 2) + currentPage
						* (screenWidth / 2));

			} else if (currentPage == 1 && position == 0) {// 1->0
				lp.leftMargin = (int) (-(1 - positionOffset)
						* (screenWidth * 1.0 / 2) + currentPage
						* (screenWidth / 2));
			}
			// On every scroll callback, the friend page's dialog text is hidden and its side-bar
			// background is cleared.
			friendPage.getDialogText().setVisibility(View.INVISIBLE);
			friendPage.hideSideBarBackground();
			tabLine.setLayoutParams(lp);
		}

		@Override
		public void onPageSelected(int position) {
			// Both labels are reset to grey first, and then only the selected one is coloured
			// blue.
			resetTabColors();
			switch (position) {
			case 0:
				chatTabText.setTextColor(Color.parseColor("#20B4F1"));
				break;
			case 1:
				friendTabText.setTextColor(Color.parseColor("#20B4F1"));
				break;
			default:
				break;
			}
			// Updated only on selection, so during a swipe onPageScrolled still uses the page the
			// swipe started from.
			currentPage = position;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked; any result code of 100 while connected removes the entry at
		// friendPage.selectedPosition and redraws the list.
		if (resultCode == 100
				&& MineFragment.rongConnected) {
			friendPage.friends.remove(friendPage.selectedPosition);
			friendPage.refreshAdapter();
		}
	}

	/** 初始化下标 */
	private void initTabLine() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine
				.getLayoutParams();
		// The underline is one tab wide; for example, a 1080 px screen gives 540 px.
		lp.width = screenWidth / 2;
		tabLine.setLayoutParams(lp);
	}

	/** 重置颜色为黑色 */
	private void resetTabColors() {
		chatTabText.setTextColor(Color.parseColor("#333333"));
		friendTabText.setTextColor(Color.parseColor("#333333"));
	}

	/** 消息接收广播 */
	private class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the single action added in initViews is registered, so this check only confirms
			// it.
			if (intent.getAction().equals("action_16wifi_im_receive_message")) {
				chatPage.refreshConversations();
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Undoes the registerReceiver call made in initViews before the activity goes away.
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a connection, neither list is refreshed and needsRefresh stays set for a later
		// resume.
		if (MineFragment.rongConnected) {
			chatPage.refreshConversations();
			if (needsRefresh) {
				needsRefresh = false;
				friendPage.loadFriends();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_iv_right:
			// Toggles the popup, so a second tap on the icon closes an open menu.
			if (moreMenu.isShowing()) {
				moreMenu.dismiss();
			} else {
				moreMenu.showAsDropDown(view);
			}
			break;
		case R.id.id_tab_chat_ll:
			// Tab taps only move the pager; label colours and the underline then follow from
			// TabPageChangeListener.
			viewPager.setCurrentItem(0);
			break;
		case R.id.id_tab_friend_ll:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

}
