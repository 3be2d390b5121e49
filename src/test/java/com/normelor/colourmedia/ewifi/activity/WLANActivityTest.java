package com.normelor.colourmedia.ewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.onekeynet.HotspotDevice;
import com.normelor.colourmedia.onekeynet.MergingWifiManagerShadow;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The Wi-Fi picker groups the scan results and connects to open and password networks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = MergingWifiManagerShadow.class)
public class WLANActivityTest {
    @After
    public void settle() throws InterruptedException {
        HotspotDevice.settle();
    }


    private static List<String> titles(WLANActivity a, int listId) {
        ListView list = (ListView) a.findViewById(listId);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    private static WifiConfiguration configured(String ssid) {
        for (WifiConfiguration c : HotspotDevice.wifi().getConfiguredNetworks()) {
            if (("\"" + ssid + "\"").equals(c.SSID)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void groupsScanResultsAndConnects() throws Exception {
        HotspotDevice.connect("CMCC-EDU");
        HotspotDevice.scan("CMCC-EDU", "16wifi", "Cafe", "Home*");
        WLANActivity a = Robolectric.buildActivity(WLANActivity.class).setup().get();
        a.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((CheckBox) a.findViewById(R.id.cb_wlan_on_off)).isChecked() || HotspotDevice.wifi().isWifiEnabled());
        assertEquals(List.of("CMCC-EDU"), titles(a, R.id.lv_wlan_current));
        assertEquals(List.of("16wifi"), titles(a, R.id.lv_wlan_official));
        assertEquals(List.of("Cafe"), titles(a, R.id.lv_wlan_no_pass));
        assertEquals(List.of("Home"), titles(a, R.id.lv_wlan_password));

        // an open network connects at once
        ListView open = (ListView) a.findViewById(R.id.lv_wlan_no_pass);
        open.performItemClick(null, 0, 0);
        assertNotNull(configured("Cafe"));

        // a password network asks for the password first
        ListView secured = (ListView) a.findViewById(R.id.lv_wlan_password);
        secured.performItemClick(null, 0, 0);
        PopupWindow popup = ReflectionHelpers.getField(a, "popupWindow");
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.password)).setText("home-pass-1");
        popup.getContentView().findViewById(R.id.wifi_btn_connecting).performClick();
        WifiConfiguration home = configured("Home");
        assertNotNull(home);
        assertEquals("\"home-pass-1\"", home.preSharedKey);
        assertTrue(!popup.isShowing());

        // the switch turns the radio off
        ((CheckBox) a.findViewById(R.id.cb_wlan_on_off)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.cb_wlan_on_off)).setChecked(false);
        assertTrue(!HotspotDevice.wifi().isWifiEnabled());
    }
}
