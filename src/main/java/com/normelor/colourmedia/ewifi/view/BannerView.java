/*
 * Shows a paged advert strip with dot indicators and a title, and moves it on a timer.
 * loadAdvertises parses a JSON list of groups, or a bundled asset when no response text is given.
 * It keeps the adverts of groups whose id matches and whose show location mentions android. It
 * then builds the dots, hands the same list to BannerPagerAdapter and starts a five-second timer.
 * Only the two-argument constructor inflates the layout and finds the pager, dots container and
 * title, so loading needs a view built that way; destroy cancels the timer.
 */
package com.normelor.colourmedia.ewifi.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.bean.FocalsBean;
import com.normelor.colourmedia.ewifi.bean.FocalsBean.AdvtiseBean;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtil;
import com.normelor.colourmedia.ewifi.utils.AssetUtils;
import com.normelor.colourmedia.ewifi.utils.GoldUtil;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实现了广告条自动循环播放。
 */
public class BannerView extends FrameLayout{
	private Context context;
	ViewPager viewPager;
	private ViewGroup dotsContainer;
	private TextView titleView;
	private RequestQueue requestQueue;
	/**
	 * One indicator per advert, rebuilt by initDots so that dot i matches advertises index i,
	 * which setDicator relies on.
	 */
	private ImageView[] dots;
	private ImageView dotView;
	Handler handler;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Filled by parseAdvertises and passed by reference to BannerPagerAdapter, so the adapter and
	 * the dots read the same list.
	 */
	List<AdvtiseBean> advertises;
	GoldUtil goldUtil;
	public BannerView(Context context) {
		super(context);
		goldUtil = new GoldUtil(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.banner_viewpager, this);	
		advertises = new ArrayList<AdvtiseBean>();		
		goldUtil = new GoldUtil(context);
		
		initViews(context);
		handler = new BannerHandler(this);
	}
	
	private void initViews(Context context){		
		viewPager = (ViewPager) findViewById(R.id.viewpager_banner);
		viewPager.setOnTouchListener(new BannerTouchListener(this));
		viewPager.setOnPageChangeListener(new BannerPageListener(this));
		dotsContainer = (ViewGroup) findViewById(R.id.ll_banner_viewPoints);
  		titleView = (TextView) findViewById(R.id.tv_banner_name);
  		
  		// Asks the parent not to intercept touch events, so swipes inside the banner reach the
  		// pager rather than a scrolling container around it.
  		viewPager.getParent().requestDisallowInterceptTouchEvent(true);
	}
	
	private void initDots() {
		dotsContainer.removeAllViews();
		// Sizing the array from the current list keeps dots.length equal to advertises.size();
		// three adverts give three 10 by 10 pixel dots, each with an 8 pixel right margin as
		// spacing.
		dots = new ImageView[advertises.size()];
		for (int i = 0; i < dots.length; i++) {
			dotView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10,10);
			params.setMargins(1,1,8,1);
			dotView.setLayoutParams(params);
			dotView.setPadding(1, 0, 1, 0);
			dots[i] = dotView;
			dotsContainer.addView(dots[i]);
		}
		// Highlights the first dot and shows the first title; this is only reached with a
		// non-empty list, so index 0 exists.
		setDicator(0);
	}

	/**
	 * Expects pos already in 0..advertises.size()-1, because it indexes both advertises and dots
	 * directly; a raw pager position from the unbounded adapter must be reduced first.
	 */
	public void setDicator(int pos) {
		titleView.setText(advertises.get(pos).getAdvtiseTitle());
		for (int i = 0; i < advertises.size(); i++) {
			if (i == pos) {					
				dots[i].setBackgroundResource(R.drawable.guide_dot_now);
			} else {
				dots[i].setBackgroundResource(R.drawable.guide_dot);
			}
		}
	}
	
	
	void startAutoScroll(){
		// stopAutoScroll nulls both fields, so the checks below always create a fresh Timer and
		// task; a cancelled Timer or TimerTask cannot be scheduled again.
		stopAutoScroll();
		if(timer == null)
			timer = new Timer();
		if(timerTask == null)
			timerTask = new AutoScrollTask(this);
		// The first step comes after five seconds and then every five seconds, on the Timer's own
		// background thread.
		timer.schedule(timerTask, 5000, 5000);
	}
	
	void stopAutoScroll(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		if(timerTask != null){
			timerTask.cancel();
			timerTask = null;
		}
	}
		
	public void loadAdvertises(String responseStr, String id, RequestQueue requestQueue){
		this.requestQueue = requestQueue;
		// Parsing must finish first, because showAdvertises decides between showing and hiding
		// from the size of the resulting list.
		parseAdvertises(responseStr, id);
		showAdvertises();
	}
	
	public void destroy(){
		stopAutoScroll();
	}
	
	private void parseAdvertises(String responseStr, String id){
		// Null or empty response text falls back to the bundled advertiseList.json asset; both
		// branches apply the same filter.
		if (responseStr != null && responseStr.length() > 0) {
			String result = AppUtil.stripWhitespace(responseStr);
			
			Gson gson = new Gson();
			// Malformed response text throws JsonSyntaxException out of loadAdvertises here,
			// before the list is cleared; only the asset branch catches it.
			List<FocalsBean> focals = gson.fromJson(result, new AdvertiseListType(this).getType());
			advertises.clear();
			if (focals != null) {
				for(Iterator<FocalsBean> it = focals.iterator(); it.hasNext();){
					FocalsBean focalsBean = it.next();
					// Every group with a matching id adds its adverts in order, so duplicate ids
					// concatenate; an advert is kept only when its show location contains the text
					// android.
					if (focalsBean.getId().equals(id)) {
						for (Iterator<AdvtiseBean> itBean = focalsBean.getContents().iterator(); itBean.hasNext();) {
							AdvtiseBean bean = (AdvtiseBean)itBean.next();
							String showLocation = bean.getShowLocation();
							if(showLocation.contains("android")){
								advertises.add(bean);
							}
						}
					}

				}
			}
		}else{
			try {
				String jsonStr = AssetUtils.readAssetFile(context, "advertiseList.json");
				// If the asset is malformed, the list keeps whatever it held before this call,
				// because clear has not run yet.
				List<FocalsBean> focals = new Gson().fromJson(jsonStr, new AdvertiseListType(this).getType());
				advertises.clear();
				if(focals != null){
					for(Iterator<FocalsBean> it = focals.iterator(); it.hasNext();){
						FocalsBean focalsBean = it.next();
						if (focalsBean.getId().equals(id)) {
							for (Iterator<AdvtiseBean> itBean = focalsBean.getContents().iterator(); itBean.hasNext();) {
								AdvtiseBean bean = (AdvtiseBean)itBean.next();
								String showLocation = bean.getShowLocation();
								if(showLocation.contains("android")){
									advertises.add(bean);
								}
							}
						}
					}
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void showAdvertises(){
		try {			
			// An empty result hides the whole banner with GONE, and no dots, adapter or timer are
			// set up.
			if(advertises != null && advertises.size() > 0){
				initDots();
				BannerPagerAdapter adapter = new BannerPagerAdapter(context, advertises, requestQueue);
				viewPager.setAdapter(adapter);
				
				// Restarts rather than adds a timer, so repeated loads never leave two timers
				// running.
				startAutoScroll();
				
			}else{
				this.setVisibility(GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public class BannerPagerAdapter extends PagerAdapter {		
		Context context;
		private List<AdvtiseBean> advertises;
		private RequestQueue requestQueue;
	    
		public BannerPagerAdapter(Context context, List<AdvtiseBean> advertises,
				RequestQueue requestQueue){
			this.context = context;
			this.advertises = advertises;
			this.requestQueue = requestQueue;
		}

		@Override
		public int getCount() {
			// Reports an effectively unlimited page count so the pager can keep moving forward;
			// instantiateItem wraps positions back onto the real list.
			return Integer.MAX_VALUE;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Position modulo list size picks the advert: with three adverts, position 7 gives 7 %
			// 3 = 1, the second advert. The list is never empty here, since the adapter is only
			// set when adverts exist.
			final AdvtiseBean bean = advertises.get(position%advertises.size());
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ScaleType.FIT_XY);
			
			imageView.setOnClickListener(new BannerItemClickListener(this, bean));
			
			String path = ApiUrls.resolveUrl(bean.getAdvtiseImg());
			imageView.setTag(path);
			ImageHelper.loadImage(path, imageView, requestQueue);
			container.addView(imageView, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);

			// The ImageView itself serves as the page key, which is why isViewFromObject compares
			// by identity and destroyItem removes it directly.
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

}
