package com.normelor.colourmedia.ewifi.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.activity.VideoMainActivity;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.users.UserSignActivity;
import com.normelor.colourmedia.users.api.SignRecordLoader;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EarnFragmentTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private Context ctx;
	private FragmentActivity activity;
	private EarnFragment fragment;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		CryptAES.init();
		// the device clock (android.text.format.Time) starts near 1970 under Robolectric
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
	}

	private void open() {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		fragment = new EarnFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
	}

	private interface Condition {
		boolean holds();
	}

	private static void waitUntil(Condition c) throws InterruptedException {
		for (int i = 0; i < 1000 && !c.holds(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	private int rows(int listId) {
		ListView list = (ListView) fragment.getView().findViewById(listId);
		// a divider header and footer around the rows
		return list.getAdapter().getCount() - 2;
	}

	@Test
	public void checkInShowsGoldStoresTheRecordThenOpensTheSignPage() throws Exception {
		final State.User user = stub.state().addUser("13800000001", "secret01");
		PrefsUtils.putBoolean(ctx, "isUserLogin", true);
		PrefsUtils.putInt(ctx, "user_uid", user.uid);
		PrefsUtils.putString(ctx, "user_name", user.phone);
		open();
		waitUntil(() -> text(R.id.btn_user_signt).length() > 0);
		assertEquals("签到", text(R.id.btn_user_signt));
		assertEquals("0", text(R.id.times_sign));

		fragment.getView().findViewById(R.id.btn_user_signt).performClick();
		waitUntil(() -> "签到成功！".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("签到成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(stub.state().checkedInToday(user));
		assertEquals("已签到", text(R.id.btn_user_signt));
		assertEquals("1", text(R.id.times_sign));
		Calendar now = Calendar.getInstance();
		String day = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
		assertEquals(1, new SignRecordLoader(ctx).queryRecords(user.phone, day, "0").size());
		boolean goldShown = false;
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			TextView gold = (TextView) v.findViewById(R.id.tv_gold_num);
			goldShown |= gold != null && "10".equals(gold.getText().toString());
		}
		assertTrue("no gold dialog", goldShown);

		fragment.getView().findViewById(R.id.btn_user_signt).performClick();
		Intent sign = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserSignActivity.class.getName(), sign.getComponent().getClassName());
		assertEquals(1, sign.getIntExtra("ischeck", 0));
		assertEquals(1, sign.getIntExtra("times", 0));
	}

	@Test
	public void channelsHiddenBySiteAreLeftOutAndOpenByTheirId() throws Exception {
		// site 7 (the default) hides onlinegames
		open();
		waitUntil(() -> rows(R.id.lv_earn_channel) == 5);
		assertEquals(5, rows(R.id.lv_earn_channel));
		assertTrue(PrefsUtils.getString2(ctx, "channel_list", "").contains("onlinegames"));

		ListView channels = (ListView) fragment.getView().findViewById(R.id.lv_earn_channel);
		channels.performItemClick(null, 2, 2);
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoMainActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("veido", video.getStringExtra("type"));
	}

	@Test
	public void failedChannelRequestKeepsTheCachedHiddenChannels() throws Exception {
		PrefsUtils.putString(ctx, "channel_list", "{\"ReturnCode\":\"200\",\"info\":[\"news\",\"veido\"]}");
		// no such service under this domain: the request fails
		PrefsUtils.putString(ctx, "load_more_domain", "http://content.example:2082/closed");
		open();
		assertEquals(4, rows(R.id.lv_earn_channel));
		final ListView channels = (ListView) fragment.getView().findViewById(R.id.lv_earn_channel);
		final Object cached = ((HeaderViewListAdapter) channels.getAdapter()).getWrappedAdapter();
		// the error listener lists the channels again
		waitUntil(() -> ((HeaderViewListAdapter) channels.getAdapter()).getWrappedAdapter() != cached);

		assertTrue(stub.server().log().toString().matches("(?s).*/closed/app_api/content/clientHideChannel.html[^,\\]]* -> 404.*"));
		assertEquals(4, rows(R.id.lv_earn_channel));
	}

	@Test
	public void aHiddenChannelHidesNoChannelWhoseIdItBeginsWith() throws Exception {
		PrefsUtils.putString(ctx, "channel_list", "{\"ReturnCode\":\"200\",\"info\":[\"newsflash\"]}");
		PrefsUtils.putString(ctx, "load_more_domain", "http://content.example:2082/closed");
		open();
		assertEquals(6, rows(R.id.lv_earn_channel));
	}

	@Test
	public void copyAccountRowCopiesAndAsksToOpenTheMessenger() throws Exception {
		open();
		ListView about = (ListView) fragment.getView().findViewById(R.id.lv_earn_about);
		about.performItemClick(null, 2, 2);

		ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("sample_account", clipboard.getText().toString());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
	}
}
