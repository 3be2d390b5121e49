package com.normelor.colourmedia.app;

import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.download.DownloadTestSupport.downloaded;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.download.DownloadTestSupport;
import com.normelor.colourmedia.download.MultiDownloadService;
import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.nanjing.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/**
 * The app list from the server; a row's button follows its download (start, then install when
 * done) and pays the logged-in user the item's gold; the detail shows the app and the same button.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Before
	public void setUp() {
		DownloadTestSupport.setUp();
		Robolectric.buildService(MultiDownloadService.class).create();
	}

	private static Button button(ListView lv, int position) {
		View row = lv.getAdapter().getView(position, null, lv);
		return (Button) row.findViewById(R.id.btn_app_down);
	}

	private static AppDetailActivity detail(AppListActivity a, ListView lv, int position) {
		lv.performItemClick(null, position, position);
		Intent detail = shadowOf(a).getNextStartedActivity();
		while (detail != null && !AppDetailActivity.class.getName().equals(detail.getComponent() == null ? null
				: detail.getComponent().getClassName())) {
			detail = shadowOf(a).getNextStartedActivity();
		}
		return Robolectric.buildActivity(AppDetailActivity.class, detail).setup().get();
	}

	@Test
	public void aDownloadFromTheListOrTheDetailPaysTheGoldTheItemShowsAndThenOffersToInstallIt() {
		State.User u = DownloadTestSupport.loggedIn(stub.state());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppListActivity.class).putExtra("listtype", "wifiapp");
		final AppListActivity a = Robolectric.buildActivity(AppListActivity.class, intent).setup().get();
		assertEquals(a.getString(R.string.app_apps), ((TextView) a.findViewById(R.id.head_layout_center)).getText().toString());
		final ListView lv = (ListView) a.findViewById(R.id.ll_app);
		await(() -> lv.getAdapter() != null);
		assertEquals(5, lv.getAdapter().getCount());
		assertEquals(a.getString(R.string.download_start), button(lv, 1).getText().toString());

		button(lv, 1).performClick();
		await(() -> MultiDownloadService.findTask("http://content.example:2082/catalogue/apk/app16102.apk") != null
				&& MultiDownloadService.findTask("http://content.example:2082/catalogue/apk/app16102.apk").state == 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(24000, downloaded("app16102.apk").length());
		assertEquals(a.getString(R.string.download_install), button(lv, 1).getText().toString());
		assertEquals(a.getString(R.string.download_start), button(lv, 2).getText().toString());
		await(() -> stub.state().gold(u.uid) == 10);

		AppDetailActivity d = detail(a, lv, 1);
		ArticlesBean article = (ArticlesBean) d.getIntent().getSerializableExtra("detail");
		assertEquals("16102", article.getContentId());
		assertEquals(article.getContenTItitle(), ((TextView) d.findViewById(R.id.tv_app_title)).getText().toString());
		assertEquals("23.4K", ((TextView) d.findViewById(R.id.tv_app_size)).getText().toString());
		assertEquals("10", ((TextView) d.findViewById(R.id.tv_app_gold)).getText().toString());
		assertEquals(article.getDescription(), ((TextView) d.findViewById(R.id.tv_app_info)).getText().toString());
		assertEquals(a.getString(R.string.download_install), ((Button) d.findViewById(R.id.btn_app_down)).getText().toString());

		AppDetailActivity free = detail(a, lv, 2);
		assertEquals("0", ((ArticlesBean) free.getIntent().getSerializableExtra("detail")).getGoldMoney());
		free.findViewById(R.id.btn_app_down).performClick();
		await(() -> u.awards.size() == 2);
		assertEquals(10, stub.state().gold(u.uid));
	}
}
