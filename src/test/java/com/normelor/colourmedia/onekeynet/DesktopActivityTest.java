package com.normelor.colourmedia.onekeynet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.users.UserLoginActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.State;

/** The desktop shortcut panel works out the network state and opens the matching screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DesktopActivityTest {
    @After
    public void settle() throws InterruptedException {
        HotspotDevice.settle();
    }

    @Rule
    public StubServerRule stub = new StubServerRule();

    private Context ctx;
    private State.User user;

    @Before
    public void setUp() {
        ctx = HotspotDevice.context();
        CryptAES.init();
        user = stub.state().addUser("13800000001", "secret01");
    }

    private DesktopActivity open() {
        Intent shortcut = new Intent(ctx, DesktopActivity.class);
        shortcut.setSourceBounds(new Rect(40, 400, 140, 500));
        return Robolectric.buildActivity(DesktopActivity.class, shortcut).setup().get();
    }

    private static String text(DesktopActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void wifiOffOpensTheWifiTab() {
        HotspotDevice.radioOff();
        DesktopActivity a = open();
        assertEquals("未开启WiFi", text(a, R.id.tv_desktop_connect));
        a.findViewById(R.id.rl_desktop_short).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UpdateMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("page", -1));
    }

    @Test
    public void noUserOpensTheLoginScreen() {
        HotspotDevice.connect("16wifi");
        DesktopActivity a = open();
        assertEquals("未登录", text(a, R.id.tv_desktop_connect));
        a.findViewById(R.id.rl_desktop_short).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Intercepted: the panel opens the tunnel, logs in through the portal and opens the Surfing tab. */
    @Test
    public void interceptedHotspotIsLoggedInThroughTunnelAndPortal() throws Exception {
        PrefsUtils.putString(ctx, "user_name", "13800000001");
        PrefsUtils.putString(ctx, "user_password", CryptAES.encrypt(CryptAES.encryptKey, "secret01"));
        PrefsUtils.putBoolean(ctx, "isUserLogin", true);
        HotspotDevice.connect("16wifi");
        DesktopActivity a = open();
        assertTrue(HotspotDevice.await(() -> a.state == DesktopActivity.NetState.AUTHED));
        assertTrue(stub.state().tunnelOpen);
        assertEquals(user.acname, stub.state().portalAccount);
        assertTrue(PrefsUtils.getBoolean2(ctx, "net_isLogin", false));
        assertEquals("可正常访问互联网", text(a, R.id.tv_desktop_state));

        a.findViewById(R.id.rl_desktop_short).performClick();
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("page", -1));
    }
}
