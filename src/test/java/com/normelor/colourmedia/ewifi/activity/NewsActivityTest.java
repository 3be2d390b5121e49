package com.normelor.colourmedia.ewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.channel.ChannelChildBean;
import com.normelor.colourmedia.dragnews.ChannelItem;
import com.normelor.colourmedia.dragnews.ChannelStore2;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * The news channel: tabs from the cached tree in the user's saved order, the server's newer tree
 * cached for next time with its new channels appended, "+" opens the editor, result 2 rebuilds.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	static String asset(String name) throws Exception {
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name);
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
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
	public void cachedTree() throws Exception {
		PrefsUtils.putString(app, "news", asset("channel/news.json"));
		AppUnifiedManager.getInstance().setHost("m.portal.example");
	}

	private ActivityController<NewsActivity> open() {
		Intent intent = new Intent(app, NewsActivity.class).putExtra("type", "news");
		ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static List<String> tabs(NewsActivity activity) {
		RadioGroup group = (RadioGroup) activity.findViewById(R.id.rg_nav_content);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			names.add(((RadioButton) group.getChildAt(i)).getText().toString());
		}
		return names;
	}

	private static List<ChannelItem> items(String... names) {
		List<ChannelItem> items = new ArrayList<ChannelItem>();
		for (String n : names) {
			items.add(new ChannelItem(0, n, 0, 1, n, ""));
		}
		return items;
	}

	@Test
	public void tabsFollowTheSavedOrderAndTheEditorsResultRebuildsThem() throws Exception {
		ActivityController<NewsActivity> controller = open();
		final NewsActivity activity = controller.get();
		assertEquals("[头条, 社会, 娱乐, 体育, 科技, 财经]", tabs(activity).toString());
		assertEquals(6, activity.viewPager.getAdapter().getCount());

		((RadioButton) activity.navGroup.getChildAt(4)).performClick();
		assertEquals(4, activity.viewPager.getCurrentItem());
		activity.viewPager.setCurrentItem(1);
		assertTrue(((RadioButton) activity.navGroup.getChildAt(1)).isChecked());

		activity.findViewById(R.id.add_news_channel).performClick();
		ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(NewsClassifyActivity.class.getName(), editor.intent.getComponent().getClassName());
		assertEquals(1, editor.requestCode);
		assertEquals("新闻", editor.intent.getStringExtra("Ntitle"));
		assertEquals(6, ((ChannelChildBean) editor.intent.getSerializableExtra("news")).getChildren().size());

		// what the editor's save leaves in the store
		ChannelStore2 store = ChannelStore2.getInstance(IssAppContext.getInstance().getDragNewsManager());
		store.clearChannels();
		store.saveUserChannels(items("keji", "toutiao", "caijing"));
		store.saveOtherChannels(items("shehui", "yule", "tiyu"));
		controller.pause().stop();
		shadowOf(activity).receiveResult(editor.intent, 2, null);
		controller.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[科技, 头条, 财经]", tabs(activity).toString());
		assertEquals(3, activity.viewPager.getAdapter().getCount());
		// the pages are the new tabs' pages, not the old ones at the same places
		assertTrue(((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(0).isAdded());
	}

	@Test
	public void aRotationRebuildsTheTabs() throws Exception {
		NewsActivity activity = open().recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		// six cached tabs, and the server's new one when it has come
		assertTrue(activity.viewPager.getAdapter().getCount() >= 6);
	}

	@Test
	public void theServersNewChannelIsCachedThenAppendedAndSaved() throws Exception {
		ChannelStore2 store = ChannelStore2.getInstance(IssAppContext.getInstance().getDragNewsManager());
		store.saveUserChannels(items("shehui", "toutiao", "yule", "tiyu", "keji"));
		store.saveOtherChannels(items("caijing"));

		open();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PrefsUtils.getString2(app, "news", "").contains("junshi");
			}
		});

		NewsActivity activity = open().get();
		assertEquals("[社会, 军事, 头条, 娱乐, 体育, 科技]", tabs(activity).toString());
		assertTrue(store.hasChannel("junshi"));
		assertEquals(6, store.getUserChannels().size());
	}
}
