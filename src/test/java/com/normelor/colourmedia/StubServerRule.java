package com.normelor.colourmedia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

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

    /**
     * Runs the main looper, moving its clock on (Volley replies, timers and animations post there),
     * until cond holds; fails after 20 s.
     */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public StubServer server() {
        return server;
    }

    public State state() {
        return server.state();
    }
}
