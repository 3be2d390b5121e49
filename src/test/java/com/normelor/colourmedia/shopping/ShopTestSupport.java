package com.normelor.colourmedia.shopping;

import android.content.Context;
import android.content.SharedPreferences;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;

import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/** Shared steps of the shop tests: the app's prefs, a logged-in user. */
final class ShopTestSupport {
    private ShopTestSupport() {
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
