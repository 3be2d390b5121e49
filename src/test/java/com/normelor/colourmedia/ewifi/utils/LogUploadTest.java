package com.normelor.colourmedia.ewifi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.shopping.utils.CryptAES;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUploadTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void todaysLogIsUploadedAfterConfirming() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		CryptAES.init();
		LogUploader.writeLog(app, "result", "remarks", "http://m.portal.example/", "1");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		new LogUploader().uploadLog(activity);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		for (int i = 0; i < 1000 && !"上传完毕！".equals(ShadowToast.getTextOfLatestToast()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		assertEquals("上传完毕！", ShadowToast.getTextOfLatestToast());
		assertTrue(stub.server().log().toString().contains("POST datareport.hotspot.example:81/httpUpload -> 200"));
	}
}
