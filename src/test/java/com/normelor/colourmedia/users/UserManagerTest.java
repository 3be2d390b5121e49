package com.normelor.colourmedia.users;

import static com.normelor.colourmedia.users.UsersTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.users.UsersTestSupport.loggedIn;
import static com.normelor.colourmedia.users.UsersTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.users.api.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.State;

/** The session service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserManagerTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void fetchUserInfoStoresTheProfile() {
        State.User u = stub.state().addUser("13800000001", "secret01");
        u.nick = "Ann";
        u.sex = "2";
        u.birth = "1990-1-5";
        u.email = "ann@mail.example";
        u.openid = "wxopenid123";
        u.bindtype = "2";
        Context ctx = app();
        loggedIn(u);
        UserManager.getInstance().fetchUserInfo(ctx, false, Volley.newRequestQueue(ctx), null, null);
        await(() -> u.invitepin.equals(prefs().getString("user_invite_code", null)));
        assertEquals("Ann", prefs().getString("user_nickname", null));
        assertEquals(ctx.getString(R.string.user_datum_gender_w), prefs().getString("user_gender", null));
        assertEquals("1990-1-5", prefs().getString("user_birth", null));
        assertEquals("ann@mail.example", prefs().getString("user_email", null));
        assertTrue(prefs().getBoolean("isWeixinBind", false));
        assertEquals("wxopenid123", prefs().getString("weixin_openid", null));
        assertEquals(u.invitepin, UserManager.getInstance().getInviteCode(ctx));
    }

    @Test
    public void pushTokenIsSentAndItsSignCoversNtimeThenDev() {
        final State.User u = stub.state().addUser("13800000001", "secret01");
        Context ctx = app();
        loggedIn(u);
        // the stub server takes only the sign "uid=..&token=..&ntime=..&dev=0"
        UserManager.getInstance().setPushToken(ctx, "devtoken1", u.phone, Volley.newRequestQueue(ctx));
        await(() -> "devtoken1".equals(u.pushToken));
    }

    @Test
    public void logoutClearsTheUser() {
        State.User u = stub.state().addUser("13800000001", "secret01");
        Context ctx = app();
        loggedIn(u);
        prefs().edit().putString("user_nickname", "Ann").putBoolean("isWeixinLogin", true).commit();
        UserManager.getInstance().logout(ctx);
        assertFalse(UserManager.getInstance().isUserLogin(ctx));
        assertEquals(0, UserManager.getInstance().getUserUid(ctx));
        assertNull(prefs().getString("user_nickname", null));
        assertNull(prefs().getString("user_password", null));
        assertFalse(prefs().getBoolean("isWeixinLogin", true));
    }
}
