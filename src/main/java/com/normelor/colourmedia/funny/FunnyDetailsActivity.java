/*
 * Full-screen pager over one channel's images, opened from FunnyImageActivity with the channel
 * under funny and the tapped index under position. bindData builds the image URL list and sets up
 * the pager. The page listener keeps the title, counter, share path, current URL and file name in
 * step with the visible page, and onClick uses those fields to save the cached bitmap or to share
 * a screenshot. dispatchTouchEvent tells taps from swipes, toggles the header and bottom bar on a
 * tap, and still passes each event on to the views.
 */
package com.normelor.colourmedia.funny;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.bean.ChannelChildBean;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.NetFileUtil;
import com.normelor.colourmedia.ewifi.utils.ShareHelper;
import com.normelor.colourmedia.funny.adapter.FunnyPagerAdapter;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class FunnyDetailsActivity extends Activity implements View.OnClickListener {

	private static final String sharePathPrefix = ImageHelper.imageCacheDir + "/";
	/**
	 * Target folder for saved images on external storage; the success toast appends this path.
	 */
	private static final String imageCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()
		+ "/DemoApp/ImageCache/";//图片缓存目录
	/**
	 * Together with fileName, this describes the visible page; both are set in bindData and again
	 * on each onPageSelected.
	 */
	String imageUrl;//当前图片地址
	String fileName;//当前图片文件名
	
	private Context context;
	private ImageView headBack;
	TextView titleView;
	TextView numberView;
	private LinearLayout headLayout;
	private ViewPager galleryPager;
	
	private LinearLayout bottomBar;
	private ImageView downloadButton;
	private ImageView shareButton;

	ChannelChildBean channel;
	List<String> urls;//图片地址列表
	/**
	 * Server base URL joined with the current article's file path, passed to ShareHelper on share.
	 */
	String shareImagePath;
	
	//umeng_social
	private UMSocialService socialService;
	private RequestQueue requestQueue;
	
	int position = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.funny_gellray);
		this.context = this;
		// Shared with the pager adapter, so its image requests run on this queue.
		requestQueue = Volley.newRequestQueue(context);
		channel = (ChannelChildBean) getIntent().getSerializableExtra("funny");
		// bindViews must run first, because bindData writes to titleView, numberView and the pager
		// found there.
		bindViews();
		bindData();
		//初始化友盟socialService对象
		socialService = UMServiceFactory.getUMSocialService("com.normelor.colourmedia.ewifi.nanjing");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels requests tagged with this activity once it leaves the screen; the queue itself
		// is stopped only in onDestroy.
		requestQueue.cancelAll(context);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result of a third-party login started during sharing to the matching single
		// sign-on handler; request codes with no handler are ignored.
		UMSsoHandler ssoHandler = socialService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 绑定数据
	 */
	private void bindData() {
		// Defaults to 0 when no position extra is given; it must lie within the contents list, or
		// the get calls below throw.
		position = getIntent().getIntExtra("position", 0);
		titleView.setText(channel.getContents().get(position).getContenTItitle());//图片标题
		// The counter is 1-based: position 2 of 10 contents shows 3/10.
		numberView.setText((position + 1) + "/" + channel.getContents().size());
		shareImagePath = AppUnifiedManager.baseUrl + channel.getContents().get(position).getContentIFilePath();
		//图片地址列表
		urls = new ArrayList<String>();
		for (ArticlesBean articles : channel.getContents()) {
			// Each article contributes only its first sectional drawing and must have at least
			// one, so urls holds one entry per content in the same order and pager index n maps to
			// urls[n].
			urls.add(ApiUrls.resolveUrl(articles.getSectionalDrawings().get(0)));
		}
		imageUrl = urls.get(position);
		// Keeps the text after the last slash, so a URL ending in img/2/cat.jpg gives cat.jpg;
		// with no slash, lastIndexOf returns -1 and the whole string is kept.
		fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
		FunnyPagerAdapter adapter = new FunnyPagerAdapter(context, channel.getContents(), requestQueue);
		// Keeps three pages on each side of the current one alive, so nearby images stay loaded
		// while swiping.
		galleryPager.setOffscreenPageLimit(3);
		galleryPager.setAdapter(adapter);
		// Jumps to the tapped image; the listener registered in bindViews handles later page
		// changes.
		galleryPager.setCurrentItem(position);
		// Both bars start hidden, which matches barsVisible starting as false.
		headLayout.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
	}
	
	/**
	 * 绑定控件
	 */
	private void bindViews(){
		headBack = (ImageView) findViewById(R.id.iv_funny_head_back);
		headBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView = (TextView) findViewById(R.id.tv_funny_content_title);
		numberView = (TextView) findViewById(R.id.tv_funny_num);
		headLayout = (LinearLayout) findViewById(R.id.ll_funny_head);
		bottomBar = (LinearLayout) findViewById(R.id.ll_down_share);
		downloadButton = (ImageView) findViewById(R.id.iv_funny_gallery_dwon);
		downloadButton.setOnClickListener(this);
		shareButton = (ImageView) findViewById(R.id.iv_funny_gallery_share);
		shareButton.setOnClickListener(this);
		galleryPager = (ViewPager) findViewById(R.id.gallery_funny_content);
		galleryPager.setOnPageChangeListener(pageListener);
	}

	/**
	 * As a field initializer this runs before onCreate, so the listener already exists when
	 * bindViews registers it.
	 */
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			titleView.setText(channel.getContents().get(arg0).getContenTItitle());//文章标题
			numberView.setText((arg0 + 1) + "/" + channel.getContents().size());
			shareImagePath = AppUnifiedManager.baseUrl + channel.getContents().get(arg0).getContentIFilePath();
			imageUrl = urls.get(arg0);
			fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageScrollStateChanged(int arg0) {}
	};
	
	@Override
	public void onClick(View v) {
		// The bitmap comes from an in-memory cache keyed by image URL, so it is found only once
		// that page's image has loaded. saveBitmap runs only when a bitmap was found, and either a
		// cache miss or a failed save shows the failure toast.
		if(v.getId() == R.id.iv_funny_gallery_dwon){//download
			Bitmap bitmap = com.normelor.colourmedia.ewifi.utils.ImageHelper.bitmapCache.get(imageUrl);
			if(bitmap != null && NetFileUtil.saveBitmap(bitmap, imageCacheDir, fileName)){
				Toast.makeText(context, getResources().getString(R.string.funny_down_success) + imageCacheDir, Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(context, R.string.funny_down_fail, Toast.LENGTH_SHORT).show();
			}
		}else if(v.getId() == R.id.iv_funny_gallery_share){//share
			try {
				// Shares a capture of the whole screen rather than the stored image, with the
				// title text as both title and content plus shareImagePath; exceptions are only
				// printed, so a failed share leaves the screen unchanged.
				Bitmap bitmap = ImageHelper.captureActivityScreen(this);
				String title = titleView.getText().toString().trim();
				ShareHelper shareHelper  = ShareHelper.getInstance();
				shareHelper.setShareParams(this, socialService, bitmap, title, title, shareImagePath);
				shareHelper.share(v);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 0 while the current gesture still counts as a tap, 1 once it has moved past the threshold or
	 * used two fingers.
	 */
	int touchMode = 0;
	float downX;
	float downY;
	float moveX = 0;
	float moveY = 0;
	private boolean barsVisible = false;//菜单是否可见
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean result = true;
		try {
			int pointCount = event.getPointerCount();
			// A second finger marks the gesture as not a tap, so pinch gestures do not toggle the
			// bars.
			if (pointCount == 2) {
				touchMode = 1;
			}
			if (pointCount == 1) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchMode = 0;
					downX = event.getX();
					downY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					// Only a gesture that stayed a tap shows or hides both bars together and flips
					// barsVisible.
					if (touchMode == 0) {
						if (barsVisible) {//可见
							headLayout.setVisibility(View.GONE);
							bottomBar.setVisibility(View.GONE);
						}else {
							headLayout.setVisibility(View.VISIBLE);
							bottomBar.setVisibility(View.VISIBLE);
						}
						barsVisible = !barsVisible;
					}
					break;
				case MotionEvent.ACTION_MOVE: // 触屏移动
					moveX = event.getX();
					moveY = event.getY();
					// Moving more than 5 pixels on either axis from the down point makes the
					// gesture a swipe; down at (100, 200) then move to (103, 204) stays a tap,
					// while a move to (110, 200) becomes a swipe.
					if(Math.abs(downX - moveX) > 5 || Math.abs(downY - moveY) > 5){//滑动
						touchMode = 1;
					}
					break;
				}
			}
			// Forwarded after the bookkeeping, so the pager still receives swipes and taps.
			result = super.dispatchTouchEvent(event);
		} catch (Exception e) {
			// On an exception the trace is printed and the default true is returned, marking the
			// event as consumed.
			e.printStackTrace();
		}
		return result;
	}
	
}
