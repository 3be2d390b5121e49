package com.normelor.colourmedia.ewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.storage.PushMessageDb;
import com.normelor.colourmedia.web.WebSecondActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMsgActivityTest {
	private Application app;
	private PushMessageDb db;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		db = new PushMessageDb(app);
		db.insertMessage("Gift", "Free hour", "4", "4", 2000L, PushMessageDb.STATE_UNREAD, "Gifts", "http://m.portal.example/gift.html");
		db.insertMessage("News", "Read this", "1", "1", 1000L, PushMessageDb.STATE_UNREAD, "News", "");
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void tapOpensTheDetailWhichMarksReadAndLooksUpTheUrl() {
		PushMsgActivity list = Robolectric.buildActivity(PushMsgActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lv_push_msg);
		assertEquals(2, rows.getAdapter().getCount());

		rows.performItemClick(row(rows, 0), 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(PushMsgDetailActivity.class.getName(), open.getComponent().getClassName());
		PushMsgDetailActivity detail = Robolectric.buildActivity(PushMsgDetailActivity.class, open).setup().get();
		assertEquals("Gift", ((TextView) detail.findViewById(R.id.tv_msgdetail_title)).getText().toString());
		assertEquals(1, db.getUnreadMessages().size());

		detail.findViewById(R.id.btn_lookup).performClick();
		Intent web = shadowOf(detail).getNextStartedActivity();
		assertEquals(WebSecondActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://m.portal.example/gift.html", web.getStringExtra("url"));
	}

	@Test
	public void backFromAPushNotificationOpensTheMainScreen() {
		// the push receiver writes "msgClick" as a String extra
		Intent start = new Intent(app, PushMsgActivity.class).putExtra("msgClick", "msgClick");
		PushMsgActivity list = Robolectric.buildActivity(PushMsgActivity.class, start).setup().get();

		list.findViewById(R.id.head_layout_back).performClick();
		Intent main = shadowOf(list).getNextStartedActivity();
		assertEquals(UpdateMainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(true, list.isFinishing());
	}

	@Test
	public void longPressAsksBeforeDeletingAndOpensNothing() {
		PushMsgActivity list = Robolectric.buildActivity(PushMsgActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lv_push_msg);

		boolean consumed = rows.getOnItemLongClickListener().onItemLongClick(rows, row(rows, 1), 1, 1);
		assertEquals(true, consumed);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.findViewById(R.id.positiveButton).performClick();

		assertEquals(1, db.getAllMessages().size());
		assertEquals("Gift", db.getAllMessages().get(0).getTitle());
		assertEquals(1, rows.getAdapter().getCount());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void clearAllHidesTheButtonWhichComesBackWithNewMessages() {
		ActivityController<PushMsgActivity> controller = Robolectric.buildActivity(PushMsgActivity.class).setup();
		PushMsgActivity list = controller.get();
		View clear = list.findViewById(R.id.head_layout_me);

		clear.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(0, db.getAllMessages().size());
		assertEquals(View.GONE, clear.getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.tv_push_noread).getVisibility());

		db.insertMessage("Later", "Again", "1", "1", 3000L, PushMessageDb.STATE_UNREAD, "News", "");
		controller.pause().resume();
		assertEquals(View.VISIBLE, clear.getVisibility());
		assertEquals(1, ((ListView) list.findViewById(R.id.lv_push_msg)).getAdapter().getCount());
	}
}
