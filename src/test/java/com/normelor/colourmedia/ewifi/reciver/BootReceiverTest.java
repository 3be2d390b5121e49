package com.normelor.colourmedia.ewifi.reciver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.BootDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BootReceiverTest {

	@Test
	public void oldPackageAtBootLeadsToItsUninstall() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo old = new PackageInfo();
		old.packageName = "com.normelor.colourmedia.ewifi";
		shadowOf(app.getPackageManager()).installPackage(old);

		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification("download", 1000);
		assertNotNull(notification);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(BootDialog.class.getName(), open.getComponent().getClassName());

		BootDialog dialog = Robolectric.buildActivity(BootDialog.class, open).setup().get();
		dialog.findViewById(R.id.positiveButton).performClick();
		Intent uninstall = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.normelor.colourmedia.ewifi", uninstall.getDataString());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void noOldPackageNoNotification() {
		Application app = RuntimeEnvironment.getApplication();

		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(nm).getNotification("download", 1000));
	}
}
