package com.normelor.colourmedia.download;

import android.os.Environment;

import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.shopping.utils.CryptAES;

import java.io.File;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Storage and base URL, shared by the download and catalogue tests. */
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

	public static File downloaded(String name) {
		return new File(Environment.getExternalStorageDirectory(), "16WiFi/" + name);
	}
}
