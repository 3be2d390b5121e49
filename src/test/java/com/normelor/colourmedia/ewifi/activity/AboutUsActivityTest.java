package com.normelor.colourmedia.ewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutUsActivityTest {

	@Test
	public void showsTheVersionAndDialsThePhoneRow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

		assertEquals("V " + info.versionName,
				((TextView) activity.findViewById(R.id.iv_textVersion)).getText().toString());
		activity.findViewById(R.id.call_phone).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void aTapAnywhereOnThePhoneRowDials() {
		AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		activity.findViewById(R.id.ll_telphone_call).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertNotNull("a tap on the row opened nothing", dial);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}
}
