package com.normelor.colourmedia.ewifi.reciver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixintui.pushsdk.PushSdkApi;
import com.normelor.colourmedia.ewifi.activity.PushMsgDetailActivity;
import com.normelor.colourmedia.ewifi.bean.PushBean;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.storage.PushMessageDb;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IXinTuiPushReceiverTest {

	private static Intent message(Context ctx, String json) {
		return new Intent("com.ixintui.action.MESSAGE").setPackage(ctx.getPackageName())
				.putExtra("com.ixintui.MESSAGE", json);
	}

	@Test
	public void registerStoresTheTokenAndAddsTheChannelTag() {
		Application app = RuntimeEnvironment.getApplication();

		PushSdkApi.register(app, 1000, "channel1", "1.0");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("standin-push-token", PrefsUtils.getString2(app, "push_token", null));
		// UMENG_CHANNEL 1: tag 2 + 1
		assertTrue(LogStore.getLog(app), LogStore.getLog(app).contains("command is: add_tag result code: 0 extra:[21]"));
	}

	@Test
	public void messageIsStoredNotifiedAndOpensItsDetail() {
		Application app = RuntimeEnvironment.getApplication();

		app.sendBroadcast(message(app, "{\"msg\":\"Free hour today\",\"title\":\"Gift\",\"msgurl\":\"http://m.portal.example/gift.html\","
				+ "\"statetitle\":\"Gifts\",\"type\":\"4\",\"time\":\"1400000000\"}"));
		shadowOf(Looper.getMainLooper()).idle();

		List<PushBean> stored = new PushMessageDb(app).getUnreadMessages();
		assertEquals(1, stored.size());
		assertEquals("Gift", stored.get(0).getTitle());
		assertEquals("4", stored.get(0).getType());
		assertEquals(1400000000000L, stored.get(0).getDate());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification("msgpush", 1001);
		assertNotNull(n);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(PushMsgDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://m.portal.example/gift.html", open.getStringExtra("url"));
		assertEquals("1400000000000", open.getStringExtra("date"));
	}

	@Test
	public void nothingHappensWhilePushIsSwitchedOff() {
		Application app = RuntimeEnvironment.getApplication();
		PrefsUtils.putBoolean(app, "recommendUrl", false);

		app.sendBroadcast(message(app, "{\"msg\":\"m\",\"title\":\"t\",\"msgurl\":\"\",\"statetitle\":\"s\",\"type\":\"1\",\"time\":\"1400000000\"}"));
		PushSdkApi.register(app, 1000, "channel1", "1.0");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, new PushMessageDb(app).getAllMessages().size());
		assertNull(PrefsUtils.getString2(app, "push_token", null));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(nm).getNotification("msgpush", 1001));
	}
}
