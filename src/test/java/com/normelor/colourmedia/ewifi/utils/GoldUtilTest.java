package com.normelor.colourmedia.ewifi.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.shopping.utils.CryptAES;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoldUtilTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void addgoldCreditsTheLoggedInUser() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		CryptAES.init();
		State.User user = stub.state().addUser("13800000001", "secret01");
		int before = stub.state().gold(user.uid);
		PrefsUtils.putBoolean(ctx, "isUserLogin", true);
		PrefsUtils.putInt(ctx, "user_uid", user.uid);

		new GoldUtil(ctx).addgold("con_guide", "m.portal.example", "2");
		for (int i = 0; i < 1000 && stub.state().gold(user.uid) == before; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(before + 2, stub.state().gold(user.uid));
	}
}
