package com.normelor.colourmedia.ewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;

import java.io.File;
import java.io.FileOutputStream;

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
public class SettingActivityTest {

	@Test
	public void clearCacheAsksThenReportsWhatWasCleared() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (String name : new String[] { "a.png", "b.png" }) {
			FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), name));
			out.write(new byte[2048]);
			out.close();
		}
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListView rows = (ListView) activity.findViewById(R.id.lv_setting);

		rows.performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.findViewById(R.id.positiveButton).performClick();

		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("本地缓存清除成功,清除文件2个"));
		String[] left = app.getCacheDir().list();
		assertEquals(0, left == null ? 0 : left.length);
	}

	@Test
	public void rowsOpenTheirScreensAndThePushSwitchIsStored() {
		Application app = RuntimeEnvironment.getApplication();
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListView rows = (ListView) activity.findViewById(R.id.lv_setting);

		rows.performItemClick(null, 3, 3);
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

		CheckBox push = (CheckBox) activity.findViewById(R.id.right_msg_push);
		assertTrue(push.isChecked());
		push.performClick();
		assertFalse(PrefsUtils.getBoolean2(app, "recommendUrl", true));
	}
}
