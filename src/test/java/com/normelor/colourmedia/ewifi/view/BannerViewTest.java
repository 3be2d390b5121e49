package com.normelor.colourmedia.ewifi.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.normelor.colourmedia.ewifi.nanjing.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerViewTest {
	private static final String ADS = "[{\"id\":\"10\",\"contents\":["
			+ "{\"advtiseTitle\":\"first\",\"advtiseImg\":\"a.png\",\"advtisePath\":\"http://a.example/\",\"showLocation\":\"android,ios\"},"
			+ "{\"advtiseTitle\":\"ios only\",\"advtiseImg\":\"b.png\",\"advtisePath\":\"http://b.example/\",\"showLocation\":\"ios\"},"
			+ "{\"advtiseTitle\":\"second\",\"advtiseImg\":\"c.png\",\"advtisePath\":\"http://c.example/\",\"showLocation\":\"android\"}]},"
			+ "{\"id\":\"11\",\"contents\":[{\"advtiseTitle\":\"other\",\"advtiseImg\":\"d.png\",\"showLocation\":\"android\"}]}]";

	@Test
	public void showsTheAndroidAdsOfItsIdAndScrollsEndlessly() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BannerView banner = new BannerView(activity, Robolectric.buildAttributeSet().build());
		banner.loadAdvertises(ADS, "10", Volley.newRequestQueue(activity));
		TextView title = (TextView) banner.findViewById(R.id.tv_banner_name);

		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(2, ((ViewGroup) banner.findViewById(R.id.ll_banner_viewPoints)).getChildCount());
		assertEquals("first", title.getText().toString());

		// one auto-scroll tick, then one more: past the last ad the banner shows the first again
		new AutoScrollTask(banner).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("second", title.getText().toString());
		new AutoScrollTask(banner).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, banner.viewPager.getCurrentItem());
		assertEquals("first", title.getText().toString());
		banner.destroy();
	}

	@Test
	public void hidesItselfWithoutAds() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BannerView banner = new BannerView(activity, Robolectric.buildAttributeSet().build());
		banner.loadAdvertises(ADS, "12", Volley.newRequestQueue(activity));
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void marksTheShownAdsDotAndTakesAReleaseWithoutAPress() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BannerView banner = new BannerView(activity, Robolectric.buildAttributeSet().build());
		banner.loadAdvertises(ADS, "10", Volley.newRequestQueue(activity));
		ViewGroup dots = (ViewGroup) banner.findViewById(R.id.ll_banner_viewPoints);
		assertEquals(R.drawable.guide_dot_now, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.guide_dot, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());

		// the finger went down outside the banner and is lifted on it: auto-scroll restarts
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0);
		banner.viewPager.dispatchTouchEvent(up);
		up.recycle();
		banner.destroy();
	}
}
