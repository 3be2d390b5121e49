package com.normelor.colourmedia.users;

import static com.normelor.colourmedia.users.UsersTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.users.UsersTestSupport.loggedIn;
import static com.normelor.colourmedia.users.UsersTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** Edit one text field of the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserRedactActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private State.User user;

    private UserRedactActivity open(int titleRes, String value, String typed) {
        user = stub.state().addUser("13800000001", "secret01");
        user.birth = "1990-1-5";
        app();
        loggedIn(user);
        prefs().edit().putString("user_nickname", "Ann").putString("user_birth", "1990-1-5")
                .putString("user_intro", "hi").commit();
        Intent intent = new Intent(app(), UserRedactActivity.class).putExtra("title", app().getString(titleRes))
                .putExtra("value", value).putExtra("gender", 2).putExtra("cityCode", 1101);
        UserRedactActivity activity = Robolectric.buildActivity(UserRedactActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_redact)).setText(typed);
        activity.findViewById(R.id.tv_user_redact_submit).performClick();
        return activity;
    }

    @Test
    public void nicknameIsSavedOnTheServerAndInPrefs() {
        final UserRedactActivity activity = open(R.string.user_datum_nickname, "Ann", "Bea");
        await(activity::isFinishing);
        assertEquals("Bea", user.nick);
        assertEquals("Bea", prefs().getString("user_nickname", null));
        assertEquals("hi", user.detail);
        assertEquals("1990-1-5", user.birth);
    }

    @Test
    public void emptyOrBadValuesAreRefused() {
        UserRedactActivity activity = open(R.string.user_datum_intro, "hi", "  ");
        assertEquals(activity.getString(R.string.user_redact_null), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        stub.state().reset();
        activity = open(R.string.user_datum_email, "", "not-an-email");
        assertEquals(activity.getString(R.string.user_email_format_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stub.server().log().size());
    }
}
