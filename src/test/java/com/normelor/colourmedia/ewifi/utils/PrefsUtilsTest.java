package com.normelor.colourmedia.ewifi.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsUtilsTest {

	@Test
	public void bothNameSetsShareOneStore() {
		Context ctx = RuntimeEnvironment.getApplication();
		PrefsUtil.putString(ctx, "user_name", "13800000001");
		PrefsUtils.putInt(ctx, "location_city", 3201);
		assertEquals("13800000001", PrefsUtils.getString2(ctx, "user_name", null));
		assertEquals(3201, PrefsUtil.getInt(ctx, "location_city", 0));
	}
}
