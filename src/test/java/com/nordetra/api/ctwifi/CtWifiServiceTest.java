package com.nordetra.api.ctwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.normelor.colourmedia.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.List;

/** The WISPr login service, bound as an app binds it; no licence ships, so it refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CtWifiServiceTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private Application app;
    private ServiceController<CtWifiService> controller;
    private CtWifiService.LoginApi api;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller = Robolectric.buildService(CtWifiService.class).create();
        api = (CtWifiService.LoginApi) controller.get().onBind(new Intent(app, CtWifiService.class));
    }

    private Intent lastBroadcast(String action) {
        Intent found = null;
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent i : sent) {
            if (action.equals(i.getAction())) {
                found = i;
            }
        }
        return found;
    }

    @Test
    public void withoutLicenceTheServiceReportsItAndLoginGoesNoFurther() {
        Intent licence = lastBroadcast(CtWifiService.ACTION_LICENCE_STATUS);
        assertEquals(0, licence.getIntExtra(CtWifiService.EXTRA_CODE, -9));

        // The code answers a well-formed account with RESULT_OK while the licence refuses.
        assertEquals(LoginController.RESULT_OK, api.login("ch123456789", "secret01", 10));
        assertFalse(api.isLoggedIn());
        assertEquals(-1, api.getLoginDuration());
        assertNull(api.getErrorMessage(100));
        assertTrue("no request may pass the licence check", stub.server().log().isEmpty());
        assertTrue(lastBroadcast(CtWifiService.ACTION_LOGIN_STATUS) == null);

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(315433);
        assertEquals(CtWifiService.appName, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(CtWifiService.connectedText, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(n.contentIntent != null);

        api.logout(10);
        n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(315433);
        assertEquals(CtWifiService.disconnectedText, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(stub.server().log().isEmpty());
        controller.destroy();
    }

    @Test
    public void illegalAccountsAreAnsweredAtOnce() {
        assertEquals(-2, api.login("", "pw", 10));
        assertEquals(-2, api.login("CH12345678", "pw", 10));
        assertEquals(-2, api.login("CH1234567890", "pw", 10));
        assertEquals(-2, api.login("W1234567890", "pw", 10));
        assertEquals(-2, api.login("X12345678901", "pw", 10));
        assertEquals(-2, api.login("W12345678901 ", "pw", 10));
        assertTrue(LoginController.isValidAccount("w12345678901"));
        assertTrue(LoginController.isValidAccount("CH123456789"));
    }

    @Test
    public void licenceCheckerRefusesWhatDoesNotVerify() {
        assertFalse(new LicenceChecker(app, null, null).isValid());
        LicenceChecker forged = new LicenceChecker(app,
                new ByteArrayInputStream("org=any\nexpires=2099-12-31\nsignature=AAAA\n".getBytes()),
                new ByteArrayInputStream(new byte[] {1, 2, 3}));
        assertFalse(forged.isValid());
        assertTrue(forged.isExpired());
        assertTrue(forged.properties.isEmpty());
        LicenceChecker unsigned = new LicenceChecker(app,
                new ByteArrayInputStream("org=any\nexpires=2099-12-31\n".getBytes()),
                new ByteArrayInputStream(new byte[] {1, 2, 3}));
        assertFalse(unsigned.isValid());
    }

    @Test
    public void loginReplyParserReadsTheWisprReplies() {
        LoginReplyParser redirect = new LoginReplyParser("<WISPAccessGatewayParam xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "<Redirect><AccessProcedure>1.0</AccessProcedure><AccessLocation>1</AccessLocation>"
                + "<LoginURL>http://wlan.sck.chntel.com/wispr/login</LoginURL><MessageType>100</MessageType>"
                + "<ResponseCode>0</ResponseCode></Redirect></WISPAccessGatewayParam>");
        assertEquals(LoginReplyParser.ReplyType.REP_REDIRECT, redirect.replyType);
        assertEquals("http://wlan.sck.chntel.com/wispr/login", redirect.getRedirectValue());
        assertTrue(redirect.isResponseOk());

        LoginReplyParser refused = new LoginReplyParser("<WISPAccessGatewayParam><AuthenticationReply>"
                + "<MessageType>120</MessageType><ResponseCode>100</ResponseCode></AuthenticationReply></WISPAccessGatewayParam>");
        assertEquals(LoginReplyParser.ReplyType.REP_AUTHREP, refused.replyType);
        assertFalse(refused.isResponseOk());

        LoginReplyParser logoff = new LoginReplyParser("<WISPAccessGatewayParam><LogoffReply><MessageType>130</MessageType>"
                + "<ResponseCode>150</ResponseCode></LogoffReply></WISPAccessGatewayParam>");
        assertEquals(LoginReplyParser.ReplyType.REP_LOGOFFREP, logoff.replyType);
        assertTrue(logoff.isResponseOk());
        assertEquals("", logoff.getRedirectValue());
    }

    @Test
    public void theServiceRunsInTheForegroundUnderItsOneStatusNotification() {
        assertEquals(CtWifiService.NOTIFICATION_ID, shadowOf(controller.get()).getLastForegroundNotificationId());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        assertEquals(CtWifiService.disconnectedText,
                shadowOf(nm).getNotification(CtWifiService.NOTIFICATION_ID).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
