/*
 * Starts file downloads through the platform DownloadManager into a fixed folder on external
 * storage, and keeps a record of each download in DownloadRecordDb. parseExtraParams stores three
 * tracking values from a full link in fields, and checkDownloadStatus copies those fields into the
 * record, so parseExtraParams must run before startDownload for its values to be stored.
 * startDownload strips the query, skips names already in the folder, enqueues the request and
 * checks the status once. Depending on that status, the check stores a NewDownloadInfo row,
 * removes the download or installs the file. The remaining methods look up, delete or open those
 * downloads by id or name.
 */
package com.normelor.colourmedia.ewifi.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.download.bean.NewDownloadInfo;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtils2;
import com.normelor.colourmedia.storage.DownloadRecordDb;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadHelper {
	/**
	 * These three fields are filled only by parseExtraParams and never cleared, so a later link
	 * that lacks a key keeps the earlier link's value, and checkDownloadStatus copies whatever
	 * they hold into each new record.
	 */
	private int appId = 0;//推广统计id
	private String tn = null;//推广渠道
	private String pos = null;//下载位置	
	Handler handler;
	/**
	 * fileName and mimeType are overwritten on each startDownload, so they hold the last request's
	 * values, not per-download state.
	 */
	String fileName;
	String mimeType;
	/**
	 * Used both as the public directory given to DownloadManager and as a suffix under the
	 * external storage root; listDownloadedFiles drops the trailing slash to name the folder
	 * itself.
	 */
	public static final String BASE_DIR = "/16WiFi/";
	public static final String IMAGE_CACHE_DIR = "/16WiFi/ImageCache/"; //图片缓存文件夹
	private Context context;
	DownloadTracker tracker;
	private DownloadManager downloadManager;
	private static DownloadHelper instance = null;
	private DownloadRecordDb database;
	//单例模式
	public static DownloadHelper getInstance(Context context){
		if(instance == null){
			instance = new DownloadHelper(context);
		}
		return instance;
	}

	public DownloadTracker getTracker() {
		return this.tracker;
	}

	public DownloadHelper(Context context) {
		this.context = context;
		downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
		tracker = new DownloadTracker(downloadManager);
		database = new DownloadRecordDb(context);
	}
	
	/**
	 * Leaves database null, so this must come after the last record lookup or insert on this
	 * instance.
	 */
	public void closeDatabase(){
		if(database != null){
			database.close();
			database = null;
		}
	}
	
	public void startDownload(String url,String videoTitle,String image){
		try {
			// The query is removed first so it is part of neither the file name nor the url stored
			// with the record.
			url = stripQuery(url);
			fileName = getFileName(url);
			// listDownloadedFiles returns null, not an empty list, when the folder is missing or
			// empty, hence the null check.
			if(DownloadHelper.listDownloadedFiles()!=null){
				Iterator iterator = DownloadHelper.listDownloadedFiles().iterator();
				while(iterator.hasNext()){
		        File file = (File)iterator.next();
				if(file.getName().equals(fileName)){
				Toast.makeText(this.context, R.string.down_file_existed, Toast.LENGTH_SHORT).show();
			    return;
				}
				}
			}
			// DownloadManager exists only from API level 9, so older systems hand the url to an
			// activity that views it, and no record is written.
			if (android.os.Build.VERSION.SDK_INT <= 8){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				context.startActivity(intent);		
			}else{			
				//删除本地存储中的同名文件			
				boolean deleteState = deleteLocalFile(fileName);
				if(!deleteState){
					Toast.makeText(this.context, fileName+this.context.getString(R.string.down_file_queue), Toast.LENGTH_SHORT).show();
					return ;
				}
			
			
			    // The url is encoded segment by segment before parsing; see encodeUrl.
			    Uri uri = Uri.parse(encodeUrl(url));
		    	DownloadManager.Request request = new DownloadManager.Request(uri);	
		        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);//设置允许使用的网络类型，这里是移动网络和wifi都可以
		        request.setAllowedOverRoaming(false);//禁止在漫游网络下下载
	        
 		    // The MIME type comes from the extension of the query-free url; for an unknown
 		    // extension getMimeTypeFromExtension returns null.
 		    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
	        request.setMimeType(mimeType);
	        request.setShowRunningNotification(true);
		    request.setVisibleInDownloadsUi(true);
		    // setNotificationVisibility exists only from API level 11.
		    if (android.os.Build.VERSION.SDK_INT >= 11){
		        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); 
		    }
		    // The file lands in the folder that listDownloadedFiles reads, which is what the
		    // duplicate check above compares names against.
		    request.setDestinationInExternalPublicDir(BASE_DIR,fileName);// 设置下载目录和下载的文件名
		    request.setTitle(fileName);
		    long dlId = downloadManager.enqueue(request);
		    	
		    Toast.makeText(this.context, context.getResources().getString(R.string.down_start) + fileName, Toast.LENGTH_SHORT).show();
			// Status is read once, right after enqueue, and a record is written only if the
			// download is pending, running or paused at that moment.
			this.checkDownloadStatus(dlId,url,videoTitle,image);
			}				
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this.context, R.string.down_error, Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * Removes any existing file of that name in the download folder; it returns true whatever
	 * delete does.
	 */
	private boolean deleteLocalFile(String name){
    	final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + BASE_DIR + name;      	    
    	
    	File file = new File(path);
    	if(file != null){
    		if (file.exists()) {  //判断文件是否存在  
	    	            file.delete();  //删除文件  
    		}
    	}
    	return true;
    }
	private String getFileName(String url){
		return url.substring(url.lastIndexOf("/") + 1);
	}
	
	/**
	 * Cuts at the last '?', so "a?b?c" becomes "a?b".
	 */
	private String stripQuery(String url){
		if(url.contains("?")){
			return url.substring(0,url.lastIndexOf("?"));
		}else{
			return url;
		}
		
	}
	
	private String getFileNameOnly(String url){
		url = url.substring(url.lastIndexOf("/") + 1);
		return url;
	}
	
	/**
	 * indexOf gives -1 for an absent key, so index1 equals 6, 3 or 4 exactly in that case and the
	 * field is left unchanged. Example: for "...&sswid=12&tn=a" the rest after "=" is "12&tn=a",
	 * index2 is 2 and appId becomes 12. A key must follow '&', so one right after '?' is not
	 * found. Each key has its own try, so a non-numeric sswid does not stop tn and pos.
	 */
	public void parseExtraParams(String url){
		if (android.os.Build.VERSION.SDK_INT > 8){
		try {
			int index1 = url.indexOf("&sswid=")+7; 
			int index2 = url.substring(index1).indexOf("&");
			if(index1 != 6 && index2 != -1)
				this.appId = Integer.parseInt(url.substring(index1, index1+index2));
			else if(index1 != 6 && index2 == -1){//sswid=xxx放在最后面
				this.appId = Integer.parseInt(url.substring(index1));
			}			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		try {
			int index1 = url.indexOf("&tn=")+4; 
			int index2 = url.substring(index1).indexOf("&");
			if(index1 != 3 && index2 != -1)
				this.tn = url.substring(index1, index1+index2);
			else if(index1 != 3 && index2 == -1){//tn=xxx放在最后面
				this.tn = url.substring(index1);
			}			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		
		try {
			int index1 = url.indexOf("&pos=")+5; 
			int index2 = url.substring(index1).indexOf("&");
			if(index1 != 4 && index2 != -1)
				this.pos = url.substring(index1, index1+index2);
			else if(index1 != 4 && index2 == -1){//pos=xxx放在最后面
				this.pos = url.substring(index1);
			}			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		}	
	}
	
	public String encodeUrl(String url){
		String[] str = url.split("/");
		for(int m=1;m<str.length;m++){
			if(m!=2){
				try {
					str[m] = URLEncoder.encode(str[m], "GB2312");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
			}
			str[0] = str[0]+"/"+str[m];
		}
		str[0] = str[0].replaceAll("\\+","%20");
		return str[0];
	}
	
	/**
	 * Hands the stored file name to AppUtils2.installApk and marks the row completed; if no record
	 * exists for the id, it only closes the database.
	 */
	private void onDownloadFinished(long dlId){
		NewDownloadInfo info = this.database.getRecordByDlId(dlId);
		if(info != null){
			String apk = info.getApk();    //文件名
			AppUtils2.installApk(apk,context);
			database.markCompleted(dlId);
			Toast.makeText(this.context, apk + context.getResources().getString(R.string.down_finish),Toast.LENGTH_SHORT).show();
		}
		database.close();
	}
	
	private void cancelDownload(long dlId){
		downloadManager.remove(dlId);
		Toast.makeText(this.context, R.string.down_error, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Runs one query filtered to this id, and does nothing if the cursor has no row. url should be
	 * query-free, because the file name is recomputed from it.
	 */
	public void checkDownloadStatus(long dlId,String url,String videoTitle,String image) {
		 DownloadManager.Query query = new DownloadManager.Query();
		 Cursor cursor = null;
		 try {
			 query.setFilterById(dlId);
			 cursor = downloadManager.query(query);
			 if (cursor.moveToFirst()) {			 
				 switch(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))){			
						case DownloadManager.STATUS_PAUSED:
			            case DownloadManager.STATUS_PENDING:
			            case DownloadManager.STATUS_RUNNING:
			            	// All three in-progress statuses store state 1, with appId, tn and pos
			            	// taken from the last parseExtraParams call.
			            	NewDownloadInfo info = new NewDownloadInfo();
			            	fileName = getFileName(url);
			            	info.setDlId(dlId);
			            	info.setAppId(appId);
			            	info.setTn(tn);
			            	info.setPos(pos);
			            	info.setApk(fileName);
			            	info.setUrl(url);
			            	info.setVideoTitle(videoTitle);
			            	info.setState(1);
			            	info.setImage(image);
			            	database.insertRecord(info);
			            	database.close();
			            	break;
						case DownloadManager.STATUS_FAILED:
							cancelDownload(dlId);
		                    break;
						case DownloadManager.STATUS_SUCCESSFUL:
							onDownloadFinished(dlId);
							break;
				 }
			 }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}	
	}
	
	/**
	 * Deletes the stored record and removes the DownloadManager entry; remove also deletes any
	 * file that entry has downloaded.
	 */
	public void removeDownload(long dlId){
        this.database.deleteByDlId(dlId);
        this.downloadManager.remove(dlId);
	}
	
	public long getDownloadIdByUrl(String name){
		return this.database.getDlIdByTitle(name);
	}
	
	public long getDownloadIdByFileName(String name){
		return this.database.getDlIdByApk(name);
	}
	
	public NewDownloadInfo getDownloadInfo(long dlId){
		return this.database.getRecordByDlId(dlId);
	}
	
	/**
	 * Returns every entry of the download folder, subfolders included, or null when the folder is
	 * missing or empty.
	 */
	public static List<File> listDownloadedFiles(){
		List<File> downloadedFiles = new ArrayList();
		String path = Environment.getExternalStorageDirectory().toString()+ BASE_DIR.substring(0,BASE_DIR.length()-1);
		File file = new File(path);
		File[] fileList = file.listFiles();
		if (fileList != null && fileList.length != 0) {
			for (int i=0; i < fileList.length; i++) {
				downloadedFiles.add(fileList[i]); 
			}
		} else{
			return null; // 没有本地文件
		}		
		return downloadedFiles;
	}
	
	public int[] getTrackerStats(long dlId){
		return this.tracker.getStats(dlId);
	}
		
	/**
	 * Opens a local file with an activity that handles the given type; startActivity throws if no
	 * activity does.
	 */
	public void openFile(String path,String type){
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(path));
		intent.setDataAndType(uri, type); 
		this.context.startActivity(intent);
	}
}
