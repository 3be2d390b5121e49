package com.normelor.colourmedia.users;

import static com.normelor.colourmedia.users.UsersTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.users.UsersTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.shopping.utils.CryptAES;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import stubserver.State;

/** Login with phone and password, and with WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserLoginActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private UserLoginActivity login(String phone, String password) {
        app();
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.user_login_password)).setText(password);
        activity.findViewById(R.id.tv_user_login_submit).performClick();
        return activity;
    }

    @Test
    public void loginSavesTheUserAndFetchesProfileAndImToken() {
        State.User u = stub.state().addUser("13800000001", "secret01");
        u.nick = "Ann";
        RongIM.init(app());
        prefs().edit().putString("push_token", "standin-push-token").commit();
        final UserLoginActivity activity = login("13800000001", "secret01");
        // fetchUserInfo closes the screen once the profile is stored
        await(activity::isFinishing);
        assertTrue(prefs().getBoolean("isUserLogin", false));
        assertEquals("13800000001", prefs().getString("user_name", null));
        assertEquals("secret01", CryptAES.decrypt(CryptAES.encryptKey, prefs().getString("user_password", null)));
        assertEquals(u.uid, prefs().getInt("user_uid", 0));
        assertEquals(u.token, prefs().getString("user_token", null));
        assertEquals(CryptAES.encrypt(CryptAES.encryptKey, u.acname), prefs().getString("bjnet_name", null));
        assertEquals("Ann", prefs().getString("user_nickname", null));
        // the push token goes out signed for the new user; the IM user id of the own lines is the uid
        await(() -> "standin-push-token".equals(u.pushToken));
        await(() -> prefs().getString("rong_user_token", null) != null);
        assertEquals(String.valueOf(u.uid), RongIM.getInstance().getRongIMClient()
                .sendMessage(RongIMClient.ConversationType.PRIVATE, "10002", new TextMessage("hi"), null).getSenderUserId());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysLoggedOut() {
        stub.state().addUser("13800000001", "secret01");
        final UserLoginActivity activity = login("13800000001", "wrong");
        final String error = activity.getString(R.string.user_login_password_error);
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs().getBoolean("isUserLogin", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPhoneOrPasswordIsRefusedWithoutARequest() {
        UserLoginActivity activity = login("", "secret01");
        assertEquals(activity.getString(R.string.user_phone_null), ShadowToast.getTextOfLatestToast());
        activity = login("13800000001", "");
        assertEquals(activity.getString(R.string.user_password_null), ShadowToast.getTextOfLatestToast());
        assertTrue(stub.server().log().toString(), stub.server().log().isEmpty());
    }

    @Test
    public void weixinLoginOfANewOpenidGoesOnToBindAPhone() {
        app();
        final UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_user_login_weixin).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeixinCheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("standin-openid", next.getStringExtra("openid"));
    }

    @Test
    public void weixinLoginOfABoundOpenidLogsIn() {
        State.User u = stub.state().addUser("13800000003", null);
        u.openid = "standin-openid";
        u.bindtype = "2";
        app();
        final UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_user_login_weixin).performClick();
        await(activity::isFinishing);
        assertTrue(prefs().getBoolean("isWeixinLogin", false));
        assertEquals(u.uid, prefs().getInt("user_uid", 0));
        assertEquals("standi", CryptAES.decrypt(CryptAES.encryptKey, prefs().getString("user_password", null)));
        // the hotspot account is stored encrypted, as every other login stores it
        assertNotNull(u.acname);
        assertEquals(CryptAES.encrypt(CryptAES.encryptKey, u.acname), prefs().getString("bjnet_name", null));
    }
}
