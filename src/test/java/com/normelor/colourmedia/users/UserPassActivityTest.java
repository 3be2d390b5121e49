package com.normelor.colourmedia.users;

import static com.normelor.colourmedia.users.UsersTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.users.UsersTestSupport.loggedIn;
import static com.normelor.colourmedia.users.UsersTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

/** Change the password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPassActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private State.User user;

    private UserPassActivity change(String old, String neu, String again) {
        user = stub.state().addUser("13800000001", "secret01");
        app();
        loggedIn(user);
        UserPassActivity activity = Robolectric.buildActivity(UserPassActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_pass_old)).setText(old);
        ((EditText) activity.findViewById(R.id.et_user_pass_new)).setText(neu);
        ((EditText) activity.findViewById(R.id.et_user_pass_again)).setText(again);
        activity.findViewById(R.id.tv_user_pass_submit).performClick();
        return activity;
    }

    @Test
    public void newPasswordIsSetAndLoginIsAskedAgain() {
        final UserPassActivity activity = change("secret01", "newpass1", "newpass1");
        await(activity::isFinishing);
        assertEquals("newpass1", user.password);
        assertFalse(prefs().getBoolean("isUserLogin", true));
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordIsReported() {
        final UserPassActivity activity = change("nope", "newpass1", "newpass1");
        final String error = activity.getString(R.string.user_pass_old_error);
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret01", user.password);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void differentNewPasswordsAreRefused() {
        UserPassActivity activity = change("secret01", "newpass1", "newpass2");
        assertEquals(activity.getString(R.string.user_pass_second_no), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stub.server().log().size());
    }
}
