package com.normelor.colourmedia.onekeynet;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.nordetra.api.ctwifi.LoginController;
import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.utils.DataReporter;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.WifiConnectionManager;
import com.normelor.colourmedia.ewifi.utils.WifiUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 一键上网：热点门户的认证、下线和隧道。
 * Requests go out on HttpUtils threads and come back to handler (MessageHandler) under their
 * request code; MessageHandler turns them into the UI codes sent to the caller's handler: 2010/2011
 * login ok/failed, 2012/2013 logout ok/failed, 1020/1021 tunnel open/closed, 1022 tunnel server
 * not reachable.
 */
public class WifiLoginManager {

	/** The frameset portal; AuthResponseListener loads it once the net account is known. */
	private static final String BJ_PORTAL_URL = "http://203.0.113.20/";
	/** The hotspot's own box, which opens and closes the tunnel to the content servers. */
	private static final String TUNNEL_URL = "http://203.0.113.100/tunnel";

	Context context;
	/** Results of the request threads, keyed by request code. */
	Handler handler;
	private Handler uiHandler;

	String lastRequestUrl;
	String huaweiLogoutUrl;
	/** The net account (acname/acpass) for the frameset portal. */
	String bjnetName;
	String bjnetPassword;
	/** The carrier's WISPr login SDK; FetchCodeThread logs in through it, SdkCallback hears its results. */
	LoginController tunnelClient;
	/** One queue for the frameset portal's requests, shared by every login. */
	private static RequestQueue requestQueue;

	public WifiLoginManager(Context context, Handler uiHandler) {
		this.context = context;
		this.uiHandler = uiHandler;
		this.handler = new MessageHandler(this);
	}

	/**
	 * First sees where the hotspot's portal sends a request; loadPortal (1002) goes on from there.
	 */
	public void login() {
		lastRequestUrl = AppConstants.BAIDU_URL;
		HttpUtils.fetchText(AppConstants.BAIDU_URL, handler, AppConstants.MSG_ACTIVATE);
	}

	/**
	 * page is where the portal sent the probe (its Location), or the page itself when nothing
	 * intercepted it. The frameset portal first needs the net account, whose reply goes to
	 * AuthResponseListener. A portal that passes wlanuserip takes the app account: the "114 Free"
	 * login (1014) on that SSID, the JSON login (1012) otherwise. The carrier's WISPr portal goes
	 * through its SDK (1016). Not intercepted means online.
	 */
	void loadPortal(String page) {
		if (page.equals("error")) {
			DataReporter.reportErrorWithExt(context, "getportal", page);
			sendUiMessage(AppConstants.MSG_UNAUTHED_2011);
			return;
		}
		if (page.contains("wlan.sck.chntel.com")) {
			if (tunnelClient == null) {
				tunnelClient = new LoginController();
				tunnelClient.init(context, new SdkCallback(this));
			}
			new FetchCodeThread(this).start();
			return;
		}
		if (page.startsWith(BJ_PORTAL_URL)) {
			lastRequestUrl = UserManager.getInstance().buildLoginUrl(context,
					PrefsUtils.getString2(context, "user_name", null),
					CryptAES.decrypt(CryptAES.encryptKey, PrefsUtils.getString2(context, "user_password", null)), 0);
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, lastRequestUrl,
					null, new AuthResponseListener(this), new ErrorResponseListener(this));
			if (requestQueue == null) {
				requestQueue = Volley.newRequestQueue(context.getApplicationContext());
			}
			requestQueue.add(request);
			return;
		}
		int start = page.indexOf("wlanuserip=");
		if (start == -1) {
			sendUiMessage(AppConstants.MSG_AUTHED_2010);
			return;
		}
		String wlanuserip = page.substring(start + "wlanuserip=".length()).split("[&\"'<\\s]")[0];
		PrefsUtils.putString(context, "wlanuserip", wlanuserip);
		String name = PrefsUtils.getString2(context, "user_name", null);
		String password = CryptAES.decrypt(CryptAES.encryptKey, PrefsUtils.getString2(context, "user_password", null));
		String params = "username=" + name + "&password=" + password + "&wlanuserip=" + wlanuserip;
		if (isFreeSsid()) {
			lastRequestUrl = AppUnifiedManager.HTTP_BASE_URL + "portal/114/login.do?q="
					+ Uri.encode(CryptAES.encrypt(CryptAES.encryptKey114, params));
			HttpUtils.fetchWithHeaders(lastRequestUrl, handler, AppConstants.MSG_CODE_1014);
		} else {
			lastRequestUrl = AppUnifiedManager.HTTP_BASE_URL + "portal/login.do?username=" + Uri.encode(name)
					+ "&password=" + Uri.encode(password) + "&wlanuserip=" + wlanuserip;
			HttpUtils.fetchWithHeaders(lastRequestUrl, handler, AppConstants.MSG_CODE_1012);
		}
	}

	/**
	 * Loads the login frame of the frameset page (1001 → parseLoginForm).
	 */
	void parseFrameSrc(String page) {
		Matcher frame = Pattern.compile("<frame[^>]*\\bsrc=[\"']?([^\"' >]+)",
				Pattern.CASE_INSENSITIVE).matcher(page);
		if (!frame.find()) {
			HttpUtils.postResult(AppConstants.MSG_CODE_1010, "error", handler);
			return;
		}
		lastRequestUrl = URI.create(lastRequestUrl).resolve(frame.group(1)).toString();
		HttpUtils.getPage(lastRequestUrl, handler, AppConstants.MSG_PREPARE);
	}

	/**
	 * Posts the login form with the net account; the reply comes back as 1010.
	 */
	void parseLoginForm(String page) {
		submitForm(page, AppConstants.MSG_CODE_1010);
	}

	/**
	 * Posts the page's first form: a text input takes the net account name, a password input its
	 * password, any other input keeps its value. A page without a form counts as an "error"
	 * reply to requestCode.
	 */
	private void submitForm(String page, int requestCode) {
		Matcher form = Pattern.compile("<form[^>]*\\baction=[\"']?([^\"' >]+)",
				Pattern.CASE_INSENSITIVE).matcher(page);
		if (!form.find()) {
			HttpUtils.postResult(requestCode, "error", handler);
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		Matcher input = Pattern.compile("<input[^>]*>", Pattern.CASE_INSENSITIVE).matcher(page);
		input.region(form.end(), page.length());
		while (input.find()) {
			String name = attribute(input.group(), "name");
			String type = attribute(input.group(), "type");
			String value = attribute(input.group(), "value");
			if (name == null) {
				continue;
			}
			if ("text".equalsIgnoreCase(type)) {
				value = bjnetName;
			} else if ("password".equalsIgnoreCase(type)) {
				value = bjnetPassword;
			}
			params.add(new BasicNameValuePair(name, value == null ? "" : value));
		}
		lastRequestUrl = URI.create(lastRequestUrl).resolve(form.group(1)).toString();
		HttpUtils.postForm(lastRequestUrl, params, handler, requestCode);
	}

	private static String attribute(String tag, String name) {
		Matcher m = Pattern.compile("\\b" + name + "=[\"']?([^\"' >]*)",
				Pattern.CASE_INSENSITIVE).matcher(tag);
		return m.find() ? m.group(1) : null;
	}

	/**
	 * The JSON part of a reply: from the first '{' to the last '}', which also unwraps a JSONP
	 * callback. Text without braces throws.
	 */
	String extractJson(String text) {
		return text.substring(text.indexOf("{"), text.lastIndexOf("}") + 1);
	}

	/**
	 * The frameset portal's success page (pref huaweilogout) holds its logout form (1011); the
	 * "114 Free" portal logs out by wlanuserip (1015); the JSON portal answers the logout with its
	 * status (1013).
	 */
	public void logout() {
		String page = PrefsUtils.getString2(context, "huaweilogout", null);
		String wlanuserip = PrefsUtils.getString2(context, "wlanuserip", null);
		if (page != null && page.contains("请确认下线")) {
			lastRequestUrl = BJ_PORTAL_URL;
			submitForm(page, AppConstants.MSG_CODE_1011);
		} else if (isFreeSsid()) {
			lastRequestUrl = AppUnifiedManager.HTTP_BASE_URL + "portal/114/logout.do?q="
					+ Uri.encode(CryptAES.encrypt(CryptAES.encryptKey114, "wlanuserip=" + wlanuserip));
			HttpUtils.fetchWithHeaders(lastRequestUrl, handler, AppConstants.MSG_CODE_1015);
		} else {
			lastRequestUrl = AppUnifiedManager.HTTP_BASE_URL + "portal/logout.do?wlanuserip=" + wlanuserip;
			HttpUtils.fetchBytes(lastRequestUrl, handler, AppConstants.MSG_CODE_1013);
		}
	}

	/**
	 * Asks the hotspot to let this device through to the content servers (1020).
	 */
	public void openTunnel() {
		lastRequestUrl = TUNNEL_URL + "?action=open&mac="
				+ WifiConnectionManager.getInstance(context).getMacAddress2();
		HttpUtils.getPage(lastRequestUrl, handler, AppConstants.MSG_CODE_1020);
	}

	public void closeTunnel() {
		lastRequestUrl = TUNNEL_URL + "?action=close&mac="
				+ WifiConnectionManager.getInstance(context).getMacAddress2();
		HttpUtils.getPage(lastRequestUrl, handler, AppConstants.MSG_CODE_1021);
	}

	void sendUiMessage(int what) {
		uiHandler.sendEmptyMessage(what);
	}

	private boolean isFreeSsid() {
		String ssid = WifiUtils.getWifiSsid(context);
		return ssid != null && ssid.startsWith(WifiUtils.SSID_114_FREE);
	}
}
