package com.normelor.colourmedia.ewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.umeng.fb.ConversationActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingActivityTest {

	@Rule
	public StubServerRule stub = new StubServerRule();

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

	@Test
	public void feedbackRowOpensTheFeedbackScreenWhichSendsTheMessageWithTheContact() {
		PrefsUtils.putString(RuntimeEnvironment.getApplication(), "user_name", "13800000001");
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((ListView) activity.findViewById(R.id.lv_setting)).performItemClick(null, 2, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ConversationActivity feedback = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
		ViewGroup form = (ViewGroup) ((ViewGroup) feedback.findViewById(android.R.id.content)).getChildAt(0);

		form.getChildAt(1).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) form.getChildAt(0)).setText("portal is slow");
		form.getChildAt(1).performClick();

		StubServerRule.await(() -> !stub.state().feedback().isEmpty());
		State.Feedback sent = stub.state().feedback().get(0);
		assertEquals("portal is slow", sent.content);
		assertEquals("13800000001", sent.contact.get("phone"));
		assertEquals(1, stub.state().feedback().size());
		assertTrue(feedback.isFinishing());
	}
}
