package com.normelor.colourmedia.users;

import static com.normelor.colourmedia.users.UsersTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.users.UsersTestSupport.loggedIn;
import static com.normelor.colourmedia.users.UsersTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CompoundButton;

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

/** Bind and unbind WeChat on a phone account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindWeixinActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private BindWeixinActivity open(State.User u, boolean bound) {
        app();
        loggedIn(u);
        prefs().edit().putBoolean("isWeixinBind", bound).putString("weixin_openid", u.openid).commit();
        return Robolectric.buildActivity(BindWeixinActivity.class).setup().get();
    }

    @Test
    public void switchOnBindsThroughTheOauthStandIn() {
        final State.User u = stub.state().addUser("13800000001", "secret01");
        final BindWeixinActivity activity = open(u, false);
        ((CompoundButton) activity.findViewById(R.id.cb_bind_weixin)).setChecked(true);
        await(activity::isFinishing);
        assertEquals("standin-openid", u.openid);
        assertTrue(prefs().getBoolean("isWeixinBind", false));
        assertEquals("2", prefs().getString("bind_type", null));
    }

    @Test
    public void anOpenidBoundElsewhereShowsTheServersText() {
        State.User other = stub.state().addUser("13800000002", "secret02");
        other.openid = "standin-openid";
        final State.User u = stub.state().addUser("13800000001", "secret01");
        final BindWeixinActivity activity = open(u, false);
        ((CompoundButton) activity.findViewById(R.id.cb_bind_weixin)).setChecked(true);
        await(activity::isFinishing);
        assertEquals("", u.openid);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }

    @Test
    public void switchOffUnbinds() {
        final State.User u = stub.state().addUser("13800000001", "secret01");
        u.openid = "wxopenid123";
        u.bindtype = "2";
        BindWeixinActivity activity = open(u, true);
        ((CompoundButton) activity.findViewById(R.id.cb_bind_weixin)).setChecked(false);
        await(() -> u.openid.isEmpty() && !prefs().getBoolean("isWeixinBind", true));
        assertEquals("0", prefs().getString("bind_type", null));
    }
}
