package com.normelor.colourmedia.ewifi.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.activity.VideoMainActivity;
import com.normelor.colourmedia.ewifi.activity.VideoPlayerActivity;
import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.BannerView;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.State;

/**
 * The video channel: a tab and a grid page per child of the cached tree, tabs and pages in step,
 * the banner, a tap on a video opens the player and credits its gold.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoMainActivityTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private final Application app = RuntimeEnvironment.getApplication();
	private String tree;

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Before
	public void setUp() throws Exception {
		InputStream in = app.getAssets().open("channel/video.json");
		tree = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		PrefsUtils.putString(app, "veido", tree);
	}

	private VideoMainActivity open() {
		Intent intent = new Intent(app, VideoMainActivity.class).putExtra("type", "veido");
		VideoMainActivity activity = Robolectric.buildActivity(VideoMainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static VideoChannelFragment page(VideoMainActivity activity, int index) {
		return (VideoChannelFragment) ((FragmentPagerAdapter) activity.getContentPager().getAdapter()).getItem(index);
	}

	@Test
	public void tabsAndPagesMoveTogetherAndATapOpensThePlayerWithGold() throws Exception {
		CryptAES.init();
		final State.User user = stub.state().addUser("13800000001", "secret01");
		PrefsUtils.putBoolean(app, "isUserLogin", true);
		PrefsUtils.putInt(app, "user_uid", user.uid);

		VideoMainActivity activity = open();
		assertEquals("视频", ((TextView) activity.findViewById(R.id.head_layout_center)).getText().toString());
		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_nav_content);
		assertEquals(4, tabs.getChildCount());
		assertEquals("电影", ((RadioButton) tabs.getChildAt(1)).getText().toString());
		BannerView banner = (BannerView) activity.findViewById(R.id.video_banner);
		assertEquals(View.VISIBLE, banner.getVisibility());

		ViewPager pager = activity.getContentPager();
		((RadioButton) tabs.getChildAt(3)).performClick();
		assertEquals(3, pager.getCurrentItem());
		pager.setCurrentItem(2);
		assertTrue(((RadioButton) tabs.getChildAt(2)).isChecked());
		pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();

		final VideoChannelFragment first = page(activity, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return first.channelGrid.getAdapter() != null && first.channelGrid.getAdapter().getCount() == 4;
			}
		});
		GridView grid = first.channelGrid;
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("搞笑视频 2", ((TextView) cell.findViewById(R.id.activity_video_title)).getText().toString());
		grid.performItemClick(cell, 1, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent player = shadowOf(app).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("12102", ((ArticlesBean) player.getSerializableExtra("videoBean")).getContentId());
		assertEquals("2", player.getStringExtra("gold_money"));
		// the grid still lists from its start
		assertEquals("0", first.page);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return stub.state().gold(user.uid) == 2;
			}
		});
	}

	@Test
	public void aChannelWithTwoChildrenSwitchesTabs() throws Exception {
		JsonObject root = JsonParser.parseString(tree).getAsJsonObject();
		JsonArray children = root.getAsJsonObject("info").getAsJsonArray("children");
		children.remove(3);
		children.remove(2);
		PrefsUtils.putString(app, "veido", root.toString());

		VideoMainActivity activity = open();
		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_nav_content);
		assertEquals(2, tabs.getChildCount());
		((RadioButton) tabs.getChildAt(1)).performClick();
		assertEquals(1, activity.getContentPager().getCurrentItem());
	}

	@Test
	public void aRotationRebuildsTheScreen() {
		Intent intent = new Intent(app, VideoMainActivity.class).putExtra("type", "veido");
		ActivityController<VideoMainActivity> controller = Robolectric.buildActivity(VideoMainActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();

		// the pages the system restores come back through the fragment's no-arg constructor
		VideoMainActivity activity = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_nav_content);
		assertEquals(4, tabs.getChildCount());
		assertEquals(4, activity.getContentPager().getAdapter().getCount());
	}
}
