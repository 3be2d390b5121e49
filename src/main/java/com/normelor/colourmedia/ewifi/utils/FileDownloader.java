/*
 * Worker thread that downloads a URL into saveDir/fileName and reports through an optional
 * Handler. After start(), run sends MSG_START once external storage is mounted, MSG_PROGRESS
 * messages with a whole percentage while copying, and, from its finally block, one result message:
 * MSG_SUCCESS with the full path in obj, or MSG_FAILURE.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileDownloader extends Thread{
	public static final int MSG_START = 0;
	public static final int MSG_PROGRESS = 1;
	public static final int MSG_SUCCESS = 2;
	public static final int MSG_FAILURE = 3;
	
	private Context context;
	private Handler handler;
	private String saveDir;
	private String fileName;
	private String url;
	/**
	 * Result message, filled in by run and sent once from its finally block.
	 */
	private Message message;
	
	
	public FileDownloader(Context context, Handler handler,
			String url, String saveDir, String fileName) {
		super();
		this.context = context;
		this.handler = handler;
		this.saveDir = saveDir;
		this.fileName = fileName;
		this.url = url;
		 message = new Message();
	}
	@Override
	public void run() {
		try {
			// Without mounted external storage the result is MSG_FAILURE and no file is touched.
			if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {
				if(handler != null){	
					Message startMessage = new Message();
					startMessage.what = MSG_START;
					handler.sendMessage(startMessage);
				}
	  			//创建文件对象
	  			File pathFile = new File(saveDir);
	  			//判断文件目录是否存在
	  			if(!pathFile.exists()){
	  				// If the directory cannot be created, createNewFile throws and the catch
	  				// reports MSG_FAILURE.
	  				pathFile.mkdirs();//创建目录
	  			}
	  			File file = new File(pathFile,fileName);
	  			if(file.exists()){
	  				file.delete();//删除文件
	  			}
	  			file.createNewFile();//新建文件
	  			if(download(url, file)){
	  				message.obj = saveDir+File.separator+fileName;
	  				message.what = MSG_SUCCESS;
	  			}else{
	  				message.what = MSG_FAILURE;
	  			}
			}else{
				message.what = MSG_FAILURE;
			}
  		} catch (Exception e) {
  			e.printStackTrace();
  			message.what = MSG_FAILURE;
  		}finally{
  			if(handler != null){
  				handler.sendMessage(message);
  			}
  		}
	}
	
	/**
	 * Returns true only for HTTP 200 with the body fully copied; any other status returns false
	 * and leaves the file empty, and I/O errors propagate to run.
	 */
	public boolean download(String url, File file) throws Exception {
		boolean isSuc = false;
		int tmpProgress = 0;
		int total = 0;
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			httpGet.setHeader("Accept", "*/*");
			httpGet.setHeader("Accept-Language","zh-tw, zh-cn, en");
			httpGet.setHeader("Charset","utf-8, utf-16, iso-8859-1, iso-10646-ucs-2, GB2312, windows-1252, us-ascii" );

			httpGet.setHeader("Connection", "Keep-Alive");

			try {
			HttpResponse response = httpClient.execute(httpGet);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				long l = response.getEntity().getContentLength();
				InputStream is = response.getEntity().getContent();
				try {
				FileOutputStream fos = new FileOutputStream(file);
				try {

				byte[] bytes = new byte[5 * 1024];
				int text = 0;
				while ((text = is.read(bytes)) != -1) {
					total += text;
					tmpProgress += text;
					fos.write(bytes, 0, text);

					// tmpProgress counts bytes since the last progress message, so one is sent
					// about every 1% of the Content-Length. E.g. with l=1,000,000 and 5120-byte
					// reads, the second read gives 10240*100/1,000,000=1 and sends total*100/l=1.
					if (tmpProgress * 100 / l >= 1) {
						if (handler != null) {
							Message message = new Message();
							message.what = MSG_PROGRESS;
							// 100L widens the product to long so large totals do not overflow int.
							message.obj = (total*100L/l);
							handler.sendMessage(message);
						}
						tmpProgress = 0;
					}
				}
				fos.flush();// 刷新缓冲区
				} finally {
				fos.close();
				}
				} finally {
				is.close();
				}
				isSuc = true;
			}
			} finally {
			// Releases the client's connections whether the request succeeded or threw.
			httpClient.getConnectionManager().shutdown();
			}
		return isSuc;
	}

}
