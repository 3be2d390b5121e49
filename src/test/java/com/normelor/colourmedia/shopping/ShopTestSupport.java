package com.normelor.colourmedia.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/** Shared steps of the shop tests: wait for replies and timers, the app's prefs, a logged-in user. */
final class ShopTestSupport {
    private ShopTestSupport() {
    }

    /**
     * Runs the main looper, moving its clock on (Volley replies, timers and animations post there),
     * until cond holds; fails after 20 s.
     */
    static void await(BooleanSupplier cond) {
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

    static Context app() {
        CryptAES.init();
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences(PrefsUtils.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A user with this much gold, logged in as the login screen leaves it. */
    static State.User loggedIn(State st, int gold) {
        State.User u = st.addUser("13800000001", "secret01");
        st.login(u);
        if (gold > 0) {
            st.addGold(u, gold, "start");
        }
        prefs().edit().putBoolean("isUserLogin", true).putString("user_name", u.phone).putInt("user_uid", u.uid)
                .putString("user_token", u.token).commit();
        return u;
    }
}
