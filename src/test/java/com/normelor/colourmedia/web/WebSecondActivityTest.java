package com.normelor.colourmedia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.normelor.colourmedia.download.DownloadTestSupport;
import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;
import com.normelor.colourmedia.ewifi.download.DownloadHelper;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtils;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The in-app browser: which url it loads for each way it is opened, the title, the bottom bar and
 * the link routing of its page client, and its download links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebSecondActivityTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppUnifiedManager.getInstance().setHost(AppUnifiedManager.DEFAULT_HOST);
		AppUnifiedManager.getInstance().getActivityStack().clear();
	}

	private WebSecondActivity open(Intent intent) {
		intent.setClass(app, WebSecondActivity.class);
		return Robolectric.buildActivity(WebSecondActivity.class, intent).setup().get();
	}

	private static String loaded(WebSecondActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.wv_web)).getLastLoadedUrl();
	}

	@Test
	public void loadsTheGivenUrlWithTheUserParamsOnTheHotspotsOwnHost() {
		PrefsUtils.putString(app, "user_name", "13800000001");
		PrefsUtils.putInt(app, "location_city", 3201);
		PrefsUtils.putBoolean(app, "isUserLogin", true);
		WebSecondActivity activity = open(new Intent()
				.putExtra("url", "http://clienthtml.hotspot.example/zhuanpan/index.html?from=1")
				.putExtra("name", "幸运转盘"));

		String url = loaded(activity);
		assertTrue(url, url.startsWith("http://clienthtml.hotspot.example/zhuanpan/index.html?from=1&channelid="
				+ AppUtils.getChannelId(app) + "&phone=13800000001&city=3201&apmac="));
		assertTrue(url, url.endsWith("&islogin=1"));
		assertEquals("幸运转盘", ((TextView) activity.findViewById(R.id.head_layout_center)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_web_share).getVisibility());
	}

	@Test
	public void otherHostsAreLoadedAsGivenAndRelativeLinksAreResolved() {
		WebSecondActivity plain = open(new Intent().putExtra("url", "http://clienthtml.portal.example/news/index.html"));
		assertEquals("http://clienthtml.portal.example/news/index.html", loaded(plain));

		WebSecondActivity relative = open(new Intent().putExtra("url", "news/index.html"));
		assertEquals(AppUnifiedManager.HTTP_BASE_URL + "news/index.html", loaded(relative));
	}

	@Test
	public void noUrlShowsTheBundled404PageWithoutShare() {
		WebSecondActivity activity = open(new Intent().putExtra("url", ""));
		assertEquals("file:///android_asset/404.html", loaded(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.iv_web_share).getVisibility());
	}

	@Test
	public void viewIntentTakesTheUrlQueryParameter() {
		Intent view = new Intent(Intent.ACTION_VIEW,
				Uri.parse("ewifi://web?url=" + Uri.encode("http://clienthtml.portal.example/life/index.html")));
		assertEquals(WebSecondActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
		assertEquals("http://clienthtml.portal.example/life/index.html", loaded(open(view)));
	}

	@Test
	public void pageTitleReplacesAMissingNameAndLinksRouteThroughTheHandler() {
		WebSecondActivity activity = open(new Intent().putExtra("url", "http://clienthtml.portal.example/news/index.html"));
		WebView webView = (WebView) activity.findViewById(R.id.wv_web);
		WebSecondActivity.PageLoadClient client = (WebSecondActivity.PageLoadClient) shadowOf(webView).getWebViewClient();

		client.onPageFinished(webView, "http://clienthtml.portal.example/news/index.html");
		assertEquals(String.valueOf(webView.getTitle()),
				((TextView) activity.findViewById(R.id.head_layout_center)).getText().toString());

		assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());

		client.shouldOverrideUrlLoading(webView, "http://clienthtml.portal.example/video/index.html");
		assertEquals("http://clienthtml.portal.example/video/index.html", activity.currentUrl);
		assertTrue(loaded(activity), loaded(activity).startsWith("http://clienthtml.portal.example/video/index.html?channelid="));
	}

	@Test
	public void closeFinishesAndBackWithNothingBehindOpensTheMainScreen() {
		WebSecondActivity closed = open(new Intent().putExtra("url", "http://clienthtml.portal.example/news/index.html"));
		closed.findViewById(R.id.iv_web_collect).performClick();
		assertTrue(closed.isFinishing());

		WebSecondActivity backed = open(new Intent().putExtra("url", "http://clienthtml.portal.example/news/index.html"));
		backed.findViewById(R.id.head_layout_back).performClick();
		assertEquals("m.hotspot.example", AppUnifiedManager.getInstance().getHost());
		assertEquals(UpdateMainActivity.class.getName(),
				shadowOf(backed).getNextStartedActivity().getComponent().getClassName());
		assertTrue(backed.isFinishing());
	}

	@Test
	public void aDownloadLinkGoesToTheSystemDownloadManager() {
		DownloadTestSupport.setUp();
		WebSecondActivity activity = open(new Intent().putExtra("url", "http://clienthtml.portal.example/app/index.html"));
		// a device of the kind the manifest targets: API 29 on refuses download folders outside the standard ones
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
		try {
			shadowOf((WebView) activity.findViewById(R.id.wv_web)).getDownloadListener().onDownloadStart(
					DownloadTestSupport.APP_URL + "?from=web", "", "", "application/vnd.android.package-archive", 0);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
			// the helper is a process-wide singleton holding this test's app; later tests need their own
			ReflectionHelpers.setStaticField(DownloadHelper.class, "instance", null);
		}
		assertEquals(1, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
		assertEquals("Downloading app16101.apk", ShadowToast.getTextOfLatestToast());
	}
}
