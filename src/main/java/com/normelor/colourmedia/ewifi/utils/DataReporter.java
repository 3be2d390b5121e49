/*
 * Reports connection errors and login durations to a reporting server as HTTP GET query strings,
 * and also logs error events to MobclickAgent analytics. Each report combines the stored username
 * and city from PrefsUtils with the BSSID and device MAC from WifiConnectionManager. Login timing
 * depends on call order: markLoginStart sets a shared static start time that reportLoginTime
 * subtracts from the current time.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;

import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.onekeynet.HttpUtils;
import com.normelor.colourmedia.users.api.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 数据上报帮助类
 */
public class DataReporter {

	/**
	 * Error-type tags; a tag passed as errorType becomes both the event's type attribute and the
	 * type query parameter.
	 */
	public static final String FLOW = "flow";
	public static final String GET_PORTAL = "getportal";
	public static final String POST_LOGIN = "postlogin";
	public static final String POST_LOGOUT = "postlogout";
	public static final String PARSE_FRAME = "parseframe";
	public static final String PARSE_LOGIN = "parselogin";
	public static final String PARSE_LOGIN_SECOND = "parseloginsecond";
	public static final String PARSE_LOGOUT = "parselogout";
	public static final String PARSE_LOGOUT_SECOND = "parselogoutsecond";
	public static final String NO_USER = "nouser";
	
		public static final String ERROR_INFO_URL = "http://datareport.portal.example:81/errorinfo.html";
		public static final String LOGIN_TIME_URL = "http://datareport.portal.example:81/logintime.html";
	
	/**
	 * 上报数据错误
	 * @param context
	 * @param errorType
	 */
	public static void reportError(Context context, String errorType) {
		String username = PrefsUtils.getString2(context, "user_name", "");
		//上报友盟数据
		HashMap<String, String> detailMap = new HashMap<String, String>();
		detailMap.put("type", errorType);
		// detail joins type, current URL from AppUnifiedManager, username and timestamp with
		// commas.
		detailMap.put("detail", errorType+","+AppUnifiedManager.getInstance().getCurrentUrl()
				+","+username+","+currentDateTime());
		MobclickAgent.onEvent(context, "internet_error", detailMap);
		
		int city = PrefsUtils.getInt2(context, "location_city", 0);
		String apMac = WifiConnectionManager.getInstance(context).getBssid();

		String mac = WifiConnectionManager.getInstance(context).getMacAddress2();
		
		// Only the username goes through encodeParam; type, BSSID and MAC are appended as they
		// are, and city is 0 when none is stored.
		String params = "?type="+errorType+"&user="+encodeParam(username)+"&apmac="+apMac+"&mac="+mac+"&city="+city;
		
		HttpUtils.getPage(ERROR_INFO_URL+params, null, 0);
	}
	
	/**
	 * Like reportError, but ext is added to the analytics event only; the HTTP query is identical.
	 */
	public static void reportErrorWithExt(Context context, String errorType, String ext) {
		String username = PrefsUtils.getString2(context, "user_name", "");
		//上报友盟数据
		HashMap<String, String> detailMap = new HashMap<String, String>();
		detailMap.put("type", errorType);
		detailMap.put("detail", errorType+","+AppUnifiedManager.getInstance().getCurrentUrl()
				+","+username+","+currentDateTime());
		detailMap.put("ext", ext);
		MobclickAgent.onEvent(context, "internet_error", detailMap);
		
		int city = PrefsUtils.getInt2(context, "location_city", 0);
		String apMac = WifiConnectionManager.getInstance(context).getBssid();

		String mac = WifiConnectionManager.getInstance(context).getMacAddress2();
		
		String params = "?type="+errorType+"&user="+encodeParam(username)+"&apmac="+apMac+"&mac="+mac+"&city="+city;
		
		HttpUtils.getPage(ERROR_INFO_URL+params, null, 0);
	}
	
	/**
	 * 0 means no start is recorded; reportLoginTime sends nothing while it is 0.
	 */
	public static long loginStartTime = 0; 
	public static void markLoginStart() {
		loginStartTime = System.currentTimeMillis();
	}
	
	public static void reportLoginTime(Context context) {
		try {
			// The mark is not cleared after a report, so later calls measure from the same start
			// until markLoginStart runs again.
			if(loginStartTime != 0) {
				long loginEndTime = System.currentTimeMillis();
				String phone = UserManager.getInstance().getUserName(context);
				int city = PrefsUtils.getInt2(context, "location_city", 0);
				String bssid = WifiConnectionManager.getInstance(context).getBssid();
				String mac = WifiConnectionManager.getInstance(context).getMacAddress2();
				// Milliseconds, e.g. start 10,000 and end 13,500 give ltime=3500.
				long ltime = loginEndTime-loginStartTime;
		        String params = "?user="+encodeParam(phone)+"&apmac="+bssid+"&mac="+mac+"&city="+city+"&ltime="+ltime;
		        HttpUtils.getPage(LOGIN_TIME_URL+params, null, 0);
			}
		} catch(Exception ex) {
			// Any failure in the lookups or the request is printed and swallowed; callers never
			// see it.
			ex.printStackTrace();
		}
	}
	
	
	private static String encodeParam(String value) {
		try {
			// Form encoding turns a space into '+'; on the checked exception the raw value is
			// returned.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	public static String currentDateTime() {
		Date date = new Date();
		// A new formatter per call because SimpleDateFormat is not thread-safe; 24-hour clock,
		// default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}
}
