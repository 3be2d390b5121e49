package com.normelor.colourmedia.ewifi.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.onekeynet.HotspotDevice;
import com.normelor.colourmedia.web.WebSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Surfing tab in the main screen: its two pages kept in step with its two radio buttons, the
 * overlay on the hotspot before authentication, and the new-feature dot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SurfingFragmentTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	private UpdateMainActivity showSurfingTab() {
		Intent intent = new Intent(app, UpdateMainActivity.class).putExtra("page", 2);
		UpdateMainActivity activity = Robolectric.buildActivity(UpdateMainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void pagesFollowTheRadioButtonsAndTheButtonsFollowThePages() {
		UpdateMainActivity activity = showSurfingTab();
		SurfingFragment surfing = activity.getRecommendFragment();
		View root = surfing.getView();
		RadioButton appRadio = (RadioButton) root.findViewById(R.id.rb_surfing_app);
		RadioButton webRadio = (RadioButton) root.findViewById(R.id.rb_surfing_web);

		assertTrue(surfing.isFirstPage());
		assertSame(surfing.desktopFragment, ((android.support.v4.app.FragmentPagerAdapter) surfing.getViewPager()
				.getAdapter()).getItem(0));
		// the focus in the pager, where the device's first focus puts it
		surfing.getViewPager().requestFocus();
		webRadio.setChecked(true);
		assertEquals(1, surfing.getCurrentPage());
		assertTrue(surfing.isLastPage());
		shadowOf(Looper.getMainLooper()).idle();
		// the web page's search box opens the search on a tap only, not when the page is shown
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		surfing.videoFragment.getView().findViewById(R.id.et_web_search).performClick();
		assertEquals(WebSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		surfing.getViewPager().setCurrentItem(0);
		assertTrue(appRadio.isChecked());
		assertEquals(View.GONE, root.findViewById(R.id.tv_nosurf).getVisibility());
	}

	@Test
	public void onTheHotspotBeforeAuthenticationTheOverlayLeadsToTheWifiTab() {
		HotspotDevice.connect("\"16wifi\"");
		PrefsUtils.putBoolean(app, "net_isLogin", false);
		PrefsUtils.putBoolean(app, "first_start", true);
		UpdateMainActivity activity = showSurfingTab();
		View root = activity.getRecommendFragment().getView();

		View overlay = root.findViewById(R.id.tv_nosurf);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		overlay.performClick();
		assertTrue(((RadioButton) activity.findViewById(R.id.rb_wifi)).isChecked());
	}

	@Test
	public void theDotFollowsFirstStartUntilTheWebPageIsSeen() {
		PrefsUtils.putBoolean(app, "first_start", true);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		SurfingFragment surfing = new SurfingFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, surfing).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();

		View dot = surfing.getView().findViewById(R.id.iv_surfing_dot);
		assertEquals(View.VISIBLE, dot.getVisibility());
		surfing.getViewPager().setCurrentItem(1);
		assertEquals(View.GONE, dot.getVisibility());
		assertTrue(((RadioButton) surfing.getView().findViewById(R.id.rb_surfing_web)).isChecked());
	}
}
