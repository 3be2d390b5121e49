/*
 * Hosts a two-page pager, with the desktop app grid at index 0 and a WebFragment at index 1,
 * switched by two radio buttons. Checking a radio button moves the pager in onCheckedChanged, and
 * a page change checks the matching button in onPageSelected, so radioButtons must stay in the
 * same order as fragments. onResume shows a banner that leads to the Wi-Fi tab, and a first-start
 * dot stays visible until page 1 is first opened.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.normelor.colourmedia.ewifi.adapter.ChannelPagerAdapter;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.WifiUtils;

import java.util.ArrayList;

public class SurfingFragment extends Fragment implements ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener {
	private ViewPager viewPager;
	private RadioButton appRadio, webRadio;
	private ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();
	private ArrayList<Fragment> fragments = null;
	private ImageView dotView;
	/**
	 * Loaded from the first_start preference in onCreate, with false as the default;
	 * onPageSelected clears only this field.
	 */
	private boolean firstStart = true;
	DesktopAppsFragment desktopFragment;
	WebFragment videoFragment;
	private RelativeLayout noSurfLayout;
	
	/**
	 * Optional callback told of every page selection; when it is null, no callback is made.
	 */
	private PageSelectListener pageSelectListener;
	public interface PageSelectListener {
		public void onPageChanged(int position);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firstStart = PrefsUtils.getBoolean2(getActivity(), "first_start", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_surfing, null);
		initViews(rootView);
		return rootView;
	}
	
	

	@Override
	public void onResume() {
		// The banner is hidden on a known SSID when logged in, and on any other network; it shows
		// only on a known SSID without a login.
		if(WifiUtils.isConnectedToKnownSsid(getActivity()) && WifiUtils.isLoggedIn(getActivity())
				||!WifiUtils.isConnectedToKnownSsid(getActivity())){
			noSurfLayout.setVisibility(View.GONE);
		}else{
			noSurfLayout.setVisibility(View.VISIBLE);
		}
		// Passes every resume of this fragment on to the web page fragment.
		videoFragment.onResume();
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// After this point isLastPage would fail on the null list, so page queries are valid only
		// while the view exists.
		fragments.clear();
		fragments = null;
		super.onDestroyView();
	}

	private void initViews(View rootView) {
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_surfing);
        noSurfLayout = (RelativeLayout) rootView.findViewById(R.id.tv_nosurf);
        noSurfLayout.setOnClickListener(new NoSurfClickListener(this));
		dotView = (ImageView) rootView.findViewById(R.id.iv_surfing_dot);
		// The dot shows only while firstStart is true, and onPageSelected hides it the first time
		// page 1 is opened.
		dotView.setVisibility(firstStart ? View.VISIBLE : View.GONE);
		fragments = new ArrayList<Fragment>();
		
		desktopFragment = new DesktopAppsFragment();
    	videoFragment = new WebFragment();
		
		// This order fixes the page indexes, 0 for the app grid and 1 for the web page, matching
		// the radio ids in onCheckedChanged.
		fragments.add(desktopFragment);
		fragments.add(videoFragment);
		ChannelPagerAdapter adapter = new ChannelPagerAdapter(getFragmentManager(), viewPager, fragments);
		viewPager.setAdapter(adapter);
		// Asks ancestor views not to intercept the pager's touch events.
		viewPager.requestDisallowInterceptTouchEvent(true);
		viewPager.setOnPageChangeListener(this);
		initRadioButtons(rootView);
	}

	private void initRadioButtons(View root) {
		appRadio = (RadioButton) root.findViewById(R.id.rb_surfing_app);
		webRadio = (RadioButton) root.findViewById(R.id.rb_surfing_web);
		// Cleared first so a recreated view leaves no stale buttons in the list, which
		// onPageSelected indexes by page.
		radioButtons.clear();
		radioButtons.add(appRadio);
		radioButtons.add(webRadio);
		for (RadioButton rb : radioButtons) {
			rb.setOnCheckedChangeListener(this);
		}
	}

	public ViewPager getViewPager() {
		return this.viewPager;
	}

	public void setPageSelectListener(PageSelectListener listener) {
		this.pageSelectListener = listener;
	}

	public boolean isFirstPage() {
		int currentPageIndex = viewPager.getCurrentItem();
		return currentPageIndex == 0;
	}

	public boolean isLastPage() {
		int currentPageIndex = viewPager.getCurrentItem();
		// With two pages the last index is 1.
		int lastPageIndex = fragments.size() - 1;
		return currentPageIndex == lastPageIndex;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Uncheck events are ignored, so only the newly checked button moves the pager.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rb_surfing_app:
				viewPager.setCurrentItem(0);
				break;
			case R.id.rb_surfing_web:
				viewPager.setCurrentItem(1);
				break;
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		if (pageSelectListener != null) {
			pageSelectListener.onPageChanged(arg0);
		}
		if (arg0 == 1 && firstStart) {
			dotView.setVisibility(View.GONE);
			firstStart = false;
		}
		// Keeps the radio row in step when the page changes by swiping.
		radioButtons.get(arg0).setChecked(true);
	}

	public int getCurrentPage() {
		return viewPager.getCurrentItem();
	}

}
