/*
 * Shows a swipeable intro of four full-screen images with indicator dots, a close button and, for
 * logged-out users, login and register links. onCreate builds one ImageView per drawable, inflates
 * the layout, wires the pager adapter and page listener, and then creates one dot per page.
 * onPageSelected records currentPage and recolours the dots. Every touch also goes to a fling
 * detector that leaves through startMain when the user flings left on the last page. startMain
 * opens the main screen only when the activity was started with the "first" extra. onResume
 * rereads the login flag to show or hide the button row.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.normelor.colourmedia.users.UserRegisterActivity;

import java.util.ArrayList;

/**
 * 引导页类
 * 
 */
public class GuideActivity extends Activity implements View.OnClickListener {

	/** 标志点数组 */
	private ImageView[] dots;
	/** 每个引导页的View */
	private ArrayList<View> guideViews;
	/** 引导页面中的标志点 */
	private ImageView tempDot;
	/** 引导页面中的布局 */
	private ViewGroup guideLayout;
	/** 引导页面中的标志区布局 */
	private ViewGroup dotsLayout;
	/** 右上角的关闭按钮 */
	private ImageView closeButton;
	/** 存放引导页面图片的资源文件 */
	private int[] guideImages = new int[] { R.drawable.guide_1,
			R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4 };
	/** 引导页面中的ViewPager对象 */
	private ViewPager guidePager;
	/** 引导页面中底部按钮的布局 */
	private LinearLayout buttonsLayout;
	/** 用于判断是否是第一次进入应用的标识符 */
	private boolean fromFirstLaunch;
	private TextView loginText;
	private TextView registerText;
	private GestureDetector gestureDetector;
	/**
	 * Minimum leftward fling distance in pixels, set in onCreate to a third of the screen width.
	 */
	private int flingThreshold;
	/**
	 * Public static handle assigned to the guide in onCreate.
	 */
	public static GuideActivity instance = null;
	View placeholderView;
	/** 当前页面下标 */
	private int currentPage = 0;
	/** 用户是否已经登陆 */
	private boolean isLoggedIn = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Defaults to false, so without the extra, closing or flinging past the end simply
		// finishes the guide.
		fromFirstLaunch = getIntent().getBooleanExtra("first", false);
		LayoutInflater layoutInflater = getLayoutInflater();
		guideViews = new ArrayList<View>();
		for (int top = 0; top < guideImages.length; top++) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(guideImages[top]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			guideViews.add(imageView);
			// This call sits inside the loop, so the same activity is added to the manager's list
			// once per image, four times in all.
			AppUnifiedManager.getInstance().addActivity(this);
		}
		guideLayout = (ViewGroup) layoutInflater.inflate(R.layout.guide_index,
				null);
		closeButton = (ImageView) guideLayout.findViewById(R.id.iv_close);
		closeButton.setOnClickListener(closeListener);
		dotsLayout = (ViewGroup) guideLayout.findViewById(R.id.ll_start_viewPoints);
		guidePager = (ViewPager) guideLayout.findViewById(R.id.guidePages);
		loginText = (TextView) guideLayout
				.findViewById(R.id.tv_user_login_guide);
		registerText = (TextView) guideLayout
				.findViewById(R.id.tv_user_register_guide);
		loginText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		buttonsLayout = (LinearLayout) guideLayout
				.findViewById(R.id.ll_buttons);
		setContentView(guideLayout);
		guidePager.setAdapter(new GuidePagerAdapter());
		guidePager.setOnPageChangeListener(new GuidePageChangeListener());

		// 滑动操作
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division; for example, a 1080 px wide screen gives a threshold of 360 px.
		flingThreshold = dm.widthPixels / 3;
		// The detector is not attached to any view; it only sees events that dispatchTouchEvent
		// passes to it.
		gestureDetector = new GestureDetector(new GuideFlingListener());
		// Must run after guideViews is filled, because the number of dots is taken from its size.
		initDots();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so coming back from login or registration hides the buttons once
		// the flag is set. onClick also uses this value to ignore taps.
		isLoggedIn = PrefsUtils.getBoolean2(this, "isUserLogin", false);
		if (isLoggedIn) {
			buttonsLayout.setVisibility(View.GONE);
		} else {
			buttonsLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化标志点
	 */
	private void initDots() {
		dots = new ImageView[guideViews.size()];
		for (int i = 0; i < guideViews.size(); i++) {
			tempDot = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins and padding here are raw pixels, not density-independent units.
			lp.setMargins(15, 5, 15, 5);
			tempDot.setLayoutParams(lp);
			tempDot.setPadding(5, 0, 5, 0);
			dots[i] = tempDot;
			// Only the first dot starts highlighted, matching the pager's initial page 0.
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.guide_blue);
			} else {
				dots[i].setBackgroundResource(R.drawable.guide_grey);
			}
			dotsLayout.addView(dots[i]);
		}
	}

	/**
	 * 关闭按钮的监听器。
	 */
	private View.OnClickListener closeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_close:
				startMain();
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the detector handles a fling, the event is turned into ACTION_CANCEL before normal
		// dispatch. The pager and the buttons then receive a cancelled gesture instead of the
		// original event.
		if (gestureDetector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a non-empty list is cleared and dropped; an empty list is left in place.
		if (guideViews != null && guideViews.size() > 0) {
			guideViews.clear();
			guideViews = null;
		}
	}

	/** 觸摸事件 */
	private class GuideFlingListener extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			boolean result = false;
			// 在最后一页向左滑动足够距离时进入主页面
			if (currentPage == (guideViews.size() - 1)
					&& Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY()
							- e2.getY())
					&& (e1.getX() - e2.getX() <= -flingThreshold || e1.getX()
							- e2.getX() >= flingThreshold)
					&& e1.getX() - e2.getX() >= flingThreshold) {
				// Reached only on the last page, when horizontal travel exceeds vertical travel
				// and e1.x minus e2.x is at least flingThreshold, meaning the finger moved left.
				// For example, with a threshold of 360, moving from x 900 to x 500 gives 400 and
				// passes. A rightward move gives a negative value and never passes.
				startMain();
				result = true;
			}
			// Returning true makes dispatchTouchEvent cancel the event.
			return result;
		}
	}

	/** 如果是第一次启动，则进入main页面，否则直接关闭引导页 */
	final void startMain() {
		if (!fromFirstLaunch) {
			finish();
		} else {
			Intent mainIntent = new Intent();
			mainIntent.setClass(this, UpdateMainActivity.class);
			startActivity(mainIntent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_user_login_guide:
			if(!isLoggedIn){
				Intent intent = new Intent(this,UserLoginActivity.class);
				intent.putExtra("flag", 3);
				// Only the login intent adds FLAG_ACTIVITY_NEW_TASK; the register intent below
				// does not.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.tv_user_register_guide:
			if(!isLoggedIn){
				Intent regIntent = new Intent(this,UserRegisterActivity.class);
				regIntent.putExtra("type", 0);
				regIntent.putExtra("flag", 3);
				startActivity(regIntent);
			}			
			break;
		default:
			break;
		}	
	}

	/** 引导图片的适配器 */
	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return guideViews.size();
		}

		@Override
		public boolean isViewFromObject(View superview, Object subview) {
			// Pages are keyed by the views themselves, because instantiateItem returns the same
			// view it adds.
			return superview == subview;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(guideViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(guideViews.get(position));
			// The added view is returned as the page key, which isViewFromObject compares by
			// identity.
			return guideViews.get(position);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable parcelable, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved; pages are rebuilt from guideImages whenever onCreate runs.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/** 页面切换的监听器 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// onFling compares this value with the last index to decide whether leaving is
			// allowed.
			currentPage = position;
			for (int i = 0; i < dots.length; i++) {
				// 当前页的点高亮，其余点置灰
				dots[position].setBackgroundResource(R.drawable.guide_blue);
				// The selected dot is set blue on every pass and each other dot is set grey, so
				// exactly one dot ends up highlighted.
				if (position != i) {
					dots[i].setBackgroundResource(R.drawable.guide_grey);
				}
			}
		}
	}

}
