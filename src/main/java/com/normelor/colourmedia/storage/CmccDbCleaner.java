/*
 * Runnable holding a Context. Its run builds a File for a fixed cmcc.db path under the app's data
 * directory, then closes an output and an input stream if either is non-null, printing any
 * IOException.
 */
package com.normelor.colourmedia.storage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CmccDbCleaner implements Runnable{

	private Context context;
	
	public CmccDbCleaner(Context context){
		this.context=context;
	}
	
	@Override
	public void run() {
		File db=new File("data/data/com.normelor.colourmedia.ewifi/databases/cmcc.db");
		FileOutputStream fos=null;
		InputStream is=null;
		try {
			if(fos!=null)
				fos.close();
			if(is!=null)
				is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
