/*
 * Manages the welcome-screen advert. requestWelcomeAd fetches the advert description.
 * WelcomeResponseListener caches it in preferences under "welcome" and, when it has changed, calls
 * downloadAdImages to save each entry's two images into welcomeDir. showWelcomeImages later reads
 * the cached description and picks the first entry whose date range contains the current time. It
 * loads that entry's images from welcomeDir by file name and falls back to the bundled logo_top
 * and logo_bottom images. The instance and its RequestQueue are created lazily and then reused.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.WindowManager;
import android.widget.ImageView;

import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.bean.WelcomeBean;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.request.GsonRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WelcomeAdManager {
	
	public static WelcomeAdManager instance;
	
	public static WelcomeAdManager getInstance() {
		// Created on the first call and returned unchanged on every later call.
		if(instance == null) instance = new WelcomeAdManager();
		return instance;
	}
	
	/**显示欢迎页广告图片**/
	public void showWelcomeImages(Context context, ImageView logoIv, ImageView welcomeTopIv){
		try{
			// With nothing cached this is null, so the next line throws and the catch shows the
			// bundled images.
			WelcomeBean bean = getCachedWelcome(context);
			List<WelcomeBean.Contents> contentsList = bean.getInfo().getContents();
			for(WelcomeBean.Contents contents : contentsList){
				String sDate = contents.getStartDate();
				String eDate = contents.getEndDate();
				int startCompare = compareWithToday(sDate);
				// An entry qualifies when its start date is before now and its end date is after
				// now. A start date that fails to parse also counts as started, because
				// compareWithToday returns -1.
				if(startCompare < 0 && compareWithToday(eDate) > 0){
					String logoUrl = contents.getAndroidTopImg();
					// The file name is the URL's last path segment, the same name downloadAdImages
					// saves it under.
					String logoName = logoUrl.substring(logoUrl.lastIndexOf("/") + 1);
					String welcomeTopUrl = contents.getAndroidBottomImg();
					String welcomeTopName = welcomeTopUrl.substring(welcomeTopUrl.lastIndexOf("/") + 1);
					Bitmap logoBitmap = ImageLoader.getInstance().loadImageSync("file:///" + ImageHelper.welcomeDir+"/" + logoName);
					Bitmap welcomeTopBitmap = ImageLoader.getInstance().loadImageSync("file:///" + ImageHelper.welcomeDir+"/" + welcomeTopName);
					if(logoBitmap != null){
						// Only the logo is scaled to the screen width; the second image is set at
						// its loaded size.
						Bitmap fitBitmap = scaleToScreenWidth(context, logoBitmap);
						logoIv.setImageBitmap(fitBitmap);
					}else{
						logoIv.setImageBitmap(loadBitmapResource(context, R.drawable.logo_top));
					}
					if(welcomeTopBitmap != null){
						welcomeTopIv.setImageBitmap(welcomeTopBitmap);
					}else{
						welcomeTopIv.setBackgroundResource(R.drawable.logo_bottom);
					}
					// Stops at the first qualifying entry, so later entries are ignored.
					return ;
				}
			}
			// Reached when no entry's date range contains the current time.
			logoIv.setImageBitmap(loadBitmapResource(context, R.drawable.logo_top));
			welcomeTopIv.setBackgroundResource(R.drawable.logo_bottom);
		}catch(Exception e){
			e.printStackTrace();
			logoIv.setImageBitmap(loadBitmapResource(context, R.drawable.logo_top));
			welcomeTopIv.setBackgroundResource(R.drawable.logo_bottom);
		}
	}
	
	/**加载资源文件**/
	public Bitmap loadBitmapResource(Context ctx, final int id){
		Bitmap b = BitmapFactory.decodeResource(ctx.getResources(), id);
		Bitmap fitBitmap = scaleToScreenWidth(ctx, b);
		return fitBitmap;
	}
	
	/**将bitmap缩放至适合当前手机宽度**/
	public Bitmap scaleToScreenWidth(Context ctx, Bitmap target){
		// Example: a 1080-pixel-wide screen and a 720-pixel-wide bitmap give rate 1.5, so a
		// 720x400 image becomes 1080x600. Width and height use the same factor, which keeps the
		// aspect ratio.
		int screenWidth = ((WindowManager) ctx.getSystemService("window")).getDefaultDisplay().getWidth();
		
		
		int bmpWidth = target.getWidth();
		int bmpHeight = target.getHeight();
		float rate = (float)screenWidth/(float)bmpWidth;
		
		Matrix matrix = new Matrix();
	    matrix.postScale(rate, rate); //长和宽放大缩小的比例
	    Bitmap resizeBmp = Bitmap.createBitmap(target, 0, 0, bmpWidth,bmpHeight,matrix,true);
	    return resizeBmp;
	}
	
	/**获取缓存的欢迎页广告信息**/
	public WelcomeBean getCachedWelcome(Context context){
		Gson gson =  new Gson();
		// Reads the JSON text written by WelcomeResponseListener; null means nothing has been
		// cached yet.
		String cachedWelcomeInfo = PrefsUtils.getString2(context, "welcome", null);
		if(cachedWelcomeInfo != null){
			WelcomeBean cachedBean = gson.fromJson(cachedWelcomeInfo, WelcomeBean.class);
			return cachedBean;
		}
		return null;
	}
	
	private RequestQueue requestQueue;
	
	/**请求欢迎页广告**/
	public void requestWelcomeAd(Context context){
		// One RequestQueue is created on the first call and reused afterwards.
		if(requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		String welcomeUrl = ApiUrls.resolveUrl("json/bootAdvertise/bootAdvertising.json");
		// Success goes to WelcomeResponseListener, which caches and downloads;
		// WelcomeErrorListener ignores failures.
		GsonRequest<WelcomeBean> gr = new GsonRequest<WelcomeBean>(Request.Method.GET, welcomeUrl, WelcomeBean.class, new WelcomeResponseListener(this, context), new WelcomeErrorListener(this));
		requestQueue.add(gr);
	}
	
	/**下载欢迎广告**/
	public void downloadAdImages(Context context, WelcomeBean.Info info){
		List<WelcomeBean.Contents> contentsList = info.getContents();
		for(WelcomeBean.Contents contents : contentsList){
			//顶图
			String topUrl = contents.getAndroidTopImg();
			String logoName = topUrl.substring(topUrl.lastIndexOf("/") + 1);
			// Each entry starts two downloads, the top and bottom images. Both are saved in
			// welcomeDir under their URLs' last path segments, which are the names
			// showWelcomeImages looks for.
			FileDownloader topDownloader = new FileDownloader(context, null, ApiUrls.resolveUrl(topUrl), ImageHelper.welcomeDir, logoName);
			topDownloader.start();
			//底图
			String bottomUrl = contents.getAndroidBottomImg();
			String bottomName = bottomUrl.substring(bottomUrl.lastIndexOf("/") + 1);
			FileDownloader bottomDownloader = new FileDownloader(context, null, ApiUrls.resolveUrl(bottomUrl), ImageHelper.welcomeDir, bottomName);
			bottomDownloader.start();
		}
	}
	
	public int compareWithToday(String dateString){
		Date today = new Date();
		Date date = null;
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",  Locale.CHINA);
		try{
			// A parsed date falls at the start of that day, so against the current moment a start
			// date of today compares negative and an end date of today does too. An entry is thus
			// shown up to, but not on, its end date. A null or unparseable string returns -1.
			date = formatter.parse(dateString);
		} catch (Exception e){
			e.printStackTrace();
			return -1;
		}
		return date.compareTo(today);
	}
}
