package com.normelor.colourmedia.ewifi.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertiseListTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void advertListIsStoredAsFocalselects() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		AppUnifiedManager.getInstance().setHost("m.portal.example");
		RequestQueue queue = Volley.newRequestQueue(ctx);
		ImageHelper.requestAdvertiseList(ctx, queue);
		for (int i = 0; i < 1000 && PrefsUtils.getString2(ctx, "focalselects", null) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		queue.stop();
		String stored = PrefsUtils.getString2(ctx, "focalselects", null);
		assertTrue(String.valueOf(stored), stored != null && stored.startsWith("[") && stored.contains("advtiseImg"));
	}
}
