package com.normelor.colourmedia.ewifi.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.web.WebSearchActivity;
import com.normelor.colourmedia.web.WebSecondActivity;
import com.normelor.colourmedia.web.bean.QiLifeFirstBean;
import com.normelor.colourmedia.web.db.NavigationRecordDb;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/**
 * The web portal page: the portal grid (asset, then the server's list), the visit history, the
 * life list, the stored hot keywords and the search box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebFragmentTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<FragmentActivity> controller;
	private WebFragment fragment;

	private void show() {
		controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		fragment = new WebFragment();
		controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		controller.get().getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private GridView grid(int id) {
		return (GridView) fragment.getView().findViewById(id);
	}

	@Test
	public void portalsFromTheAssetThenTheServerWithLifeListAndHotKeywords() throws Exception {
		show();
		final GridView portals = grid(R.id.gv_web_portals);
		assertEquals(6, portals.getAdapter().getCount());
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.ll_web_history).getVisibility());

		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PrefsUtils.getString2(app, "hot_search", null) != null;
			}
		});
		assertTrue(PrefsUtils.getString2(app, "hot_search", null).contains("天气预报"));

		// The portal and life lists are refreshed 3 s after resume.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ExpandableListAdapter life = fragment.getView().<android.widget.ExpandableListView>findViewById(R.id.lv_web_life)
						.getExpandableListAdapter();
				return portals.getAdapter().getCount() == 8 && life != null && life.getGroupCount() == 2;
			}
		});
		assertTrue(PrefsUtils.getString2(app, "webselects", "").contains("音乐"));
		assertTrue(PrefsUtils.getString2(app, "qicaishenghuo", "").contains("美食餐饮"));
		ExpandableListAdapter life = fragment.getView().<android.widget.ExpandableListView>findViewById(R.id.lv_web_life)
				.getExpandableListAdapter();
		assertEquals("美食餐饮", ((QiLifeFirstBean) life.getGroup(0)).getCategoryChineseName());

		fragment.getView().findViewById(R.id.et_web_search).performClick();
		assertEquals(WebSearchActivity.class.getName(),
				shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onlyGainingFocusOpensTheSearch() {
		show();
		View search = fragment.getView().findViewById(R.id.et_web_search);
		search.getOnFocusChangeListener().onFocusChange(search, false);
		assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
		search.getOnFocusChangeListener().onFocusChange(search, true);
		assertEquals(WebSearchActivity.class.getName(),
				shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void portalTapOpensTheBrowserCreditsAndRecordsTheVisitThatHistoryShowsUntilCleared() throws Exception {
		final State.User user = stub.state().addUser("13800000001", "secret01");
		PrefsUtils.putBoolean(app, "isUserLogin", true);
		PrefsUtils.putInt(app, "user_uid", user.uid);
		CryptAES.init();
		show();

		GridView portals = grid(R.id.gv_web_portals);
		View row = portals.getAdapter().getView(0, null, portals);
		portals.performItemClick(row, 0, 0);

		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(WebSecondActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://clienthtml.portal.example/news/index.html", next.getStringExtra("url"));
		assertEquals("新闻", next.getStringExtra("name"));
		assertEquals(1, new NavigationRecordDb(app).getVisitCount("新闻"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return stub.state().gold(user.uid) == 2;
			}
		});

		controller.pause().resume();
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ll_web_history).getVisibility());
		GridView history = grid(R.id.gv_web_history);
		assertEquals("新闻", ((com.normelor.colourmedia.web.bean.WebBean.IconLinkBean) history.getAdapter().getItem(0))
				.getLinkName());

		fragment.getView().findViewById(R.id.iv_web_history_del).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.positiveButton).performClick();
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.ll_web_history).getVisibility());
		assertTrue(new NavigationRecordDb(app).getTopVisited().isEmpty());
	}
}
