/*
 * Shows one channel as a row of scrollable tab buttons above a ViewPager of fragments, one page
 * per child channel. onCreate reads the "type" extra. initData then gets the channel tree and
 * starts a network fetch through a Volley queue owned by the activity. initViews binds the header
 * and sizes the tabs, and initNavigationHSV builds one tab and one fragment per child. Tabs and
 * pages stay in step both ways: checking a tab moves the pager and scrolls the tab strip, and
 * selecting a page clicks the matching tab.
 */
package com.normelor.colourmedia.channel;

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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.adapter.ChannelPagerAdapter;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.SyncHorizontalScrollView;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class ChannelBaseActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
	private Context context;
	private List<ChannelChildBean> channel_list;
	private ChannelBean channel;
	RequestQueue requestQueue;
	
	String strResult = null;

	private RelativeLayout head_layout;
	private TextView head_layout_center;
	private ImageView head_layout_back;
	private LinearLayout showRight;
	
	private RelativeLayout rl_nav;
	private SyncHorizontalScrollView mHsv;
	private RadioGroup rg_nav_content;
	private ImageView iv_nav_left;
	private ImageView iv_nav_right;
	private ViewPager viewPager;
	private LayoutInflater mInflater;
	/**
	 * Width in pixels given to each tab button. It stays 1 when there are no child channels, and
	 * initViews sets it before initNavigationHSV uses it.
	 */
	private int indicatorWidth = 1;
	
	private ArrayList<Fragment> pagerItemList = null;
	private String type;
	UMSocialService mController;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_app_manager);
		context = this;
		requestQueue = Volley.newRequestQueue(this);
		mController = UMServiceFactory.getUMSocialService("com.normelor.colourmedia.ewifi.nanjing");
        // This is null when the intent has no such extra; initData dereferences it inside its try
        // block, so that failure is only logged.
        type = getIntent().getStringExtra("type");
		// Order matters: initViews sizes the tabs from the channel_list that initData sets, and
		// initNavigationHSV needs the views, the inflater and indicatorWidth from initViews.
		initData();
		initViews();
		initNavigationHSV();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
    	UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
	}

	private void initData() {
		try {
			// The channel is obtained synchronously first so the tabs can be built in this same
			// onCreate; getChannelByNet is then started on the activity's queue.
			channel = ChannelUtil.getChannel(context, type);
			if(channel!=null){
				channel_list = channel.getInfo().getChildren();
			}
			ChannelUtil.getChannelByNet(context, type, requestQueue);
			
			if(type.equals("wifiapp") || type.equals("wifigame")){
				
			}else if(type.equals("news")){
				
			}else if(type.equals("veido")){
				
			}else if(type.equals("newStory")){
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		head_layout = (RelativeLayout) findViewById(R.id.head_layout);
		head_layout_center = (TextView) head_layout.findViewById(R.id.head_layout_center);
		head_layout_back = (ImageView) head_layout.findViewById(R.id.head_layout_back);
		showRight = (LinearLayout) findViewById(R.id.head_layout_showRight);
		showRight.setVisibility(View.GONE);
		rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) findViewById(R.id.shsv_nav_tab);
		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
		iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
		iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);
		mHsv.bindNavViews(rl_nav, iv_nav_left, iv_nav_right, this);
		viewPager = (ViewPager) findViewById(R.id.vp_app);
		
		head_layout_back.setBackgroundResource(R.drawable.back_btn_selector);
		head_layout_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if(channel!=null){
			head_layout_center.setText(channel.getInfo().getChineseName());
		}
		
        DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example on a 1080-pixel-wide screen: 3 children give 360 px tabs that fill the row,
        // while 6 children give 270 px tabs, so four show at once and the rest scroll in the
        // strip.
        if(channel_list!=null && channel_list.size()>0){
        	if (channel_list.size() >= 4) {
    			indicatorWidth = dm.widthPixels / 4;
    		} else {
    			indicatorWidth = dm.widthPixels / channel_list.size();
    		}
        }
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The activity itself handles tab checks; see onCheckedChanged.
		rg_nav_content.setOnCheckedChangeListener(this);
	}
	
	/**
	 * 初始化滚动条内容
	 */
	private void initNavigationHSV() {
		// Removes any existing buttons so that a rebuild doesn't append a duplicate set.
		rg_nav_content.removeAllViews();
		pagerItemList = new ArrayList<Fragment>();
		
		if(channel_list!=null && channel_list.size()>0){
			for (int i = 0; i < channel_list.size(); i++) {
				ChannelChildBean handler = null;
				
				handler = channel_list.get(i);
				// A child with its own non-empty children gets a ChannelTypeFragment, and a leaf
				// gets a ChannelListFragment; both receive the child, the type, its index and the
				// shared queue.
				if(handler.getChildren()!=null && handler.getChildren().size()>0){
					ChannelTypeFragment listViewFragment = new ChannelTypeFragment(handler,type,i,requestQueue);
					pagerItemList.add(listViewFragment);
				}else{
					ChannelListFragment listViewFragment = new ChannelListFragment(handler,type,i,requestQueue);
					pagerItemList.add(listViewFragment);
				}
				
				RadioButton rb = (RadioButton)mInflater.inflate(R.layout.nav_radiogroup_item, null);
				// The button id is the child index. onCheckedChanged and MyPageChangeListener rely
				// on the id, the child position and the page index being equal.
				rb.setId(i);
				rb.setText(channel_list.get(i).getChineseName());
				rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, RadioGroup.LayoutParams.MATCH_PARENT));
				rg_nav_content.addView(rb);
			}
			((RadioButton)rg_nav_content.getChildAt(0)).performClick();
			// Fragments were added in the same order as the buttons, so page i matches the tab
			// whose id is i.
			ChannelPagerAdapter mAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), viewPager,pagerItemList);
			mAdapter.setPageListener(new MyPageChangeListener(mAdapter));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity's context, then stops the queue's
		// dispatchers.
		requestQueue.cancelAll(context);
		requestQueue.stop();
	}

	/**
	 * PageListener is an inner class of ChannelPagerAdapter, so the constructor must name the
	 * enclosing adapter instance with mAdapter.super().
	 */
	public class MyPageChangeListener extends ChannelPagerAdapter.PageListener {
		public MyPageChangeListener(ChannelPagerAdapter mAdapter) {
			mAdapter.super();
		}
		
		@Override
		public void onExtraPageSelected(int i) {
			// Clicking the matching tab checks it, which in turn runs onCheckedChanged; the
			// child-count test skips a page index that has no button.
			if(rg_nav_content!=null && rg_nav_content.getChildCount()>i){
				((RadioButton)rg_nav_content.getChildAt(i)).performClick();
			}
			super.onExtraPageSelected(i);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int i) {
		// i is the checked button's id, which equals its child index; null means there is no
		// button at that index.
		if (rg_nav_content.getChildAt(i) != null) {
			viewPager.setCurrentItem(i);
			if (rg_nav_content.getChildCount() >= 3) {// 从第三个item开始移动
				// Keeps the checked tab in the third slot. Example with 270 px tabs: checking tab
				// 4 gives 1080 − 540 = 540, so tab 4 starts where tab 2 did. Tabs 0 and 1 give a
				// negative value, which the scroll view clamps to 0.
				int scrollX = (i > 1 ? ((RadioButton)rg_nav_content.getChildAt(i)).getLeft() : 0)
						- ((RadioButton)rg_nav_content.getChildAt(2)).getLeft();
				mHsv.smoothScrollTo(scrollX, 0);
			}
		}
	}
    
}
