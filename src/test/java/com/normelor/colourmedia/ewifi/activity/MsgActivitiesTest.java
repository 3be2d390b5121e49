package com.normelor.colourmedia.ewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.storage.PushMessageDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgActivitiesTest {
	private Application app;
	private PushMessageDb db;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		db = new PushMessageDb(app);
		db.insertMessage("Wallet", "100 MB added", "1", "1", 2000L, PushMessageDb.STATE_UNREAD, "Wallet", "");
		db.insertMessage("Wallet 2", "50 MB added", "1", "1", 3000L, PushMessageDb.STATE_UNREAD, "Wallet", "");
		db.insertMessage("Event", "Meet up", "2", "2", 1000L, PushMessageDb.STATE_UNREAD, "Events", "");
	}

	@Test
	public void newsMessagesOfOneTypeAreListedAndMarkedRead() {
		Intent start = new Intent(app, NewsMsgActivity.class).putExtra("type", "1");
		NewsMsgActivity activity = Robolectric.buildActivity(NewsMsgActivity.class, start).setup().get();

		assertEquals("流量钱包", ((TextView) activity.findViewById(R.id.head_layout_center)).getText().toString());
		ListView rows = (ListView) activity.findViewById(R.id.lv_push_msg);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals(0, db.getUnreadMessagesByType("1").size());
		assertEquals(1, db.getUnreadMessagesByType("2").size());

		rows.performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(PushMsgDetailActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void aDayIsShownOnceAboveItsMessagesWhateverTheBindingOrder() {
		long day = 24 * 3600 * 1000L;
		long noon = 1400000000000L - 1400000000000L % day + 12 * 3600 * 1000L;
		db.insertMessage("Later", "x", "5", "5", noon + 3600 * 1000L, PushMessageDb.STATE_UNREAD, "Contact", "");
		db.insertMessage("Earlier", "y", "5", "5", noon, PushMessageDb.STATE_UNREAD, "Contact", "");
		db.insertMessage("Day before", "z", "5", "5", noon - day, PushMessageDb.STATE_UNREAD, "Contact", "");
		Intent start = new Intent(app, NewsMsgActivity.class).putExtra("type", "5");
		NewsMsgActivity activity = Robolectric.buildActivity(NewsMsgActivity.class, start).setup().get();
		ListView rows = (ListView) activity.findViewById(R.id.lv_push_msg);

		// scrolling up binds the rows from the bottom
		View last = rows.getAdapter().getView(2, null, rows);
		View middle = rows.getAdapter().getView(1, null, rows);
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals(View.VISIBLE, last.findViewById(R.id.push_news_date).getVisibility());
		assertEquals(View.GONE, middle.findViewById(R.id.push_news_date).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.push_news_date).getVisibility());
	}

	@Test
	public void msgScreenListsAllAndClearsThemAfterConfirming() {
		MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().get();
		ListView rows = (ListView) activity.findViewById(R.id.lv_push_msg);
		assertEquals(3, rows.getAdapter().getCount());

		activity.findViewById(R.id.head_layout_me).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

		assertEquals(0, db.getAllMessages().size());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_push_noread).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.head_layout_me).getVisibility());
	}
}
