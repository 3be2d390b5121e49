package com.normelor.colourmedia.funny;

import static com.normelor.colourmedia.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.channel.ChannelBean;
import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.bean.ChannelChildBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;

/**
 * The funny channel: a tile loads its sub-channel from the server and opens the image grid (or the
 * jokes); a grid tap opens the pager with n/N, which follows the page; a tap toggles the bars; the
 * download button saves the shown image.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the image cache opens (ImageHelper's class load) after storage is mounted here.
@org.robolectric.annotation.Config(instrumentedPackages = "com.normelor.colourmedia.funny")
public class FunnyActivityTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	/** Storage mounted with room, before the image cache opens (ImageHelper's class load). */
	@Before
	public void storage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(com.normelor.colourmedia.ewifi.activity.image.ImageHelper.imageCacheDir, 100000, 100000, 100000);
	}

	/** The funny channel tree as the server gives it (the caller passes its info as "quba"). */
	static ChannelChildBean quba() {
		String json = Data.text("content/channels/quba.json");
		com.normelor.colourmedia.channel.ChannelChildBean info = new Gson().fromJson(json, ChannelBean.class).getInfo();
		return new Gson().fromJson(new Gson().toJson(info), ChannelChildBean.class);
	}

	private Intent tap(int tile) {
		// the base URL the app start sets
		AppUnifiedManager.getInstance().setCurrentUrl(AppUnifiedManager.baseUrl);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunnyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("quba", quba());
		intent.putExtras(bundle);
		final Activity hub = Robolectric.buildActivity(FunnyActivity.class, intent).setup().get();
		hub.findViewById(tile).performClick();
		await(() -> shadowOf(hub).peekNextStartedActivity() != null);
		return shadowOf(hub).getNextStartedActivity();
	}

	@Test
	public void aTileOpensItsImagesAndThePagerCountsAndSavesTheShownImage() throws Exception {
		Intent grid = tap(R.id.rl_funny_amuse);
		assertEquals(FunnyImageActivity.class.getName(), grid.getComponent().getClassName());
		FunnyImageActivity images = Robolectric.buildActivity(FunnyImageActivity.class, grid).setup().get();
		assertEquals("搞笑", ((TextView) images.findViewById(R.id.head_layout_center)).getText().toString());
		GridView gv = (GridView) images.findViewById(R.id.gv_funny_child);
		assertEquals(3, gv.getAdapter().getCount());
		gv.performItemClick(null, 1, 1);
		Intent details = shadowOf(images).getNextStartedActivity();
		assertEquals(1, details.getIntExtra("position", -1));

		final FunnyDetailsActivity pager = Robolectric.buildActivity(FunnyDetailsActivity.class, details).setup().get();
		TextView num = (TextView) pager.findViewById(R.id.tv_funny_num);
		assertEquals("2/3", num.getText().toString());
		// a tap (down and up in place) shows the bars
		View head = pager.findViewById(R.id.ll_funny_head);
		assertEquals(View.GONE, head.getVisibility());
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(View.VISIBLE, head.getVisibility());

		((ViewPager) pager.findViewById(R.id.gallery_funny_content)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("3/3", num.getText().toString());
		assertEquals("搞笑 3", ((TextView) pager.findViewById(R.id.tv_funny_content_title)).getText().toString());

		// the shown image (funny3) is saved once the pager has loaded it
		await(() -> com.normelor.colourmedia.ewifi.utils.ImageHelper.bitmapCache.get(pager.imageUrl) != null);
		assertTrue(pager.imageUrl, pager.imageUrl.endsWith("/content/images/funny3.png"));
		pager.findViewById(R.id.iv_funny_gallery_dwon).performClick();
		assertEquals(pager.getString(R.string.funny_down_success)
				+ android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/DemoApp/ImageCache/",
				ShadowToast.getTextOfLatestToast());
		assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DemoApp/ImageCache/funny3.png").isFile());
	}

	@Test
	public void theJokeTileListsTheJokes() throws Exception {
		Intent jokes = tap(R.id.rl_funny_joke);
		assertEquals(FunnyJokeActivity.class.getName(), jokes.getComponent().getClassName());
		FunnyJokeActivity list = Robolectric.buildActivity(FunnyJokeActivity.class, jokes).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_funny_joke);
		assertEquals(3, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertNotNull(row);
		assertEquals("这是第1个段子。", ((TextView) row).getText().toString());
	}
}
