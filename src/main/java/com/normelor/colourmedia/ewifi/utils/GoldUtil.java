/*
 * Grants credit to the signed-in user. The three-string addgold builds an MD5 signature over fid,
 * gid, amount and uid and hands the query parts to the user manager to sign the URL. It then
 * queues an uncached GET with response and error listeners that hold this instance. Every instance
 * shares one Volley queue, created lazily from the application context.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.normelor.colourmedia.users.api.CommonUtils;
import com.normelor.colourmedia.users.api.UserManager;

public class GoldUtil {
	Context context;
	RequestQueue requestQueue;
	private static RequestQueue sQueue;

	public GoldUtil(Context context) {
		this.context = context;
		requestQueue = getQueue(context);
	}

	/**
	 * Synchronized so concurrent first calls create only one queue. The application context keeps
	 * the queue from holding an activity.
	 */
	private static synchronized RequestQueue getQueue(Context context) {
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sQueue;
	}

	public void addgold(int count) {

	}

	/**
	 * 增加金币
	 */
	public void addgold(String msg, int gid) {

	}
	
	/**
	 * 增加金币
	 * @param gold 金币数量
	 */
	public void addgold(String fid, String gid, String gold) {
		
		// Does nothing unless the stored login flag is set and a nonzero uid is stored.
		if (PrefsUtils.getBoolean2(context, "isUserLogin", false)) {
			int uid = PrefsUtils.getInt2(context, "user_uid", 0);
			if (uid != 0) {
				// 生成签名
				StringBuilder sb = new StringBuilder();
				// Order matters for the signature: fid "3", gid "7", gold "10" and uid 42 hash the
				// string "371042".
				sb.append(fid).append(gid).append(gold).append(String.valueOf(uid));
				String sign = CommonUtils.md5(sb.toString());

				// The first part has no leading "&", while each later part starts with one, so
				// joining them in order gives a query string.
				String nvp[] = { 
						"mod=downtocredit", 
						"&fid=" + fid, 
						"&gid=" + gid,
						"&uid=" + String.valueOf(uid), 
						"&amount=" + gold,
						"&sign=" + sign };
				String url = "http://clientuser.example/app_api/credit/addCredit.html";
				uploadGold(UserManager.getInstance().buildSignedUrl(url, nvp), gold);
			}
		}

	}
	
	/**
	 * 上传数据包
	 * @param url
	 */
	private void uploadGold(String url, final String gold) {
		
		JsonObjectRequest jsr = new JsonObjectRequest(Method.GET, url, null,
				new GoldResponseListener(this), new GoldErrorListener(this));
		// Caching is off so repeated grants with the same URL each reach the server.
		jsr.setShouldCache(false);
		requestQueue.add(jsr);
	}
}
