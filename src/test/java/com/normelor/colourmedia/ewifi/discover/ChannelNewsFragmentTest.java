package com.normelor.colourmedia.ewifi.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.activity.NewsActivity;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.BannerView;
import com.normelor.colourmedia.ewifi.view.XListView;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.web.WebSecondActivity;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/**
 * A news tab's list: first page, more on pull-up (footer) until the channel runs out, the banner
 * on the first tab, a tap opens the article and credits its gold.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelNewsFragmentTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private final Application app = RuntimeEnvironment.getApplication();
	private State.User user;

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
		InputStream in = app.getAssets().open("channel/news.json");
		PrefsUtils.putString(app, "news", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		AppUnifiedManager.getInstance().setHost("m.portal.example");
		CryptAES.init();
		user = stub.state().addUser("13800000001", "secret01");
		PrefsUtils.putBoolean(app, "isUserLogin", true);
		PrefsUtils.putInt(app, "user_uid", user.uid);
	}

	private ChannelNewsFragment page(int index) {
		Intent intent = new Intent(app, NewsActivity.class).putExtra("type", "news");
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
		ViewPager pager = activity.getViewPager();
		pager.setCurrentItem(index);
		shadowOf(Looper.getMainLooper()).idle();
		return (ChannelNewsFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
	}

	private static void pullUp(XListView list) {
		ListAdapter adapter = list.getAdapter();
		ViewGroup footer = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, list);
		footer.getChildAt(0).performClick();
	}

	@Test
	public void pagesUntilTheChannelRunsOutThenATapOpensTheArticleAndCreditsGold() throws Exception {
		final ChannelNewsFragment fragment = page(0);
		final XListView list = (XListView) fragment.getView().findViewById(R.id.lv_channel_new);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return fragment.articles.size() == 10;
			}
		});
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.rl_round).getVisibility());
		// the refresh header, then the banner of the first tab
		BannerView banner = (BannerView) ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("资讯精选 1", ((TextView) banner.findViewById(R.id.tv_banner_name)).getText().toString());

		pullUp(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return fragment.articles.size() == 13;
			}
		});
		assertEquals("10113", fragment.lastContentId);
		int before = stub.server().log().size();
		pullUp(list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return stub.server().log().size() > before;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(13, fragment.articles.size());

		View row = list.getAdapter().getView(2, null, list);
		list.performItemClick(row, 2, 2);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(WebSecondActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://content.example:2082/content/article/10101.html", opened.getStringExtra("url"));
		assertEquals("头条 1", opened.getStringExtra("name"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return stub.state().gold(user.uid) == 2;
			}
		});
		// an article whose gold is 0 pays nothing
		row = list.getAdapter().getView(4, null, list);
		list.performItemClick(row, 4, 4);
		assertEquals("http://content.example:2082/content/article/10103.html",
				shadowOf(app).getNextStartedActivity().getStringExtra("url"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return user.awards.size() == 2;
			}
		});
		assertEquals(2, stub.state().gold(user.uid));
	}

	@Test
	public void otherTabsHaveNoBannerAndAFailedLoadShowsTheErrorView() throws Exception {
		final ChannelNewsFragment fragment = page(1);
		final XListView list = (XListView) fragment.getView().findViewById(R.id.lv_channel_new);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return fragment.articles.size() == 4;
			}
		});
		// the first article sits right after the refresh header
		View row = list.getAdapter().getView(1, null, list);
		list.performItemClick(row, 1, 1);
		assertEquals("社会 1", shadowOf(app).getNextStartedActivity().getStringExtra("name"));

		// no server: the spinner gives way to the error view
		System.setProperty("socksProxyPort", "1");
		try {
			final ChannelNewsFragment failed = page(1);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return failed.getView().findViewById(R.id.rl_cry).getVisibility() == View.VISIBLE;
				}
			});
			assertEquals(View.GONE, failed.getView().findViewById(R.id.rl_round).getVisibility());
		} finally {
			stub.server().useProxy();
		}
	}
}
