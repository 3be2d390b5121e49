package com.normelor.colourmedia.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.lbs.citydb.CityDbCopier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * City by location: LocationService (as the main screen starts it) takes one fix from Robolectric's
 * location shadow, asks getlocation.php over HTTPS (stub server, TLS), and CityLocationListener /
 * CityManager act on the city code. The first run's city database and city_url.json are in place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationServiceTest {
    private static final String GET_LOCATION = "GET www.location.example/usersystem/location/getlocation.php -> 200";

    @Rule
    public StubServerRule stub = new StubServerRule();

    private Context ctx;

    @Before
    public void firstRun() {
        ctx = RuntimeEnvironment.getApplication();
        new CityDbCopier(ctx).run();
        CityManager.getInstance().cacheCityJson(ctx);
    }

    @Test
    public void otherCityAsksAndSwitchMovesTheBaseUrl() throws Exception {
        PrefsUtils.putInt(ctx, "location_city", 1101); // 北京 stored, with its site
        PrefsUtils.putString(ctx, "location_url", AppUnifiedManager.BJ_BASE_URL);
        CityManager.getInstance().loadLocationUrl(ctx, true);
        assertEquals(AppUnifiedManager.BJ_BASE_URL, AppUnifiedManager.baseUrl);
        fixAt(32.05, 118.78); // 南京

        Dialog dialog = awaitDialog();
        TextView message = (TextView) ((ViewGroup) dialog.findViewById(R.id.content)).getChildAt(0);
        assertTrue(message.getText().toString(), message.getText().toString().contains("南京"));
        assertEquals(1101, PrefsUtils.getInt2(ctx, "location_city", 0)); // nothing changes before the answer

        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(3201, PrefsUtils.getInt2(ctx, "location_city", 0));
        assertEquals("南京", PrefsUtils.getString2(ctx, "user_address", null));
        assertEquals("http://m.portal.example/", PrefsUtils.getString2(ctx, "location_url", null));
        assertEquals("http://m.portal.example/", AppUnifiedManager.baseUrl);
        assertEquals("http://m.portal.example/", AppUnifiedManager.getInstance().getCurrentUrl());
    }

    @Test
    public void sameCityIsAppliedWithoutAsking() throws Exception {
        AppUnifiedManager.baseUrl = AppUnifiedManager.BJ_BASE_URL;
        PrefsUtils.putInt(ctx, "location_city", 3201);
        fixAt(32.05, 118.78);

        for (int i = 0; i < 200 && !stub.server().log().contains(GET_LOCATION); i++) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 50 && PrefsUtils.getString2(ctx, "user_address", null) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("南京", PrefsUtils.getString2(ctx, "user_address", null));
        assertEquals("http://m.portal.example/", AppUnifiedManager.baseUrl);
    }

    private void fixAt(double lat, double lon) {
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private Dialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no city switch dialog; stub log " + stub.server().log(), dialog);
        assertTrue(stub.server().log().contains(GET_LOCATION));
        return dialog;
    }
}
