package com.normelor.colourmedia.users;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/** Shared steps of the users-area tests: wait for Volley replies, the app's prefs, a logged-in user. */
final class UsersTestSupport {
    private UsersTestSupport() {
    }

    /** Runs the main looper (Volley delivers there) until cond holds; fails after 15 s. */
    static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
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

    /** The prefs a phone login leaves (as LoginResponseListener writes them). */
    static void loggedIn(State.User u) {
        prefs().edit().putBoolean("isUserLogin", true).putString("user_name", u.phone)
                .putString("user_password", u.password).putInt("user_uid", u.uid).putString("user_token", u.token)
                .commit();
    }
}
