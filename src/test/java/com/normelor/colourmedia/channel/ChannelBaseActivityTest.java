package com.normelor.colourmedia.channel;

import static com.normelor.colourmedia.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.app.AppDetailActivity;
import com.normelor.colourmedia.download.DownloadTestSupport;
import com.normelor.colourmedia.ewifi.adapter.ChannelPagerAdapter;
import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.XListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The channel screen shows the cached tree (one tab per child) and refreshes the cache from the
 * server; a child with children lists them, and a leaf's article list pages on without repeats.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelBaseActivityTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Before
	public void setUp() {
		DownloadTestSupport.setUp();
	}

	private static ChannelBaseActivity open(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelBaseActivity.class).putExtra("type", type);
		ChannelBaseActivity a = Robolectric.buildActivity(ChannelBaseActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void theServersTreeGivesOneTabPerChildOnTheNextVisit() {
		Application app = RuntimeEnvironment.getApplication();
		ChannelBaseActivity first = open("newStory");
		assertEquals(0, ((RadioGroup) first.findViewById(R.id.rg_nav_content)).getChildCount());
		await(() -> PrefsUtils.getString2(app, "newStory", null) != null);

		ChannelBaseActivity second = open("newStory");
		assertEquals("小说", ((TextView) second.findViewById(R.id.head_layout_center)).getText().toString());
		RadioGroup tabs = (RadioGroup) second.findViewById(R.id.rg_nav_content);
		assertEquals(3, tabs.getChildCount());
		assertEquals("科幻", ((RadioButton) tabs.getChildAt(2)).getText().toString());
		ViewPager pager = (ViewPager) second.findViewById(R.id.vp_app);
		assertEquals(3, pager.getAdapter().getCount());
		Object nested = ((ChannelPagerAdapter) pager.getAdapter()).getItem(2);
		assertTrue(nested instanceof ChannelTypeFragment);

		// the nested channel lists its children; a tap opens that child's articles
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		ListView children = (ListView) ((android.view.ViewGroup) ((ChannelTypeFragment) nested).getView()).getChildAt(0);
		assertEquals(2, children.getAdapter().getCount());
		children.performItemClick(null, 1, 1);
		Intent list = shadowOf(second).getNextStartedActivity();
		assertEquals(ChannelListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("newStory", list.getStringExtra("type"));
		assertEquals("1732", ((ChannelChildBean) list.getSerializableExtra("child")).getChannelId());
	}

	@Test
	public void theArticleListPagesOnWithoutRepeatsAndATapOpensTheDetail() {
		ChannelChildBean child = new ChannelChildBean();
		child.setChannelId("161");
		child.setChineseName("推荐");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelListActivity.class).putExtra("type", "wifiapp");
		Bundle bundle = new Bundle();
		bundle.putSerializable("child", child);
		intent.putExtras(bundle);
		final ChannelListActivity a = Robolectric.buildActivity(ChannelListActivity.class, intent).setup().get();
		assertEquals("推荐", ((TextView) a.findViewById(R.id.head_layout_center)).getText().toString());
		final XListView lv = (XListView) a.findViewById(R.id.ll_app);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		// 10 articles and the list's own header and footer rows
		assertEquals(10, a.articles.size());
		a.onLoadMore();
		await(() -> a.articles.size() > 10);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		assertEquals(12, a.articles.size());
		assertEquals("16112", a.articles.get(11).getContentId());

		lv.performItemClick(null, 12, 12);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("16112", ((ArticlesBean) detail.getSerializableExtra("detail")).getContentId());
	}

	@Test
	public void aListPageTheSwipeRecreatesShowsItsArticlesAgain() {
		Application app = RuntimeEnvironment.getApplication();
		open("newStory");
		await(() -> PrefsUtils.getString2(app, "newStory", null) != null);
		ChannelBaseActivity a = open("newStory");
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp_app);
		final ChannelListFragment first = (ChannelListFragment) ((ChannelPagerAdapter) pager.getAdapter()).getItem(0);
		await(() -> ((XListView) first.getView().findViewById(R.id.ll_app)).getAdapter() != null);

		// two tabs away drops the page's view; back again builds a new one (no smooth scroll: nothing draws here)
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		pager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idle();
		XListView lv = (XListView) first.getView().findViewById(R.id.ll_app);
		assertNotNull("the recreated list has no adapter", lv.getAdapter());
		assertTrue(lv.getAdapter().getCount() > first.articles.size());
		assertEquals(View.GONE, first.getView().findViewById(R.id.rl_round).getVisibility());
	}

	@Test
	public void aRotationRestoresTheListAndTheNestedPages() {
		Application app = RuntimeEnvironment.getApplication();
		open("newStory");
		await(() -> PrefsUtils.getString2(app, "newStory", null) != null);
		Intent intent = new Intent(app, ChannelBaseActivity.class).putExtra("type", "newStory");
		ActivityController<ChannelBaseActivity> controller = Robolectric.buildActivity(ChannelBaseActivity.class, intent).setup();
		((ViewPager) controller.get().findViewById(R.id.vp_app)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();

		ChannelBaseActivity a = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ((RadioGroup) a.findViewById(R.id.rg_nav_content)).getChildCount());
		assertEquals(3, ((ViewPager) a.findViewById(R.id.vp_app)).getAdapter().getCount());
	}
}
