package com.normelor.colourmedia.ewifi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.bean.VersionBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.service.UpdateAppService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateCheckerTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	@Test
	public void newerVersionShowsDialogAndStartsDownload() throws Exception {
		State.Update update = new State.Update();
		update.vcode = 99;
		update.vname = "2.0";
		update.url = "upload/ewifi.apk";
		update.updateState = "fixes";
		stub.state().update = update;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RequestQueue queue = Volley.newRequestQueue(activity);

		new UpdateChecker(activity, queue).checkUpdate(true);
		for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		queue.stop();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertEquals("V2.0更新说明", ((TextView) dialog.findViewById(R.id.tv_udpate_titlte)).getText().toString());
		assertEquals("fixes", ((TextView) dialog.findViewById(R.id.tv_update_state)).getText().toString());

		dialog.findViewById(R.id.positiveButton).performClick();
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(UpdateAppService.class.getName(), service.getComponent().getClassName());
		assertEquals("2.0", ((VersionBean.VerBean) service.getSerializableExtra("version")).getVname());
		assertTrue(stub.server().log().toString().contains("clientUpgrad.html"));
	}
}
