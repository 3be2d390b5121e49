package com.normelor.colourmedia.users;

import static com.normelor.colourmedia.users.UsersTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.users.UsersTestSupport.loggedIn;
import static com.normelor.colourmedia.users.UsersTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.CustomDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** The old profile editor on api.php. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserDatumActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private State.User user;

    private UserDatumActivity open() {
        user = stub.state().addUser("13800000001", "secret01");
        user.nick = "Ann";
        app();
        loggedIn(user);
        prefs().edit().putString("user_nickname", "Ann").commit();
        UserDatumActivity activity = Robolectric.buildActivity(UserDatumActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void editedProfileIsSubmitted() {
        final UserDatumActivity activity = open();
        activity.findViewById(R.id.iv_user_datum_redact).performClick();
        ((EditText) activity.findViewById(R.id.et_user_datum_nickname)).setText("Bea");
        ((EditText) activity.findViewById(R.id.et_user_datum_email)).setText("bea@mail.example");
        activity.findViewById(R.id.tv_user_datum_quit).performClick();
        await(activity::isFinishing);
        assertEquals("Bea", user.nick);
        assertEquals("bea@mail.example", user.email);
        assertEquals("Bea", prefs().getString("user_nickname", null));
    }

    @Test
    public void quitAccountLogsOutUnderTheKeyTheAppReads() {
        UserDatumActivity activity = open();
        activity.findViewById(R.id.tv_user_datum_quit).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.positiveButton).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(prefs().getBoolean("isUserLogin", true));
    }

    @Test
    public void backWhileEditingAsksAndStays() {
        UserDatumActivity activity = open();
        activity.findViewById(R.id.iv_user_datum_redact).performClick();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
