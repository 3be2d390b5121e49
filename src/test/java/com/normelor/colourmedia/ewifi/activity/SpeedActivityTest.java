package com.normelor.colourmedia.ewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.onekeynet.HotspotDevice;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The speed test downloads the portal's test file, shows and stores the speed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeedActivityTest {
    @After
    public void settle() throws InterruptedException {
        HotspotDevice.settle();
    }

    @Rule
    public StubServerRule stub = new StubServerRule();

    private SpeedActivity open(String ssid) {
        Intent i = new Intent(HotspotDevice.context(), SpeedActivity.class).putExtra("ssid", ssid).putExtra("isNet", true);
        return Robolectric.buildActivity(SpeedActivity.class, i).setup().get();
    }

    @Test
    public void testRunsShowsRatingAndStoresSpeed() throws Exception {
        Context ctx = HotspotDevice.context();
        HotspotDevice.connect("CMCC-EDU");
        SpeedActivity a = open("CMCC-EDU");
        Button start = (Button) a.findViewById(R.id.btn_speed_start);
        start.performClick();
        assertFalse(start.isEnabled());
        assertTrue(HotspotDevice.await(start::isEnabled));

        long stored = PrefsUtils.getLong2(ctx, "speed_wifi", 0);
        assertTrue("stored " + stored, stored > 0);
        String shown = ((TextView) a.findViewById(R.id.tv_speed_resource)).getText().toString();
        List<String> results = List.of(ctx.getString(R.string.speed_ordinary), ctx.getString(R.string.speed_well),
                ctx.getString(R.string.speed_excellent), ctx.getString(R.string.speed_bravo),
                ctx.getString(R.string.speed_timout));
        assertTrue(shown, results.contains(shown));
        assertEquals(ctx.getString(R.string.speed_again), start.getText().toString());
        assertTrue(stub.server().log().toString().contains("/r/cms/www/recommend/app.apk -> 200"));
    }

    /** A finished download is rated; only the 10 s stop is a time-out. */
    @Test
    public void finishedDownloadIsRatedAndTheStopTimesOut() {
        Context ctx = HotspotDevice.context();
        SpeedActivity a = open("CMCC-EDU");
        TextView result = (TextView) a.findViewById(R.id.tv_speed_resource);
        a.bytesReceived = 600;
        a.handler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ctx.getString(R.string.speed_excellent), result.getText().toString());
        assertEquals(600, PrefsUtils.getLong2(ctx, "speed_wifi", 0));

        a.handler.sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ctx.getString(R.string.speed_timout), result.getText().toString());
    }

    /** The progress tick reads the bytes the download counts. */
    @Test
    public void progressTickUsesTheDownloadedBytes() {
        SpeedActivity a = open("CMCC-EDU");
        a.trafficCounter.lastBytes = 4 * 1024 * 1024;
        a.elapsedSeconds = 2;
        a.handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2048, a.bytesReceived);
        assertEquals("MB/S", ((TextView) a.findViewById(R.id.tv_speed_units)).getText().toString());
    }

    @Test
    public void hotspotNeedsPortalLoginFirst() {
        Context ctx = HotspotDevice.context();
        HotspotDevice.connect("16wifi");
        SpeedActivity a = open("16wifi");
        Button start = (Button) a.findViewById(R.id.btn_speed_start);
        start.performClick();
        assertTrue(start.isEnabled());
        assertEquals(ctx.getString(R.string.speed_not, "16wifi"), ShadowToast.getTextOfLatestToast());
    }
}
