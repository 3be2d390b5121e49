/*
 * Writes encrypted diagnostic records to a log file kept per day and per user, and lets the user
 * upload today's file. writeLog builds a LogBean from device, network and user data, serialises it
 * with Gson, encrypts it and appends it. uploadLog reports the size found by getTodayLogSize and
 * asks for confirmation. The confirm button rebuilds the same file name and calls uploadFile,
 * which starts an UploadThread. UploadHandler reads context to show its toasts, so uploadLog must
 * run first.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.bean.LogBean;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.users.api.UserManager;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;

public class LogUploader {
	
	/**
	 * Checked by writeLog, which writes nothing when this is false.
	 */
	public static boolean logEnabled = true;
	/**
	 * Checked only by logDebug.
	 */
	public static boolean debugEnabled = true;
	
	public Context context;
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructs this LogUploader.
	 */
	public Handler handler = new UploadHandler(this);
	
	
	/**
	 * Appends one encrypted JSON record per call, ended by CRLF, to a file named from the current
	 * date and username. Every failure is swallowed.
	 */
	public static void writeLog(Context context, String resultInfo,
			String remarks, String requestUrl,String status){
		try{
			if(logEnabled){
				int cityCode = PrefsUtils.getInt2(context, "location_city", 0);
				String apMac = WifiConnectionManager.getInstance(context)
						.getBssid();
				String mac = WifiConnectionManager.getInstance(context)
						.getMacAddress2();
				String version = ApkUtils.getInstalledVersionName(context);
				String username = UserManager.getInstance().getUserName(context);
				String time  = DateUtils.getCurrentDateTime();
				String ssid  = WifiUtils.getWifiSsid(context);
				String model = Build.MODEL;
		
				
				LogBean bean = new LogBean();
				bean.setTime(time);
				bean.setUsername(username);
				bean.setApMac(apMac);
				bean.setMac(mac);
				bean.setCityCode(cityCode); 
				bean.setModel(model);
				bean.setSsid(ssid);
				bean.setVersion(version);
				bean.setRemarks(remarks);
				bean.setRequestUrl(requestUrl);
				bean.setResultInfo(resultInfo);
				bean.setStatus(status);
				
				Gson gson = new Gson();
				String jsonStr = gson.toJson(bean);
	
				File dir = new File(ImageHelper.logDir);
				if(!dir.exists()){
					dir.mkdirs();
				}
				// One file per day and username, the name UploadConfirmListener uploads.
				File f = new File(ImageHelper.logDir + File.separator + DateUtils.getShortDate()+"-"+username+".log");
				if(!f.exists()){
					f.createNewFile();
				}
				// encrypt the log line
				String logStr = CryptAES.encrypt(CryptAES.encryptKey, jsonStr);

				FileWriter fw = new FileWriter(f, true);
				try {
			    fw.write(logStr+"\r\n");
				} finally {
		        fw.close();
				}
			    
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// size of today's log file
	public long getTodayLogSize(){
		long size = 0;
		File dir = new File(ImageHelper.logDir);
		File[] files = dir.listFiles();
		if(files == null){
			return size;
		}
		// Returns the length of the first non-directory file, in listing order, whose path
		// contains today's short date, whatever username that file carries. Returns 0 when the
		// directory is missing or holds no such file.
		for(int i=0;i<files.length;i++){
			if(!files[i].isDirectory()){
				String path = files[i].getAbsolutePath();
				if(path.contains(DateUtils.getShortDate())){
					size = files[i].length();
					break;
				}
			}
		}
		return size;
	}

	// upload log
	public void uploadLog(Context context){
		// check log size
		long size = getTodayLogSize();
		// A size of 0 also covers a file that exists but is empty.
		if(size == 0){
			Toast.makeText(context,"未发现当天日志，请检查",Toast.LENGTH_SHORT).show();
		}else{
			//show dialog to confirm
			this.context = context;
			CustomDialog.Builder builder = new CustomDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("需要上传错误日志，是否继续？\n要上传文件大小："+size+"字节");
			builder.setPositiveButton("确定",new UploadConfirmListener(this, context));
			builder.setNegativeButton("取消", new NoopClickListener(this));
			builder.create().show();
		}
	}

	public void uploadFile(File file) {
		// 上传文件
		new UploadThread(this, file).start();
	}

	public static void logDebug(Context context, String content) {
		if (debugEnabled) {
			// The context parameter is not used.
			Log.e("morgan", "morgan add - "+ content);
		}
	}

}
