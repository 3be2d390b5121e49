package com.normelor.colourmedia.onekeynet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.State;

/**
 * The portal engine against the stub portal: login and logout on each kind of portal the engine
 * knows (the frameset portal through the net account lookup, the wlanuserip portal, the "114 Free"
 * portal on that SSID) and the hotspot tunnel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiLoginManagerTest {
    @After
    public void settle() throws InterruptedException {
        HotspotDevice.settle();
    }

    @Rule
    public StubServerRule stub = new StubServerRule();

    private Context ctx;
    private State.User user;
    private HotspotDevice.Codes ui;

    @Before
    public void setUp() {
        ctx = HotspotDevice.context();
        CryptAES.init();
        user = stub.state().addUser("13800000001", "secret01");
        PrefsUtils.putString(ctx, "user_name", "13800000001");
        PrefsUtils.putString(ctx, "user_password", CryptAES.encrypt(CryptAES.encryptKey, "secret01"));
        ui = new HotspotDevice.Codes();
    }

    @Test
    public void framesetPortalLogsInWithTheNetAccountAndLogsOut() throws Exception {
        HotspotDevice.connect("16wifi");
        new WifiLoginManager(ctx, ui).login();
        assertTrue(ui.codes.toString(), ui.await(2010));
        assertEquals(user.acname, stub.state().portalAccount);
        assertTrue(PrefsUtils.getString2(ctx, "huaweilogout", "").contains("请确认下线"));

        // another instance, as the main screen's exit or the Wi-Fi tab would use
        new WifiLoginManager(ctx, ui).logout();
        assertTrue(ui.codes.toString(), ui.await(2012));
        assertNull(stub.state().portalAccount);
        assertNull(PrefsUtils.getString2(ctx, "huaweilogout", null));
    }

    @Test
    public void wlanuseripPortalRefusesAWrongPasswordAndTakesTheRightOne() throws Exception {
        stub.state().framesetPortal = false;
        HotspotDevice.connect("16wifi-2F");
        PrefsUtils.putString(ctx, "user_password", CryptAES.encrypt(CryptAES.encryptKey, "wrong"));
        new WifiLoginManager(ctx, ui).login();
        assertTrue(ui.codes.toString(), ui.await(2011));
        assertNull(stub.state().portalAccount);

        // '#', '&' and a space reach the portal as typed
        user.password = "se#c&r t1";
        PrefsUtils.putString(ctx, "user_password", CryptAES.encrypt(CryptAES.encryptKey, user.password));
        new WifiLoginManager(ctx, ui).login();
        assertTrue(ui.codes.toString(), ui.await(2010));
        assertEquals("13800000001", stub.state().portalAccount);
        assertEquals("10.1.1.2", PrefsUtils.getString2(ctx, "wlanuserip", null));

        new WifiLoginManager(ctx, ui).logout();
        assertTrue(ui.codes.toString(), ui.await(2012));
        assertNull(stub.state().portalAccount);
        assertNull(PrefsUtils.getString2(ctx, "wlanuserip", null));
    }

    @Test
    public void freePortalOn114SsidLogsInAndOut() throws Exception {
        stub.state().framesetPortal = false;
        HotspotDevice.connect("114 Free-Station");
        new WifiLoginManager(ctx, ui).login();
        assertTrue(ui.codes.toString(), ui.await(2010));
        assertEquals("13800000001", stub.state().portalAccount);
        assertTrue(stub.server().log().toString(),
                stub.server().log().toString().contains("m.portal.example/portal/114/login.do"));

        new WifiLoginManager(ctx, ui).logout();
        assertTrue(ui.codes.toString(), ui.await(2012));
        assertNull(stub.state().portalAccount);
    }

    @Test
    public void tunnelOpensOnTheIpHostAndCloses() throws Exception {
        HotspotDevice.connect("16wifi");
        WifiLoginManager manager = new WifiLoginManager(ctx, ui);
        manager.openTunnel();
        assertTrue(ui.codes.toString(), ui.await(1020));
        assertTrue(stub.state().tunnelOpen);
        assertEquals(AppUnifiedManager.HTTP_IP_URL, AppUnifiedManager.getInstance().getCurrentUrl());
        assertTrue(PrefsUtils.getBoolean2(ctx, "net_is_open", false));

        manager.closeTunnel();
        assertTrue(ui.codes.toString(), ui.await(1021));
        assertFalse(stub.state().tunnelOpen);
        assertFalse(PrefsUtils.getBoolean2(ctx, "net_is_open", true));
    }

    /** An account reply without a net account must not go on to the portal with empty fields. */
    @Test
    public void accountReplyWithoutNetAccountFails() throws Exception {
        WifiLoginManager manager = new WifiLoginManager(ctx, ui);
        new AuthResponseListener(manager).parseAuthResult(new JSONObject("{\"ReturnCode\":102}"));
        assertTrue(ui.codes.toString(), ui.await(2011));
        Thread.sleep(300);
        assertFalse(stub.server().log().toString(), stub.server().log().toString().contains("203.0.113.20"));
    }
}
