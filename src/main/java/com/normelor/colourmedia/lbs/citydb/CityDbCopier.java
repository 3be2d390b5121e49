package com.normelor.colourmedia.lbs.citydb;

import android.content.Context;

import com.normelor.colourmedia.ewifi.nanjing.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies the bundled city database from the raw resources into the app's databases folder.
 */
public class CityDbCopier implements Runnable {

	/**
	 * The file name that CityDatabase opens, in this app's databases folder.
	 */
	public static final String DB_PATH = "citys.db";
	private Context context;

	public CityDbCopier(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void run() {

		File dbFile = context.getDatabasePath(DB_PATH);
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			System.out.println(dbFile);
			if (!dbFile.getParentFile().exists()) {
				dbFile.getParentFile().mkdirs();
			}
			// Opening the stream replaces any existing file on every run.
			fos = new FileOutputStream(dbFile);
			is = context.getResources().openRawResource(
					R.raw.citys);
			int length = -1;
			byte[] buffer = new byte[1024];
			// read gives -1 at the end of the resource, which ends the loop.
			while ((length = is.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
				fos.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
}
