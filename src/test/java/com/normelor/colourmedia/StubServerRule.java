package com.normelor.colourmedia;

import android.view.View;
import android.view.WindowManagerGlobal;

import java.util.ArrayList;

import org.junit.rules.ExternalResource;

import stubserver.State;
import stubserver.StubServer;

/**
 * Gives a test the stub server (stubs/server): started in-process on the first use and kept for
 * the rest of the test JVM (one per Robolectric sandbox class loader), with socksProxyHost/Port
 * pointed at it before every test. By default the State is emptied before every test.
 *
 * <pre>
 * &#64;Rule public StubServerRule stub = new StubServerRule();
 * ...
 * State.User u = stub.state().addUser("13800000001", "secret01");
 * String code = stub.state().code("13800000001");   // the "SMS" of the last code request
 * stub.server().log();                               // requests seen so far in this test
 * </pre>
 */
public class StubServerRule extends ExternalResource {
    private final boolean resetState;
    private StubServer server;

    public StubServerRule() {
        this(true);
    }

    /** resetState false keeps what earlier tests left in the State. */
    public StubServerRule(boolean resetState) {
        this.resetState = resetState;
    }

    @Override
    protected void before() {
        server = StubServer.start();
        if (resetState) {
            server.state().reset();
        }
        server.clearLog();
    }

    /**
     * Lets what the test left running end in this test: replies still on their way to the main looper,
     * then the animated overlays and delayed posts they start. Then closes the windows it left open:
     * the ticks of their timers (banners, countdowns) that come later change views no longer laid
     * out, and so lay out nothing while the next test's application is being set up.
     */
    @Override
    protected void after() {
        for (int i = 0; i < 25; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View root : new ArrayList<>(windows.getWindowViews())) {
            windows.removeView(root, true);
        }
    }

    public StubServer server() {
        return server;
    }

    public State state() {
        return server.state();
    }
}
