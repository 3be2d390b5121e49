/*
 * Shows one video channel as a row of scrollable radio tabs, one per sub-channel, over a ViewPager
 * holding one VideoChannelFragment per sub-channel, with an ad banner above. The channel comes
 * from the intent's "type" extra through ChannelUtil's local lookup, and a network refresh of the
 * channel is requested at the same time. onCreate fills children first, because initNav sizes the
 * tabs from it and initPages builds one tab and one fragment per entry. The pager and radio-group
 * listeners receive this activity, which exposes the pager and its position through public
 * getters.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.Context;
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

import com.normelor.colourmedia.channel.ChannelChildBean;
import com.normelor.colourmedia.channel.ChannelUtil;
import com.normelor.colourmedia.ewifi.adapter.ChannelPagerAdapter;
import com.normelor.colourmedia.ewifi.adapter.VideoAdapter;
import com.normelor.colourmedia.ewifi.discover.VideoChannelFragment;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.BannerView;
import com.normelor.colourmedia.ewifi.view.SyncHorizontalScrollView;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

public class VideoMainActivity extends FragmentActivity {
    private Context context;
    /**
     * 横向滚动导航条
     */
    SyncHorizontalScrollView navScrollView;

    private RelativeLayout navLayout;
    private ImageView navLeftArrow;
    private ImageView navRightArrow;
    VideoAdapter navAdapter;
    RadioGroup navRadioGroup;

    private TextView titleText;
    private ImageView backButton;

    private LayoutInflater inflater;
    /**
     * Width in pixels of each tab; it stays 1 when there are no sub-channels.
     */
    private int tabWidth = 1;
    /**
     * Each instance holds its own pager. It is first
     * bound to R.id.mViewPager and then rebound to R.id.vp_video, and the second lookup is the one
     * all pager calls use.
     */
    ViewPager contentPager;
    private RelativeLayout headLayout;
    RequestQueue requestQueue;
    private LinearLayout rightHeadLayout;

    private BannerView bannerView;
    private ArrayList<Fragment> fragments = null;
    String channelType;
    ChannelChildBean channel = null;
    List<ChannelChildBean> children = null;
    /**
     * Type id passed with the stored focal selections when the banner loads its advertisements.
     */
    private static final String typeId = "12";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_play_main);
        context = this;

        requestQueue = Volley.newRequestQueue(this);
        channelType = getIntent().getStringExtra("type");
        channel = ChannelUtil.getChannel(context, channelType).getInfo();
        ChannelUtil.getChannelByNet(context, channelType, requestQueue);
        children = new ArrayList<>();
        // A missing channel leaves children empty, so no tabs or pages are built.
        if (channel != null) {
            for (ChannelChildBean child : channel.getChildren()) {
                children.add(child);
            }
        }

        initNav();
        initPages();
        bindPageListeners();
    }

    private void bindPageListeners() {
        contentPager
                .setOnPageChangeListener(new VideoMainPageChangeListener(this));
        navRadioGroup
                .setOnCheckedChangeListener(new VideoMainCheckedListener(this));
    }

    private void initNav() {
        navLayout = (RelativeLayout) findViewById(R.id.rl_nav);
        navScrollView = (SyncHorizontalScrollView) findViewById(R.id.shsv_nav_tab);
        navRadioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
        navLeftArrow = (ImageView) findViewById(R.id.iv_nav_left);
        navRightArrow = (ImageView) findViewById(R.id.iv_nav_right);
        contentPager = (ViewPager) findViewById(R.id.mViewPager);

        navScrollView.bindNavViews(navLayout, navLeftArrow, navRightArrow, this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (children != null && children.size() > 0) {
            // At most four tabs fit across the screen. Example: a 1080 px wide display gives 270
            // px per tab with four or more children, and 360 px each with three.
            if (children.size() >= 4) {
                tabWidth = metrics.widthPixels / 4;
            } else {
                tabWidth = metrics.widthPixels / children.size();
            }
        }

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        titleText = (TextView) headLayout
                .findViewById(R.id.head_layout_center);
        backButton = (ImageView) headLayout.findViewById(R.id.head_layout_back);
        rightHeadLayout = (LinearLayout) findViewById(R.id.head_layout_showRight);
        rightHeadLayout.setVisibility(View.GONE);
        backButton.setBackgroundResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(new VideoMainFinishClickListener(this));

        titleText.setText(R.string.ewifi_video);
        if (channel != null) {
            titleText.setText(channel.getChineseName());
        }
        contentPager = (ViewPager) findViewById(R.id.vp_video);
        bannerView = (BannerView) findViewById(R.id.video_banner);
        String focalSelects = PrefsUtils.getString2(context, "focalselects",
                null);
        bannerView.loadAdvertises(focalSelects, typeId, requestQueue);
    }

    public ViewPager getContentPager() {
        return contentPager;
    }

    private void initPages() {
        try {
            navRadioGroup.removeAllViews();
            fragments = new ArrayList<>();
            if (children != null) {
                for (int i = 0; i < children.size(); i++) {
                    VideoChannelFragment channelFragment = new VideoChannelFragment(
                            this, children.get(i), requestQueue);
                    fragments.add(channelFragment);
                    RadioButton radioButton = (RadioButton) inflater.inflate(
                            R.layout.nav_radiogroup_item, null);
                    // Each button's id is its list index, so a checked id equals the position of
                    // the matching fragment in fragments and in the pager.
                    radioButton.setId(i);
                    radioButton.setText(children.get(i).getChineseName());
                    radioButton.setLayoutParams(new ViewGroup.LayoutParams(tabWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    navRadioGroup.addView(radioButton);
                }
            }
            ((RadioButton) navRadioGroup.getChildAt(0)).performClick();
            ChannelPagerAdapter mAdapter = new ChannelPagerAdapter(
                    getSupportFragmentManager(), contentPager, fragments);
            contentPager.setAdapter(mAdapter);
            contentPager.requestDisallowInterceptTouchEvent(true);
            contentPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFirstPage() {
        return contentPager.getCurrentItem() == 0;
    }

    public boolean isLastPage() {
        // Example: with five sub-channel fragments the last index is 4.
        return contentPager.getCurrentItem() == fragments.size() - 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The list is cleared only when it holds fragments; in both cases the banner is destroyed
        // and the request queue is stopped.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
            fragments = null;
        }
        bannerView.destroy();
        requestQueue.stop();
        super.onDestroy();
    }

    public int getCurrentPageIndex() {
        return contentPager.getCurrentItem();
    }

    public interface PageChangeCallback {
        void onTabSelected(int tabIndex);
    }
}
