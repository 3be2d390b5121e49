package com.normelor.colourmedia.ewifi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.normelor.colourmedia.ewifi.view.BootDialog;

import java.io.File;

/**
 * Install, launch and uninstall of app packages.
 */
public class AppUtils2 {

	/**
	 * A bare file name is taken from the download folder <ext>/16WiFi/.
	 */
	public static void installApk(String apk, Context context) {
		File file = apk.startsWith("/") ? new File(apk)
				: new File(Environment.getExternalStorageDirectory(), "16WiFi/" + apk);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static boolean isPackageInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void launchApp(String packageName, Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void uninstallApp(String packageName, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		activity.startActivity(intent);
	}

	/**
	 * Offers to remove the older package com.normelor.colourmedia.ewifi when it is installed.
	 */
	public static void showBootReceiverDialog(Activity activity) {
		if (isPackageInstalled("com.normelor.colourmedia.ewifi", activity)) {
			activity.startActivity(new Intent(activity, BootDialog.class));
		}
	}
}
