package com.normelor.colourmedia.ewifi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.users.api.UserManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUploaderTest {

	@Test
	public void writerUsesTheFileTheUploaderSends() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		CryptAES.init();
		LogUploader.writeLog(ctx, "result", "remarks", "http://m.portal.example/", "1");
		LogUploader.writeLog(ctx, "result2", "remarks", "http://m.portal.example/", "1");

		// the name UploadConfirmListener builds
		File file = new File(ImageHelper.logDir + File.separator + DateUtils.getShortDate() + "-"
				+ UserManager.getInstance().getUserName(ctx) + ".log");
		assertTrue(file.getPath(), file.exists());
		assertEquals(file.length(), new LogUploader().getTodayLogSize());
		// both records went to this one file
		assertEquals(2, Files.readAllLines(file.toPath()).size());
	}
}
