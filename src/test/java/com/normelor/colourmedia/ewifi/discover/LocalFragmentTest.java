package com.normelor.colourmedia.ewifi.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtils;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.WifiConnectionManager;
import com.normelor.colourmedia.ewifi.view.LocalView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Activities tab: the local page url built from the user's state, shown when the captive check
 * passes, the bundled 404 page when it does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalFragmentTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	private LocalFragment show() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LocalFragment fragment = new LocalFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}

	private static String waitForLoad(LocalView view) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (shadowOf(view).getLastLoadedUrl() == null) {
			if (System.currentTimeMillis() > end) {
				fail("nothing loaded");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(view).getLastLoadedUrl();
	}

	@Test
	public void localPageWithTheUsersStateIsShownWhenTheCheckPasses() throws Exception {
		PrefsUtils.putBoolean(app, "net_surfing", true);
		PrefsUtils.putString(app, "user_name", "13800000001");
		PrefsUtils.putInt(app, "location_city", 3201);
		PrefsUtils.putBoolean(app, "isUserLogin", true);
		LocalFragment fragment = show();

		LocalView view = (LocalView) fragment.getView().findViewById(R.id.local_view);
		String expected = "http://clienthtml.portal.example/faxian/index.html?channelid=" + AppUtils.getChannelId(app)
				+ "&apmac=" + new WifiConnectionManager(app).getBssid()
				+ "&online=1&phone=13800000001&city=3201&islogin=1";
		assertEquals(expected, waitForLoad(view));
		assertEquals(app.getString(R.string.head_activities),
				((TextView) fragment.getView().findViewById(R.id.head_layout_center)).getText().toString());
		assertTrue(stub.server().log().toString(),
				stub.server().log().toString().contains("clienthtml.portal.example/faxian/index.html"));
	}

	@Test
	public void failedCheckShowsThe404PageButKeepsTheLocalUrl() throws Exception {
		LocalFragment fragment = show();
		LocalView view = (LocalView) fragment.getView().findViewById(R.id.local_view);
		waitForLoad(view);
		assertTrue(fragment.url.contains("&online=0&phone=&city=0&islogin=0"));

		fragment.handler.sendEmptyMessage(2041);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("file:///android_asset/404.html", shadowOf(view).getLastLoadedUrl());
		view.getWebViewClient().onPageFinished(view, fragment.url);
		assertTrue(LocalFragment.isLocalViewReady());
	}
}
