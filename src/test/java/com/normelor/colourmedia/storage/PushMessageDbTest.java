package com.normelor.colourmedia.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.normelor.colourmedia.ewifi.bean.PushBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageDbTest {

	@Test
	public void insertUnreadMarkReadDelete() {
		PushMessageDb db = new PushMessageDb(RuntimeEnvironment.getApplication());
		db.insertMessage("t1", "c1", "2", "{\"k\":1}", 1000L, PushMessageDb.STATE_UNREAD, "s1", "http://m.portal.example/a");
		db.insertMessage("t2", "c2", "3", "{}", 2000L, PushMessageDb.STATE_UNREAD, "s2", "http://m.portal.example/b");

		assertEquals(2, db.getUnreadMessages().size());
		List<PushBean> type2 = db.getMessagesByType("2");
		assertEquals(1, type2.size());
		assertEquals("2", type2.get(0).getType());
		assertEquals("http://m.portal.example/a", type2.get(0).getMsgurl());

		db.updateIsReadByType("2", PushMessageDb.STATE_READ);
		assertTrue(db.isTitleRead("t1"));
		assertEquals(1, db.getUnreadMessages().size());

		db.deleteByTitle("t2");
		assertEquals(1, db.getAllMessages().size());
		db.deleteAll();
		assertEquals(0, db.getAllMessages().size());
	}
}
