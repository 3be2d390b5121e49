package com.normelor.colourmedia.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.channel.ChannelUtil;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Data;

/**
 * City site lookup: for the stored city, ChannelUtil.getLoadIP asks v_siteJson.html and stores the
 * city's content domain and site id, which the content requests then use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CitySiteTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void storedCityGivesTheContentSite() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefsUtils.putInt(ctx, "location_city", 3201);
        JsonObject sites = Data.json("start/sites.json").getAsJsonObject();
        JsonObject site = (sites.has("3201") ? sites.get("3201") : sites.get("default")).getAsJsonObject();

        ChannelUtil.getLoadIP(ctx, Volley.newRequestQueue(ctx));
        for (int i = 0; i < 250 && PrefsUtils.getInt2(ctx, "load_siteid", -1) == -1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(site.get("id").getAsInt(), PrefsUtils.getInt2(ctx, "load_siteid", -1));
        assertEquals(site.get("domain").getAsString(), PrefsUtils.getString2(ctx, "load_more_domain", null));
        assertEquals(site.get("id").getAsInt(), ChannelUtil.getSiteId(ctx));
        String columns = ChannelUtil.getColumnUrl(ctx);
        assertTrue(columns, columns.startsWith(site.get("domain").getAsString() + "/app_api/content/clientHideChannel.html"));
        assertTrue(columns, columns.contains("siteId=" + site.get("id").getAsInt()));
    }
}
