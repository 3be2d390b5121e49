package com.normelor.colourmedia.download;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.shopping.utils.CryptAES;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Storage, base URL and waiting, shared by the download and catalogue tests. */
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

	/** Runs the main looper (Volley replies and download events post there) until cond holds. */
	public static void await(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 20000;
		while (!cond.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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
}
