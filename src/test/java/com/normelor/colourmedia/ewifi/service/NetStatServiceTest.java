package com.normelor.colourmedia.ewifi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.reciver.ConnectionChangeReciver;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.onekeynet.HotspotDevice;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The tunnel follows the connection and whether the app is in front. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetStatServiceTest {
    @After
    public void settle() throws InterruptedException {
        HotspotDevice.settle();
    }

    @Rule
    public StubServerRule stub = new StubServerRule();

    private static void topPackage(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        ActivityManager am = (ActivityManager) HotspotDevice.context().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(List.of(task));
    }

    /** Joining the hotspot opens the tunnel and moves the content host onto the hotspot's IP. */
    @Test
    public void connectionChangeOnHotspotOpensTunnel() throws Exception {
        AppUnifiedManager.getInstance().setHost(AppUnifiedManager.DEFAULT_HOST);
        HotspotDevice.connect("16wifi");
        new ConnectionChangeReciver().onReceive(HotspotDevice.context(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(HotspotDevice.await(() -> AppUnifiedManager.HTTP_IP_URL
                .equals(AppUnifiedManager.getInstance().getCurrentUrl())));
        assertTrue(stub.state().tunnelOpen);

        HotspotDevice.connect("CMCC-EDU");
        new ConnectionChangeReciver().onReceive(HotspotDevice.context(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(AppUnifiedManager.baseUrl, AppUnifiedManager.getInstance().getCurrentUrl());
    }

    /** In front on the hotspot's IP host: open; in the back and not logged in: close; stopped: no more. */
    @Test
    public void monitorOpensInFrontClosesInBackAndStops() throws Exception {
        Context ctx = HotspotDevice.context();
        AppUnifiedManager.getInstance().setHost(AppUnifiedManager.IP_HOST);
        topPackage("com.normelor.colourmedia.ewifi.nanjing");
        ServiceController<NetStatService> front = Robolectric.buildService(NetStatService.class).create();
        assertTrue(HotspotDevice.await(() -> PrefsUtils.getBoolean2(ctx, "net_is_open", false)));
        assertTrue(stub.state().tunnelOpen);
        front.destroy();
        assertFalse(front.get().running);

        topPackage("com.example.other");
        ServiceController<NetStatService> back = Robolectric.buildService(NetStatService.class).create();
        assertTrue(HotspotDevice.await(() -> !PrefsUtils.getBoolean2(ctx, "net_is_open", true)));
        assertFalse(stub.state().tunnelOpen);
        back.destroy();
    }

    /** A poll that finds no running task does not end the monitor: once the app is in front, it opens. */
    @Test
    public void monitorOutlivesAPollWithNoRunningTask() throws Exception {
        Context ctx = HotspotDevice.context();
        AppUnifiedManager.getInstance().setHost(AppUnifiedManager.IP_HOST);
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of());
        ServiceController<NetStatService> service = Robolectric.buildService(NetStatService.class).create();
        assertTrue(HotspotDevice.await(() -> service.get().activityManager != null));
        Thread.sleep(1000); // the first poll has found the empty list and sleeps until the next one

        topPackage("com.normelor.colourmedia.ewifi.nanjing");
        assertTrue(HotspotDevice.await(() -> PrefsUtils.getBoolean2(ctx, "net_is_open", false)));
        assertTrue(stub.state().tunnelOpen);
        service.destroy();
    }
}
