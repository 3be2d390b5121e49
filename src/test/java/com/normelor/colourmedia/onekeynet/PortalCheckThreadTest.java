package com.normelor.colourmedia.onekeynet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.normelor.colourmedia.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The captive check: intercepted (2041) until an account is online through the portal (2040). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PortalCheckThreadTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void captiveCheckFollowsThePortalSession() throws Exception {
        HotspotDevice.Codes handler = new HotspotDevice.Codes();
        HttpUtils.fetchUrl(AppConstants.BAIDU_URL, handler);
        assertTrue(handler.await(2041));

        stub.state().portalAccount = "W13800000001";
        HttpUtils.fetchUrl(AppConstants.BAIDU_URL, handler);
        assertTrue(handler.await(2040));
        assertEquals(2, handler.codes.size());
    }
}
