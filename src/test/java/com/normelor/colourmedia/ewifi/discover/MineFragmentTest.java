package com.normelor.colourmedia.ewifi.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.ShopGoldActivity;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.storage.PushMessageDb;
import com.normelor.colourmedia.users.UserLoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineFragmentTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private Application app;
	private MineFragment fragment;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		CryptAES.init();
	}

	private void open() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		fragment = new MineFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
	}

	private TextView view(int id) {
		return (TextView) fragment.getView().findViewById(id);
	}

	@Test
	public void loggedInUserSeesProfileGoldUnreadCountAndTheExchangeDot() throws Exception {
		State.User user = stub.state().addUser("13800000001", "secret01");
		stub.state().addGold(user, 30, "test");
		PrefsUtils.putBoolean(app, "isUserLogin", true);
		PrefsUtils.putInt(app, "user_uid", user.uid);
		PrefsUtils.putString(app, "user_name", user.phone);
		PrefsUtils.putString(app, "user_nickname", "Nick");
		PrefsUtils.putString(app, "user_level", "3");
		PrefsUtils.putString(app, "user_prestige", "35");
		PrefsUtils.putBoolean(app, "exchange_state", true);
		PushMessageDb db = new PushMessageDb(app);
		db.insertMessage("a", "one", "1", "", 1000L, PushMessageDb.STATE_UNREAD, "s", "");
		db.insertMessage("b", "two", "2", "", 2000L, PushMessageDb.STATE_UNREAD, "s", "");
		db.insertMessage("c", "three", "2", "", 3000L, PushMessageDb.STATE_READ, "s", "");

		open();
		for (int i = 0; i < 1000 && !view(R.id.user_godden).getText().toString().contains("30"); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		assertEquals("Nick", view(R.id.tv_username_title).getText().toString());
		assertEquals("3", view(R.id.iv_user_level).getText().toString());
		assertTrue(view(R.id.tv_user_prestige).getText().toString().startsWith("35"));
		assertTrue(view(R.id.user_godden).getText().toString().contains("30"));
		assertEquals(View.VISIBLE, view(R.id.msg_new_num).getVisibility());
		assertEquals("2", view(R.id.msg_new_num).getText().toString());
		ListView myself = (ListView) fragment.getView().findViewById(R.id.lv_user_myself);
		// row 1 (after the divider header) is the treasures row
		View treasures = myself.getAdapter().getView(1, null, myself);
		assertEquals(View.VISIBLE, treasures.findViewById(R.id.iv_red).getVisibility());

		fragment.getView().findViewById(R.id.ll_gold_detail).performClick();
		Intent gold = shadowOf(app).getNextStartedActivity();
		assertEquals(ShopGoldActivity.class.getName(), gold.getComponent().getClassName());
		assertEquals(0, gold.getIntExtra("type", -1));
	}

	@Test
	public void loggedOutPrestigeRowAsksForLogin() {
		open();

		assertEquals(View.VISIBLE, view(R.id.user_login_register).getVisibility());
		assertEquals(View.GONE, view(R.id.msg_new_num).getVisibility());
		fragment.getView().findViewById(R.id.ll_user_prestige).performClick();
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
	}
}
