/*
 * Shows one news section as a row of radio-button tabs above a pager of channel fragments, with a
 * banner view and an add-channel button. onCreate reads the section type from the intent, takes
 * the cached channel tree for it and requests a network refresh. initData then runs loadChannels,
 * initViews, buildTabs and bindListeners in that order: tab width depends on the loaded channel
 * count, and building tabs needs the inflater and views that initViews finds. The static
 * channelList feeds the tabs and is emptied in onStop, and a result code of 2 rebuilds the whole
 * screen.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.channel.ChannelChildBean;
import com.normelor.colourmedia.channel.ChannelUtil;
import com.normelor.colourmedia.dragnews.ChannelItem;
import com.normelor.colourmedia.dragnews.ChannelStore2;
import com.normelor.colourmedia.ewifi.adapter.ChannelPagerAdapter;
import com.normelor.colourmedia.ewifi.discover.ChannelNewsFragment;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.DensityUtil;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.BannerView;
import com.normelor.colourmedia.ewifi.view.SyncHorizontalScrollView;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻版块
 */
public class NewsActivity extends FragmentActivity {

	// tab相关控件
	private ImageView navLeftArrow;
	private ImageView navRightArrow;
	SyncHorizontalScrollView navScroll;
	RadioGroup navGroup;
	private LayoutInflater inflater;

	// 导航条
	private RelativeLayout navLayout;
	private ImageView addNewsButton;
	private RelativeLayout addNewsLayout;
	public boolean loadOnStart = true;

	/**
	 * Channel id handed to the banner view, together with the stored focus-image data, when
	 * initViews loads it.
	 */
	private static final String bannerChannelId = "10";// 焦点图
	private BannerView bannerView;
	ViewPager viewPager;

	private TextView titleView;
	private ImageView backButton;
	private LinearLayout rightLayout;
	/**
	 * Listener registered through setCallback; it is package-private, so code in the same package
	 * can reach it.
	 */
	PageSelectedCallback callback;
	private int tabWidth = 1;
	Context context;
	private ArrayList<Fragment> fragments = null;

	private RequestQueue requestQueue;

	int indicatorLeft;
	int currentIndex;
	int previousIndex;
	int scrollOffset;

	ChannelChildBean channel = null;
	ArrayList<ChannelItem> userChannels = new ArrayList<ChannelItem>();

	String channelType;

	/**
	 * Static, so it is shared beyond one instance. onCreate replaces it with a new list,
	 * loadChannels appends to it, initViews and buildTabs read its size and entries, and onStop
	 * empties it.
	 */
	static List<ChannelChildBean> channelList = null;

	/**
	 * Contract for anything that wants the index of the page that became current.
	 */
	public interface PageSelectedCallback {
		public void onPageSelected(int position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_home);
		context = this;
		// One Volley queue per screen. onStop cancels its requests tagged with this context, and
		// onDestroy stops it.
		requestQueue = Volley.newRequestQueue(context);
		channelList = new ArrayList<ChannelChildBean>();
		channelType = getIntent().getStringExtra("type");
		// The cached tree is read here and synchronously. initData below builds everything from
		// this cached info while the network refresh is only requested.
		channel = ChannelUtil.getChannel(context, channelType).getInfo();
		ChannelUtil.getChannelByNet(context, channelType, requestQueue);
		initData(true);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		// 手动清空缓存内容
		if (channelList != null && channelList.size() > 0) {
			channelList.clear();
		}
		requestQueue.cancelAll(context);// 终止网络请求
		super.onStop();
	}

	private void bindListeners() {
		// Registered last in initData, after viewPager and navGroup are found and the pager
		// adapter is set.
		viewPager.setOnPageChangeListener(new NewsPageChangeListener(this));
		navGroup.setOnCheckedChangeListener(new NewsCheckedChangeListener(this));
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.head_layout_back);
		backButton.setBackgroundResource(R.drawable.back_btn_selector);

		backButton.setOnClickListener(new NewsBackClickListener(this));
		titleView = (TextView) findViewById(R.id.head_layout_center);
		titleView.setText(channel.getChineseName());

		rightLayout = (LinearLayout) findViewById(R.id.head_layout_showRight);
		rightLayout.setVisibility(View.GONE);
		
		navLayout = (RelativeLayout) findViewById(R.id.rl_nav);
		navScroll = (SyncHorizontalScrollView) findViewById(R.id.shsv_nav_tab);
		navGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
		// The same 50 dp of right padding is subtracted from the screen width when tabWidth is
		// computed below.
		navScroll.setPadding(0, 0, DensityUtil.dip2px(context, 50.0F), 0);
		navLeftArrow = (ImageView) findViewById(R.id.iv_nav_left);
		navRightArrow = (ImageView) findViewById(R.id.iv_nav_right);
		addNewsLayout = (RelativeLayout) findViewById(R.id.re_add_news);

		addNewsButton = (ImageView) findViewById(R.id.add_news_channel);
		addNewsButton.setVisibility(View.VISIBLE);
		addNewsLayout.setVisibility(View.VISIBLE);
		
		ImageView iv_line = (ImageView) findViewById(R.id.iv_line);
		iv_line.setVisibility(View.VISIBLE);

		viewPager = (ViewPager) findViewById(R.id.mViewPager);

		navScroll.bindNavViews(navLayout, navLeftArrow, navRightArrow, this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Tab width splits the screen width, less the 50 dp padding, between at most four tabs.
		// Example: if dip2px gives 150 on a screen 1080 px wide, five channels give (1080-150)/4 =
		// 232 px each (integer division), and three give 310. With no channels, tabWidth keeps its
		// starting value of 1.
		if (channelList != null && channelList.size() > 0) {
			if (channelList.size() >= 4) {
				tabWidth = (dm.widthPixels - DensityUtil.dip2px(context, 50.0F)) / 4;
			} else {
				tabWidth = (dm.widthPixels - DensityUtil.dip2px(context, 50.0F))
						/ channelList.size();
			}
		}

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 焦点图
		bannerView = (BannerView) findViewById(R.id.news_banner);
		bannerView.setVisibility(View.GONE);
		// The banner starts hidden. Its data comes from the preference saved under focalselects,
		// or null when nothing is stored.
		String focusData = PrefsUtils
				.getString2(this, "focalselects", null);
		bannerView.loadAdvertises(focusData,
				NewsActivity.bannerChannelId, requestQueue);
		addNewsButton.setOnClickListener(new NewsClassifyClickListener(this));
	}

	private void buildTabs() {
		// 初始化标签按钮
		navGroup.removeAllViews();
		// The list is recreated on each build, so a rebuild from onActivityResult does not keep
		// the old fragments.
		fragments = new ArrayList<Fragment>();

		// Fragments and radio buttons are made in the same loop, so index i matches in both, and
		// each radio id is set to i, so a checked id equals a pager position. After the loop the
		// first tab is clicked. On the first build no checked-change listener is bound yet, so the
		// click only checks it. On a rebuild the earlier listener is still attached and receives
		// it.
		if (channelList != null && channelList.size() > 0) {

			for (int i = 0; i < channelList.size(); i++) {
				ChannelNewsFragment channel = new ChannelNewsFragment(this,
						channelList.get(i));
				channel.channelIndex = i;
				fragments.add(channel);
				RadioButton radio = (RadioButton) inflater.inflate(
						R.layout.nav_radiogroup_item, null);
				radio.setId(i);
				radio.setText(channelList.get(i).getChineseName());
				radio.setLayoutParams(new ViewGroup.LayoutParams(tabWidth,
						ViewGroup.LayoutParams.FILL_PARENT));
				navGroup.addView(radio);
			}

			((RadioButton) navGroup.getChildAt(0)).performClick();
			ChannelPagerAdapter adapter = new ChannelPagerAdapter(
					getSupportFragmentManager(), viewPager, fragments);
			viewPager.setAdapter(adapter);
			// Asks parent views not to intercept touch events, so horizontal swipes reach the
			// pager.
			viewPager.requestDisallowInterceptTouchEvent(true);
		}
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setCallback(PageSelectedCallback callback) {
		this.callback = callback;
	}

	public boolean isFirstPage() {
		return viewPager.getCurrentItem() == 0;
	}

	public boolean isLastPage() {
		// Needs buildTabs to have run. fragments is null before that and after onDestroy.
		return viewPager.getCurrentItem() == fragments.size() - 1;
	}

	@Override
	protected void onDestroy() {
		if (fragments != null && fragments.size() > 0) {
			fragments.clear();
			fragments = null;
		}
		// 释放内存
		bannerView.destroy();
		requestQueue.stop();
		super.onDestroy();
	}

	public int getCurrentPage() {
		return viewPager.getCurrentItem();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2 acts, and it reruns the whole of initData: channels, views, tabs,
		// fragments and listeners.
		switch (resultCode) {
		case 2:
			initData(false);
			break;

		}
	}

	private void initData(Boolean isFirst) {
		loadChannels();
		initViews();
		buildTabs();
		bindListeners();
	}

	private void loadChannels() {

		ChannelStore2 dbHelper = ChannelStore2.getInstance(IssAppContext.getInstance()
				.getDragNewsManager());// 数据储存
		// With saved user channels, every saved channel adds each child whose name equals its
		// English name, in saved order. A child that does not match and is not yet in the store is
		// also added and stored. userChannels does not grow, so each one stored gets
		// userChannels.size()+1 as both numbers. Example: saved [a, b] and children [a, b, c] give
		// a, c, b when hasChannel sees the row just added.
		userChannels = (ArrayList<ChannelItem>) dbHelper.getUserChannels();// 用户频道
		/** 已定制 **/
		if (!userChannels.isEmpty() && userChannels.size() > 0) {
			if (channel != null) {
				List<ChannelChildBean> childrens = channel.getChildren();
				for (ChannelItem column : userChannels) {
					for (ChannelChildBean children : childrens) {
						if (children.getName().equals(column.getEnName())) {
							channelList.add(children);
						} else {

							// 在用户新增栏目时，重新添加到已定制里面
							if (!dbHelper.hasChannel(children.getName())) {
								channelList.add(children);
								dbHelper.addChannel(new ChannelItem(userChannels.size() + 1,
										children.getChineseName(), userChannels
												.size() + 1, 1, children.getName(),
										children.getChannelId()));
							}
						}
					}
				}
			}
		} else {
			/** 默认 **/
			// 不做频道顺序处理,服务器返回顺序即为频道顺序
			if (channel != null) {
				// When channel is null this adds nothing, and buildTabs then creates no tabs.
				for (ChannelChildBean children : channel.getChildren()) {
					channelList.add(children);
				}
			}
		}
	}

}
