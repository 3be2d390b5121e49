package com.normelor.colourmedia.users;

import static com.normelor.colourmedia.users.UsersTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.users.UsersTestSupport.loggedIn;
import static com.normelor.colourmedia.users.UsersTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import stubserver.State;

/** Phone contacts as friends, with SMS invites. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserContactActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /** The phone's address book: two contacts. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] { "Zed", "138 0000 0002" });
            c.addRow(new Object[] { "Amy", "+8613700000005" });
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsAreSentListedByLetterAndInvitedBySms() {
        State.User me = stub.state().addUser("13800000001", "secret01");
        final State.User zed = stub.state().addUser("13800000002", "secret02");
        app();
        loggedIn(me);
        prefs().edit().putString("user_invite_code", me.invitepin).commit();
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Contacts());

        final UserContactActivity activity = Robolectric.buildActivity(UserContactActivity.class).setup().get();
        await(() -> activity.adapter != null);
        assertTrue(me.friends.contains(zed.uid));
        assertEquals(2, activity.adapter.getCount());
        assertEquals("Amy", activity.adapter.items.get(0).getName());
        assertEquals("A", activity.adapter.items.get(0).getSortLetters());
        assertEquals("13700000005", activity.adapter.items.get(0).getPhone());
        assertEquals("1", activity.adapter.items.get(1).getStatus());
        assertTrue(prefs().getBoolean("is_contact", false));

        // Amy has no account: her row invites by SMS with the invite code
        View amy = activity.adapter.getView(0, null, activity.listView);
        amy.findViewById(R.id.tv_contact_status).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13700000005", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains(me.invitepin));
    }

    @Test
    public void aContactWithAnEmptyNameIsListedUnderHash() {
        State.User me = stub.state().addUser("13800000001", "secret01");
        app();
        loggedIn(me);
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Contacts() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                MatrixCursor c = new MatrixCursor(projection);
                c.addRow(new Object[] { "", "13700000006" });
                c.addRow(new Object[] { "Amy", "13700000005" });
                return c;
            }
        });

        final UserContactActivity activity = Robolectric.buildActivity(UserContactActivity.class).setup().get();
        await(() -> activity.adapter != null);
        assertEquals(2, activity.adapter.getCount());
        assertEquals("Amy", activity.adapter.items.get(0).getName());
        assertEquals("", activity.adapter.items.get(1).getName());
        assertEquals("#", activity.adapter.items.get(1).getSortLetters());
    }
}
