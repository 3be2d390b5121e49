package com.normelor.colourmedia.download;

import android.content.Context;
import android.os.Environment;

import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.State;

/** Storage, base URL and a logged-in user, shared by the download and catalogue tests. */
public final class DownloadTestSupport {
	public static final String APP_URL = "http://content.example:2082/catalogue/apk/app16101.apk";

	private DownloadTestSupport() {
	}

	/** Storage mounted with room, the signing key loaded and the base URL the app start sets. */
	public static void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(com.normelor.colourmedia.ewifi.activity.image.ImageHelper.imageCacheDir, 100000, 100000, 100000);
		CryptAES.init();
		AppUnifiedManager.getInstance().setCurrentUrl(AppUnifiedManager.baseUrl);
	}

	/** A new user, logged in as the login screen leaves it, so that a finished download earns gold. */
	public static State.User loggedIn(State st) {
		State.User u = st.addUser("13800000001", "secret01");
		st.login(u);
		RuntimeEnvironment.getApplication().getSharedPreferences(PrefsUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean("isUserLogin", true).putString("user_name", u.phone).putInt("user_uid", u.uid)
				.putString("user_token", u.token).commit();
		return u;
	}

	public static File downloaded(String name) {
		return new File(Environment.getExternalStorageDirectory(), "16WiFi/" + name);
	}
}
