/*
 * Handles a click on an article's download control once mounted external storage is confirmed:
 * with a download task it acts on the task's state code, and without one it starts a new download
 * built from the article. After a handled click the optional listener's onComplete runs. Any
 * exception thrown along the way is caught and printed, so no callback follows it.
 */
package com.normelor.colourmedia.download;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtils2;

/**
 * 文章中事件监听处理
 */
public class DownloadClickHandler implements View.OnClickListener {
	/**
	 * Null means the article has no download task yet, which sends the click down the new-download
	 * path.
	 */
	private DownloadData.DownloadTask downloadInfo;
	private Context context;
	private ArticlesBean article;
	private OnCompleteListener listener;

	public DownloadClickHandler(Context context, DownloadData.DownloadTask downloadInfo, ArticlesBean article, OnCompleteListener listener) {
		super();
		this.downloadInfo = downloadInfo;
		this.context = context;
		this.article = article;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				if (downloadInfo != null) {
					switch (downloadInfo.state) {
					case 1:
					case 2:
						// 正在下载：暂停
						MultiDownloadService.pauseDownload(downloadInfo.fileName);
						break;
					// Restarts the task with false as the seventh argument, where states 5 and 6
					// pass true.
					case 3:
						MultiDownloadService.startDownload(downloadInfo.totalSize, downloadInfo.url, downloadInfo.title,
								downloadInfo.iconPath, downloadInfo.sizeText, downloadInfo.packageName, false, downloadInfo.type);
						break;
					case 4:
						// 下载完成
						if(DownloadManager2.isApkType(downloadInfo.type)){
							// 判断软件是否安装
							if (AppUtils2.isPackageInstalled(downloadInfo.packageName, context)) {
								AppUtils2.launchApp(downloadInfo.packageName, context);
							} else {
								AppUtils2.installApk(downloadInfo.fileName, context);
							}
						}else if (downloadInfo.type == 3){
							// 打开视频文件
							DownloadFiles.openFile(context, downloadInfo.fileName);
						}
						break;
					case 5:
					case 6:
						MultiDownloadService.startDownload(downloadInfo.totalSize, downloadInfo.url, downloadInfo.title, downloadInfo.iconPath,
								downloadInfo.sizeText, downloadInfo.packageName,true, downloadInfo.type);
						break;
					// Unlisted states do nothing here but still reach onComplete below.
					default:
						break;
					}
				} else {
					// Maps the channel type string to a type code, defaulting to 1; for example
					// "wifigame" gives 2 and an unknown string stays 1.
					int type = 1;
					if(article.getChannelType().equals("wifiapp")){
						type = 1;
					}else if(article.getChannelType().equals("wifigame")){
						type = 2;
					}else if(article.getChannelType().equals("veido")){
						type = 3;
					}else if(article.getChannelType().equals("newStory")){
						type = 4;
					}
					if (DownloadManager2.isApkType(type)) {
						if(AppUtils2.isPackageInstalled(article.getApplicationPackageName(), context)){
							AppUtils2.launchApp(article.getApplicationPackageName(),context);
							// Returns before onComplete, so the listener is not told when an
							// installed app is launched.
							return;
						}
					}
					MultiDownloadService.startDownload(Long.parseLong(article.getContentId()), article.getDownLoadPath(), article.getContenTItitle(),
							article.getTitleImagePath(), article.getMediaFileSize(), article.getApplicationPackageName(), true, type);
				}
				if (listener != null) {
					listener.onComplete();
				}
			} else {
				// Without mounted storage only the toast is shown and onComplete is skipped.
				Toast.makeText(context, R.string.down_no_sd, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface OnCompleteListener {
		public void onComplete();
	}

}
