package com.normelor.colourmedia.users;

import android.content.Context;
import android.content.SharedPreferences;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;

import org.robolectric.RuntimeEnvironment;

import stubserver.State;

/** Shared steps of the users-area tests: the app's prefs, a logged-in user. */
final class UsersTestSupport {
    private UsersTestSupport() {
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
                .putString("user_password", CryptAES.encrypt(CryptAES.encryptKey, u.password)).putInt("user_uid", u.uid).putString("user_token", u.token)
                .commit();
    }
}
