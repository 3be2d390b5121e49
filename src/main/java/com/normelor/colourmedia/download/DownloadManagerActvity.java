/*
 * Hosts two pages: downloaded items and downloads in progress, driven by a ViewPager and two
 * radio-button tabs. onCreate builds the Volley queue and the share service first, because the
 * downloading fragment receives both along with a RefreshHandler bound to this activity. Tapping a
 * tab moves the pager, and pager changes go to a PageChangeListener given this activity. Each time
 * the activity resumes, the tab labels are rebuilt from the counts in MultiDownloadService. Share
 * sign-in results arriving in onActivityResult are handed to the social service's SSO handler.
 */
package com.normelor.colourmedia.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class DownloadManagerActvity extends FragmentActivity implements View.OnClickListener {

    private RelativeLayout headLayout;
    private ImageView backButton;
    private LinearLayout rightLayout;
    private TextView titleView;
    private RadioButton downloadedRadio, downloadingRadio;
    ViewPager viewPager;
    private List<Fragment> fragments;
    DownloadingFragment downloadingFragment;
    DownloadedFragment downloadedFragment;
    
    /**
     * The index order matches the pages: 0 is downloaded and 1 is downloading.
     */
    ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();
    DownloadPagerAdapter pagerAdapter;
    int downloadingCount, downloadedCount;
    String pageTitle = null;
    /**
     * This handler is handed to the downloading fragment in initViewPager.
     */
    Handler messageHandler = new RefreshHandler(this);

 // umeng
 	RequestQueue requestQueue;
 	UMSocialService socialService;
 

 	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_download_manager);
        requestQueue = Volley.newRequestQueue(this);
    	socialService = UMServiceFactory.getUMSocialService("com.normelor.colourmedia.ewifi.nanjing");
        // The order matters: initHeadLayout also looks up viewPager, which initViewPager uses. The
        // queue and share service must exist before initViewPager passes them to the downloading
        // fragment.
        initHeadLayout();
        initTabs();
        initViewPager();
    }
    
 	@Override
 	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Returns null when no SSO handler is registered for this request code; the result is then
        // left to the default handling.
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
           ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
    }

	private void initViewPager() {
		downloadedFragment = new DownloadedFragment(this);
		downloadingFragment = new DownloadingFragment(this, requestQueue, socialService, messageHandler);

        fragments = new java.util.ArrayList<Fragment>();
        // The order of this list fixes the page indexes that onClick and setCurrentItem rely on.
        fragments.add(downloadedFragment);
        fragments.add(downloadingFragment); 

        pagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }
	
	/**
	 * For example, with 3 finished and 1 running, the labels read "已下载(3)" and "下载中(1)".
	 */
	final void refreshCounts() {
		downloadedCount = MultiDownloadService.getFinishedCount();
		downloadingCount = MultiDownloadService.getDownloadingCount();
        downloadedRadio.setText("已下载" + "("+ downloadedCount +")");
        downloadingRadio.setText("下载中" + "("+downloadingCount+")");
	}
	
	
    // TitleBar相关
  	private void initHeadLayout() {
  		headLayout = (RelativeLayout) findViewById(R.id.head_layout);
  		titleView = (TextView) headLayout.findViewById(R.id.head_layout_center);
  		backButton = (ImageView) headLayout.findViewById(R.id.head_layout_back);
  		rightLayout = (LinearLayout) findViewById(R.id.head_layout_showRight);
  		// The right side of the header is hidden on this screen.
  		rightLayout.setVisibility(View.GONE);
  		viewPager = (ViewPager) findViewById(R.id.vp_download);
  		
  		backButton.setBackgroundResource(R.drawable.back_btn_selector);
  		backButton.setOnClickListener(new CloseClickListener(this));
  		titleView.setText(R.string.ewifi_download);
  	}

	private void initTabs() {
        downloadedRadio = (RadioButton) findViewById(R.id.rb_downloaded);
        downloadingRadio = (RadioButton) findViewById(R.id.rb_downloading);
        radioButtons.add(downloadedRadio);
        radioButtons.add(downloadingRadio);
        downloadedRadio.setOnClickListener(this);
        downloadingRadio.setOnClickListener(this);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		refreshCounts();
	}

	@Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the Volley queue's dispatchers, so pending requests are not processed after the
        // activity is gone.
        requestQueue.stop();
        super.onDestroy();
    }
    
	@Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.rb_downloaded: //已下载
    		viewPager.setCurrentItem(0);
    		break;
    	case R.id.rb_downloading: //下载中
    		viewPager.setCurrentItem(1);
    		break;
    	}
    }

	class DownloadPagerAdapter extends FragmentPagerAdapter{
	    
        public DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // The default PagerAdapter result is POSITION_UNCHANGED, so existing pages are kept
            // when the data set changes.
            return super.getItemPosition(object);
        }
    }
}
