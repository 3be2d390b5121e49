/*
 * Turns each raw server reply, delivered as a Message whose what code names the step and whose obj
 * holds a page body, status string or integer code, into a UI message: 2010 or 2011 after login,
 * 2012 or 2013 after logout. Each outcome also sends analytics events, error reports and
 * upload-log entries. Codes 1000 to 1002 hand pages back to the manager's parsers, so this class
 * carries a multi-step portal login forward. Codes 1020 and 1021 record whether the network is
 * open and switch the app's host. Unlisted codes only reach the base Handler.
 */
package com.normelor.colourmedia.onekeynet;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.DataReporter;
import com.normelor.colourmedia.ewifi.utils.LogUploader;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.onekeynet.bean.Free114Bean;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

class MessageHandler extends Handler {
	final WifiLoginManager owner;

	MessageHandler(WifiLoginManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// The reply may carry text around the JSON, so extractJson cuts it out before Gson maps
		// it. A resultCode of "0" means success; any other value shows the server's resultInfo as
		// a toast.
		case 1014: // 华为189 dx login
			String loginResult = (String) msg.obj;
			try {
				loginResult = owner.extractJson(loginResult);
				Gson gson = new Gson();
				Free114Bean free114Bean = gson.fromJson(loginResult,
						Free114Bean.class);
				if (free114Bean.getResultCode().equals("0")) {
					owner.sendUiMessage(2010);

					MobclickAgent.onEvent(owner.context, "login_success");
					LogUploader.writeLog(owner.context, "login success",
							free114Bean.getResultInfo(), owner.lastRequestUrl,
							"success");
				} else {
					DataReporter.reportErrorWithExt(owner.context, "postlogin",
							free114Bean.getResultInfo());
					owner.sendUiMessage(2011);
					MobclickAgent.onEvent(owner.context, "login_fail");
					Toast.makeText(owner.context,
							free114Bean.getResultInfo(), Toast.LENGTH_LONG)
							.show();
					LogUploader.writeLog(owner.context, "login fail",
							free114Bean.getResultInfo(), owner.lastRequestUrl,
							"fail");

				}
			} catch (Exception e) {
				e.printStackTrace();
				DataReporter.reportErrorWithExt(owner.context, "postlogin",
						loginResult);
				owner.sendUiMessage(2011);
				MobclickAgent.onEvent(owner.context, "login_fail");
				Toast.makeText(owner.context, R.string.error_net,
						Toast.LENGTH_LONG).show();
				LogUploader.writeLog(owner.context, "login fail", loginResult,
						owner.lastRequestUrl, "fail");

			}

			break;
		// This is the logout counterpart of 1014, with the same parsing; failure sends no toast.
		case 1015: // 华为189 dx logout
			String logoutResult = (String) msg.obj;
			try {
				logoutResult = owner.extractJson(logoutResult);
				Gson gson = new Gson();
				Free114Bean free114Bean = gson.fromJson(logoutResult,
						Free114Bean.class);
				if (free114Bean.getResultCode().equals("0")) {
					owner.sendUiMessage(2012);
					LogUploader.writeLog(owner.context, "logout success",
							free114Bean.getResultInfo(), owner.lastRequestUrl,
							"success");
				} else {
					owner.sendUiMessage(2013);
					DataReporter.reportError(owner.context, "postlogout");
					LogUploader.writeLog(owner.context, "logout fail",
							free114Bean.getResultInfo(), owner.lastRequestUrl,
							"fail");
				}
			} catch (Exception e) {
				e.printStackTrace();
				owner.sendUiMessage(2013);
				DataReporter.reportError(owner.context, "postlogout");
				LogUploader.writeLog(owner.context, "logout fail", logoutResult,
						owner.lastRequestUrl, "fail");
			}

			break;
		// The whole reply text is kept in owner.huaweiLogoutUrl. When it contains the
		// logout-confirmation prompt, it is saved in preferences under "huaweilogout", which cases
		// 1011 and 1013 clear.
		case 1010:
			owner.huaweiLogoutUrl = (String) msg.obj;
			if (owner.huaweiLogoutUrl.contains("请确认下线")) {// 登陆成功
				PrefsUtils.putString(owner.context, "huaweilogout",
						owner.huaweiLogoutUrl);
				owner.sendUiMessage(2010);
				MobclickAgent.onEvent(owner.context, "login_success");
				LogUploader.writeLog(owner.context, "login success",
						owner.huaweiLogoutUrl, owner.lastRequestUrl, "success");
			} else if (owner.huaweiLogoutUrl.contains("登录认证失败")) {// 登录失败
				owner.sendUiMessage(2011);
				LogUploader.writeLog(owner.context, "login fail",
						owner.huaweiLogoutUrl, owner.lastRequestUrl, "fail");

				try {
					// The code takes the 100 characters after the failure marker, finds ';' in
					// them, and cuts one character before it. For example, a marker at 40 with ';'
					// at offset 12 gives substring(40, 51). If fewer than 100 characters follow,
					// or there is no ';' (offset -1 puts the end before the start), substring
					// throws. The catch then skips this toast and report, after the UI message and
					// log above were already sent.
					int mindex = owner.huaweiLogoutUrl.indexOf("登录认证失败");
					int mlastindex = owner.huaweiLogoutUrl.substring(mindex,
							mindex + 100).indexOf(";");
					String darastr = owner.huaweiLogoutUrl.substring(mindex,
							mindex + mlastindex - 1);
					DataReporter.reportErrorWithExt(owner.context, "postlogin",
							darastr);
					LogUploader.writeLog(owner.context, "login fail", darastr,
							owner.lastRequestUrl, "fail");
					MobclickAgent.onEvent(owner.context, "login_fail");
					Toast.makeText(owner.context, darastr, Toast.LENGTH_LONG)
							.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {// 登录失败
				DataReporter.reportErrorWithExt(owner.context, "postlogin",
						owner.huaweiLogoutUrl);
				owner.sendUiMessage(2011);
				MobclickAgent.onEvent(owner.context, "login_fail");
			}
			break;
		// Logout succeeds only when the text contains the logout-success phrase; success also
		// clears the stored "huaweilogout" page.
		case 1011:
			String res = (String) msg.obj;
			if (res.contains("下线成功")) {
				PrefsUtils.putString(owner.context, "huaweilogout", null);
				owner.sendUiMessage(2012);
				LogUploader.writeLog(owner.context, "logout success", res,
						owner.lastRequestUrl, "success");
			} else {
				owner.sendUiMessage(2013);
				DataReporter.reportError(owner.context, "postlogout");
				LogUploader.writeLog(owner.context, "logout fail", res,
						owner.lastRequestUrl, "fail");
			}
			// This drops any further 1011 messages still queued, so they are not handled again.
			owner.handler.removeMessages(1011);
			break;
		case 1012:
			owner.huaweiLogoutUrl = (String) msg.obj;
			// The reply is checked by plain substring tests rather than parsed: success needs both
			// "login" and "true" anywhere in the text.
			if (owner.huaweiLogoutUrl.contains("login")
					&& owner.huaweiLogoutUrl.contains("true")) {// 登陆成功
				PrefsUtils.putString(owner.context, "huaweilogout",
						owner.huaweiLogoutUrl);
				owner.sendUiMessage(2010);
				MobclickAgent.onEvent(owner.context, "login_success");
				LogUploader.writeLog(owner.context, "login success",
						owner.huaweiLogoutUrl, owner.lastRequestUrl, "success");
			} else if (owner.huaweiLogoutUrl.contains("login")
					&& (owner.huaweiLogoutUrl.contains("\"false\"")
							|| owner.huaweiLogoutUrl.contains("\"off\"")
							|| owner.huaweiLogoutUrl.contains("\"relogin\"")
							|| owner.huaweiLogoutUrl.contains("\"noexist\"") || owner.huaweiLogoutUrl
								.contains("\"overtime\""))) {// 登录失败
				// Only the quoted status values listed above get the generic network-error toast;
				// any other reply fails without a toast.
				DataReporter.reportErrorWithExt(owner.context, "postlogin",
						owner.huaweiLogoutUrl);
				owner.sendUiMessage(2011);
				MobclickAgent.onEvent(owner.context, "login_fail");
				Toast.makeText(owner.context, R.string.error_net,
						Toast.LENGTH_LONG).show();
				LogUploader.writeLog(owner.context, "login fail",
						owner.huaweiLogoutUrl, owner.lastRequestUrl, "fail");
			} else {// 登录失败
				DataReporter.reportErrorWithExt(owner.context, "postlogin",
						owner.huaweiLogoutUrl);
				owner.sendUiMessage(2011);
				MobclickAgent.onEvent(owner.context, "login_fail");
				LogUploader.writeLog(owner.context, "login fail",
						owner.huaweiLogoutUrl, owner.lastRequestUrl, "fail");
			}
			break;
		case 1013:
			// The logout status arrives as a string and only "200" counts. Success clears both
			// "huaweilogout" and "wlanuserip" and drops any queued 1013 messages.
			String resultLogin = (String) msg.obj;
			if (resultLogin.equals("200")) {
				PrefsUtils.putString(owner.context, "huaweilogout", null);
				owner.sendUiMessage(2012);
				owner.handler.removeMessages(1013);
				PrefsUtils.putString(owner.context, "wlanuserip", null);
				LogUploader.writeLog(owner.context, "logout success",
						resultLogin, owner.lastRequestUrl, "success");
			} else {
				owner.sendUiMessage(2013);
				DataReporter.reportError(owner.context, "postlogout");
				LogUploader.writeLog(owner.context, "logout fail", resultLogin,
						owner.lastRequestUrl, "fail");
			}
			break;

		case 1016:
			// The integer comes from FetchCodeThread's tunnel login. 0 is success. -1 is also
			// reported as success, with an already-authenticated toast, and returns early past the
			// failure path. -2 to -4 pick a specific toast text, and any other code keeps the
			// generic network-error text.
			int resultCodeTel = (Integer) msg.obj;
			if (resultCodeTel == 0) {
				owner.sendUiMessage(2010);
				MobclickAgent.onEvent(owner.context, "login_success");
				LogUploader.writeLog(owner.context, "login success",
						resultCodeTel + "", owner.lastRequestUrl, "success");
			} else {
				String code = owner.context.getString(R.string.error_net);
				if (resultCodeTel == -1) {
					owner.sendUiMessage(2010);
					MobclickAgent.onEvent(owner.context, "login_success");
					LogUploader.writeLog(owner.context, "login success",
							resultCodeTel + "", owner.lastRequestUrl, "success");
					Toast.makeText(owner.context, "已经认证成功！",
							Toast.LENGTH_LONG).show();
					return;
				} else if (resultCodeTel == -2) {
					code = "非法帐号！";
				} else if (resultCodeTel == -3) {
					code = "认证被取消！";
				} else if (resultCodeTel == -4) {
					code = "网络信号差！";
				}
				// The report joins text and code; for example, -4 gives the weak-signal text
				// followed by ",-4".
				DataReporter.reportErrorWithExt(owner.context, "postlogin", code + ","
						+ resultCodeTel);
				owner.sendUiMessage(2011);
				MobclickAgent.onEvent(owner.context, "login_fail");
				Toast.makeText(owner.context, code, Toast.LENGTH_LONG).show();
				LogUploader.writeLog(owner.context, "login fail",
						resultCodeTel + "", owner.lastRequestUrl, "fail");
			}
			break;
		case 1017:
			// The code comes from SdkCallback.onError. 101 is logout success, 100 is ignored with
			// no UI message, and every other value is a logout failure.
			int resultCodeTelLogout = (Integer) msg.obj;
			if (resultCodeTelLogout == 101) {
				owner.sendUiMessage(2012);
				LogUploader.writeLog(owner.context, "logout success",
						resultCodeTelLogout + "", owner.lastRequestUrl,
						"success");
			} else if (resultCodeTelLogout != 100) {
				owner.sendUiMessage(2013);
				DataReporter.reportError(owner.context, "postlogout");
				LogUploader.writeLog(owner.context, "logout fail",
						resultCodeTelLogout + "", owner.lastRequestUrl, "fail");
			}
			break;
		case 1000:
			String page = (String) msg.obj;
			// Only a page containing "frameset" is passed to owner.parseFrameSrc. Anything else
			// ends the flow as a portal failure, with the page body in the report.
			if (page.contains("frameset")) {
				owner.parseFrameSrc(page);
			} else {
				DataReporter.reportErrorWithExt(owner.context, "getportal",
						page);
				owner.sendUiMessage(2011);
				LogUploader.writeLog(owner.context, "get portal fail", page,
						owner.lastRequestUrl, "fail");
			}
			break;
		case 1001:
			// Cases 1001 and 1002 pass the page on unchecked. They reuse the page variable
			// declared in case 1000, which the switch's shared scope allows.
			page = (String) msg.obj;
			owner.parseLoginForm(page);
			break;
		case 1002:
			page = (String) msg.obj;
			owner.loadPortal(page);
			break;
		case 1020:
			page = (String) msg.obj;
			// A page containing "Connection=1" marks the network open and sets one fixed host. A
			// null page or any other reply sends 1022 and sets the other host.
			if (page != null && page.contains("Connection=1")) {
				owner.sendUiMessage(1020);
				PrefsUtils.putBoolean(owner.context,
						"net_is_open", true);
				AppUnifiedManager.getInstance().setHost(
						"203.0.113.10");
			} else {
				owner.sendUiMessage(1022); // 登录服务器没连上
				AppUnifiedManager.getInstance().setHost(
						"m.portal.example");
			}
			break;
		case 1021:
			page = (String) msg.obj;
			// The text after the first ':' is compared. With no ':', indexOf gives -1, so the
			// whole page is compared; a null page throws NullPointerException. Only an exact
			// "Connection=0" marks the network closed; other replies send nothing.
			String connectionStrings = page
					.substring(page.indexOf(":") + 1);
			if (connectionStrings.equals("Connection=0")) {
				owner.sendUiMessage(1021);
				PrefsUtils.putBoolean(owner.context,
						"net_is_open", false);

			}
			break;
		}
		// This runs after every case, including unlisted codes; only the -1 branch of 1016 returns
		// before reaching it.
		super.handleMessage(msg);
	}
}
