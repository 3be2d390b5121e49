/*
 * Routes every link a WebView tries to open. URLs matching a set of patterns are replaced by a
 * bundled 404 page, and mailto and tel links open with ACTION_VIEW. http or file links are matched
 * by keyword to app screens, Wi-Fi settings, a local page or log upload. Unmatched links get
 * tracking parameters for portal hosts and open either in WebSecondActivity or in place, depending
 * on mode.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.Locale;

import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.shopping.ShopHomeActivity;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.normelor.colourmedia.users.api.UserManager;
import com.normelor.colourmedia.web.WebSecondActivity;

public class WebViewUrlHandler extends WebViewClient {
	
	public static final int MODE_SECOND_PAGE = 0;
	public static final int MODE_IN_PLACE = 1;
	
	/**
	 * Only MODE_SECOND_PAGE opens a new screen; any other value loads in place.
	 */
	public int mode;
	private Activity activity;
	public WebViewUrlHandler(int mode) {
		this.mode = mode;
	}
	
	public WebViewUrlHandler(Activity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		Log.e("webdev", "webdev add - url is "+url);

		if((url.contains("m.portal.example/?") || url.endsWith("113.100/")
				|| url.contains("m.portal.example/index")
				|| url.contains("wlanacip")) && !url.contains("www.portal.example")) {
			// Loading empty data first clears the current page before the 404 page is shown.
			webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webview.loadUrl("file:///android_asset/404.html");
		} 
		else if(url.startsWith("mailto:") || url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
			activity.startActivity(intent);
		} 
		else if(url.startsWith("http") || url.startsWith("file")) {
			//添加内部逻辑，直接处理特定url
			if(!url.isEmpty() && url.endsWith("userlogin"))//用户登录
			{
				// If either the stored flag or UserManager reports logged out, the user is sent to
				// login and this screen closes; when both report logged in, the link is simply
				// dropped.
				if(!Boolean.valueOf(PrefsUtils.getBoolean2(activity, "isUserLogin", false))
						|| !UserManager.getInstance().isLoggedIn(activity)){
					Intent intent = new Intent(activity, UserLoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
					Toast.makeText(activity, R.string.error_login_first, Toast.LENGTH_LONG).show();
					activity.finish();
				}
			}else if(!url.isEmpty() && url.endsWith("wifisetting")) // wifi参数设置
			{
				activity.finish();
				Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
				activity.startActivity(intent);
			}
			else if(url.contains("lijiduihuan"))//免费赚钱,立即兑换
			{
				Intent intent = new Intent(activity, ShopHomeActivity.class);
				activity.startActivity(intent);
			}
			else if(url.contains("zuorenwu"))//切换到任务选项卡
			{
				Intent intent = new Intent(activity, UpdateMainActivity.class);
				intent.putExtra("page", 1);
				activity.startActivity(intent);
			}
			else if(url.contains("yijianshangwang")) //“一键上网”按钮
			{
				webview.loadUrl("file:///android_asset/androidweb/index.html");
			}
			else if(url.contains("pindaoyemian"))//频道页面，不做处理
			{
			}  
			else if(!url.isEmpty() && url.startsWith("tel:"))//其他电话
			{
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url)); 
				activity.startActivity(intent); 
			}
			else if(url.contains("uploadlogfile"))
			{
				new LogUploader().uploadLog(activity);
			}
			else
			{
				url = appendParams(url);
				if(mode == MODE_SECOND_PAGE) {
					Intent intent = new Intent(activity, WebSecondActivity.class);
					intent.putExtra("url", url);
					activity.startActivity(intent);
				} else {
					webview.loadUrl(url);
				}
			}
		}

		// Returning true for every URL means the WebView never navigates by itself; each branch
		// must load or launch explicitly, and unmatched schemes are ignored.
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Any load error also replaces the page with the bundled 404 page.
		view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		view.loadUrl("file:///android_asset/404.html");
	}

	/**
	 * Adds channelid, phone, city, apmac, mac and islogin for portal hosts only, joined with '&'
	 * when a query exists and '?' otherwise; e.g. 'page?id=3' becomes 'page?id=3&channelid=...'.
	 */
	public String appendParams(String url) {
		int islogin = 0;
		try {
			if(isPortalHost(url))	
			{
				String phone = UserManager.getInstance().getUserName(activity);
				int city = PrefsUtils.getInt2(activity, "location_city", 0);
				int channelId = AppUtils.getChannelId(activity);
				String apMac = WifiConnectionManager.getInstance(activity).getBssid();
				String mac = WifiConnectionManager.getInstance(activity).getMacAddress2();
				if(UserManager.getInstance().isUserLogin(activity)) {
					islogin = 1;
				} else {
					islogin = 0;
				}
				if(url.contains("?")) {
					url += "&channelid="+channelId+"&phone="+phone+"&city="+city+"&apmac="+apMac+"&mac="+mac+"&islogin="+islogin;
				} else {
					url += "?channelid="+channelId+"&phone="+phone+"&city="+city+"&apmac="+apMac+"&mac="+mac+"&islogin="+islogin;
				}
			}
		} catch(Exception ex) {
			// url is reassigned only in the final append, so any failure before it returns the URL
			// unchanged.
			ex.printStackTrace();
		}
		return url;
	}

	/**
	 * Matches the host exactly or as a subdomain, ignoring case; lowercasing with Locale.US avoids
	 * locale-specific case rules, and a URL without a host returns false.
	 */
	private static boolean isPortalHost(String url) {
		String host = Uri.parse(url).getHost();
		if(host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		return host.equals("portal.example") || host.endsWith(".portal.example")
				|| host.equals("203.0.113.100");
	}
}
