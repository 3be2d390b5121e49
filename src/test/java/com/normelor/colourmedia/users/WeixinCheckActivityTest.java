package com.normelor.colourmedia.users;

import static com.normelor.colourmedia.users.UsersTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.users.UsersTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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

import stubserver.State;

/** Bind a phone to a new WeChat login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeixinCheckActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private WeixinCheckActivity open() {
        app();
        Intent intent = new Intent(app(), WeixinCheckActivity.class).putExtra("openid", "wxopenid123")
                .putExtra("wxnickname", "Wei").putExtra("wxsex", "2");
        WeixinCheckActivity activity = Robolectric.buildActivity(WeixinCheckActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_phone_check)).setText("13700000002");
        activity.findViewById(R.id.ll_weixin_verify_time).performClick();
        await(() -> stub.state().code("13700000002") != null);
        return activity;
    }

    @Test
    public void codeAndBindLogInAndOpenTheAccountCentre() {
        final WeixinCheckActivity activity = open();
        prefs().edit().putString("push_token", "standin-push-token").commit();
        ((EditText) activity.findViewById(R.id.et_user_password_check)).setText(stub.state().code("13700000002"));
        activity.findViewById(R.id.tv_check_finish).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(UserInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        State.User u = stub.state().userByPhone("13700000002");
        assertEquals("wxopenid123", u.openid);
        assertTrue(prefs().getBoolean("isUserLogin", false));
        assertTrue(prefs().getBoolean("isWeixinLogin", false));
        assertEquals(u.uid, prefs().getInt("user_uid", 0));
        assertEquals("wxopen", CryptAES.decrypt(CryptAES.encryptKey, prefs().getString("user_password", null)));
        // the push token goes out signed for the bound user
        await(() -> "standin-push-token".equals(u.pushToken));
    }

    @Test
    public void aWrongCodeShowsTheServersText() {
        final WeixinCheckActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_user_password_check)).setText("000000x");
        activity.findViewById(R.id.tv_check_finish).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("验证码"));
        assertFalse(prefs().getBoolean("isUserLogin", false));
    }

    @Test
    public void theResendButtonIsOffWhileCountingAndOnAgainAtTheEnd() {
        final WeixinCheckActivity activity = open();
        await(() -> !activity.verifyTimeLayout.isEnabled());
        assertTrue(activity.countdown < 151);
        activity.stopCountdown();
        activity.countdown = 0;
        activity.handler.sendEmptyMessage(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.verifyTimeLayout.isEnabled());
    }
}
