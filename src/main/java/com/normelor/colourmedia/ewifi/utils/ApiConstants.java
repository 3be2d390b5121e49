/*
 * Holds the app's fixed strings: absolute endpoint URLs on two HTTP hosts, one host plus separate
 * paths for the advertisement service, channel keys, package names, intent actions, image base
 * URLs and ready-made mod query fragments. Every value is a compile-time constant, so the
 * concatenations with CLIENT_USER_HOST are folded at compile time and callers inline the resulting
 * text. Changing a value therefore means rebuilding those callers as well. Nothing here holds
 * state or runs code.
 */
package com.normelor.colourmedia.ewifi.utils;

public class ApiConstants {

	public static final String ICON_NAVIGATION = "iconnavigation";
	public static final String QICAI_LIFE = "qicailife";
	public static final String DESKTOP = "desktop";
	public static final String HOT_KEYWORD = "hotKeyword";

	/**
	 * Base for every URL_ constant built by concatenation below. It carries no trailing slash, so
	 * each appended path starts with one.
	 */
	public static final String CLIENT_USER_HOST = "http://users.example";
	public static final String URL_REGISTER = CLIENT_USER_HOST
			+ "/app_api/userAccount/register.html";
	public static final String URL_LOGIN = CLIENT_USER_HOST
			+ "/app_api/userAccount/login.html";
	public static final String URL_MODIFY_PASSWORD = CLIENT_USER_HOST
			+ "/app_api/userAccount/modifyPassword.html";
	public static final String URL_GET_IDENTIFYING_CODE = CLIENT_USER_HOST
			+ "/app_api/userAccount/getIdentifyingCode.html";
	public static final String URL_CHECK_IDENTIFYING_CODE = CLIENT_USER_HOST
			+ "/app_api/userAccount/checkIdentifyingCode.html";
	public static final String URL_GET_BEIJING_AC_USER = CLIENT_USER_HOST
			+ "/app_api/userAccount/getBeijingACUser.html";
	public static final String URL_MODIFY_USER_INFO = CLIENT_USER_HOST
			+ "/app_api/userInfo/modifyUserInfo.html";
	public static final String URL_GET_USER_INFO = CLIENT_USER_HOST
			+ "/app_api/userInfo/getUserInfo.html";
	/**
	 * Same path as URL_GET_MY_FRIENDS further down, so both names resolve to one endpoint.
	 */
	public static final String URL_GET_MY_FRIEND_LIST = CLIENT_USER_HOST
			+ "/app_api/userInfo/getMyFriendList.html";
	
	/**
	 * Read as milliseconds, as the name says, 1000 gives a one-second limit.
	 */
	public static final int DEFAULT_TIMEOUT_MS = 1000;
	
	/**
	 * Unlike the user endpoints, these content URLs are written out in full with host and port
	 * rather than built from a shared prefix. Moving the content host therefore means editing each
	 * of them and AD_HOST together.
	 */
	public static final String URL_V_SITE_JSON = "http://content.example:2082/app_api/content/v_siteJson.html";

	public static final String URL_UPLOAD_HEAD_PHOTO = CLIENT_USER_HOST
			+ "/app_api/userInfo/uploadHeadPhoto.html";
	public static final String URL_GET_HEAD_PHOTO = CLIENT_USER_HOST
			+ "/app_api/userInfo/getHeadPhoto.html";
	public static final String URL_CHECK_IN = CLIENT_USER_HOST
			+ "/app_api/userInfo/checkin.html";
	public static final String URL_SET_PUSH_TOKEN = CLIENT_USER_HOST
			+ "/app_api/userInfo/setpushtoken.html";

	public static final String URL_ADD_CREDIT = CLIENT_USER_HOST
			+ "/app_api/credit/addCredit.html";
	public static final String URL_GET_USER_CREDIT = CLIENT_USER_HOST
			+ "/app_api/credit/getUserCredit.html";
	public static final String URL_GET_USER_CREDIT_LIST = CLIENT_USER_HOST
			+ "/app_api/credit/getUserCreditList.html";
	public static final String URL_GET_WEI_WANG_LIST = CLIENT_USER_HOST
			+ "/app_api/credit/getWeiWangList.html";
	public static final String URL_DELETE_CREDIT = CLIENT_USER_HOST
			+ "/app_api/credit/deleteCredit.html";
	public static final String URL_DELETE_CREDIT_ONE_TIME = CLIENT_USER_HOST
			+ "/app_api/credit/deleteCreditOneTime.html";
	public static final String URL_HTML_EARN_CREDIT = CLIENT_USER_HOST
			+ "/app_api/shop/htmlEarnCredit.html";
	public static final String URL_MY_STUFF = CLIENT_USER_HOST
			+ "/app_api/shop/mystuffnew.html";
	public static final String URL_SET_MY_STUFF_STATUS = CLIENT_USER_HOST
			+ "/app_api/shop/setmystuffstatus.html";
	public static final String URL_EXCHANGE = CLIENT_USER_HOST
			+ "/app_api/shop/exchange.html";

	public static final String URL_PRESENT_CREDIT = CLIENT_USER_HOST
			+ "/app_api/credit/presentCredit.html";
	public static final String URL_GET_RONGYUN_TOKEN = CLIENT_USER_HOST
			+ "/app_api/userInfo/getRongyunToken.html";
	public static final String URL_GET_MY_FRIENDS = CLIENT_USER_HOST
			+ "/app_api/userInfo/getMyFriendList.html";
	public static final String URL_MAPPING_CONTACTS = CLIENT_USER_HOST
			+ "/app_api/userInfo/mappingContacts.html";
	public static final String URL_REMOVE_FRIEND = CLIENT_USER_HOST
			+ "/app_api/userInfo/removeFriend.html";

	/**
	 * AD_HOST and the two paths after it are kept apart so a caller joins them.
	 * AdUrlBuilder.getAdUrl passes AD_PATH_BY_SITE_AND_PATH to buildUrl with a host read from
	 * preferences rather than AD_HOST.
	 */
	public static final String AD_HOST = "http://content.example:2082";
	public static final String AD_PATH_BY_SITE_AND_PATH = "/app_api/content/getAdverTiseBySiteAndPath.html";
	/**
	 * A bare path starting with a slash, usable only after prefixing a host, for example through
	 * AdUrlBuilder.buildUrl(host, PATH_CLIENT_HIDE_CHANNEL, params).
	 */
	public static final String PATH_CLIENT_HIDE_CHANNEL = "/app_api/content/clientHideChannel.html";
	
    public static final String URL_CLIENT_UPGRADE = "http://content.example:2082/app_api/content/clientUpgrad.html";
    public static final String URL_CONTENT_HISTORY_LIST = "http://content.example:2082/app_api/content/v_contentHistoryList.html";
    public static final String URL_NAVIGATION = "http://content.example:2082/app_api/content/getNavigation.html";
    public static final String URL_CHANNEL_BY_PATH = "http://content.example:2082/app_api/content/v_channelByPath.html";
	
	/**
	 * PACKAGE_NANJING matches the package of the R class that LauncherUtils imports. PACKAGE_EWIFI
	 * is the prefix of the three ACTION_ strings below.
	 */
	public static final String PACKAGE_NANJING = "com.normelor.colourmedia.ewifi.nanjing";
	public static final String PACKAGE_EWIFI = "com.normelor.colourmedia.ewifi";
	public static final String PACKAGE_WECHAT = "com.tencent.mm";

	public static final String APP_TAG = "e6wifi";
	/**
	 * Intent action names. Sender and receiver must use the identical string, so renaming only one
	 * side breaks delivery without any error.
	 */
	public static final String ACTION_UPDATE_APP_SERVICE = "com.normelor.colourmedia.ewifi.updateAppService";
	public static final String ACTION_LOGOUT = "com.normelor.colourmedia.ewifi.logout";
	public static final String ACTION_EXCHANGE = "com.normelor.colourmedia.ewifi.exchange";

	/**
	 * Ends in a slash, so a relative image path can be appended directly. IMAGE_BASE_URL_ALT holds
	 * the same text.
	 */
	public static final String IMAGE_BASE_URL = "http://images.example/";
	public static final String WECHAT_API_URL = "http://www.example/usersystem/wxapi.php";
	public static final String IMAGE_BASE_URL_ALT = "http://images.example/";

	/**
	 * Each MOD_ value is a complete key=value pair with key mod and a value that needs no
	 * percent-encoding, so it can be placed straight after a ? or & in a query string.
	 */
	public static final String MOD_LOGIN_TEST = "mod=logintest";
	public static final String MOD_GET_OTHER_AC = "mod=getOtherAC";
	public static final String MOD_USER_INFO = "mod=userinfo";
	public static final String MOD_MEMBER = "mod=member";
	public static final String MOD_MODIFY_PASSWORD = "mod=modpass";
	public static final String MOD_GET_VALIDATE = "mod=getValidate";
	public static final String MOD_REG_NEW = "mod=regnew";
	public static final String MOD_FRIEND = "mod=friend";
	public static final String MOD_LOAD_HEAD_PHOTO = "mod=loadheadphoto";
	public static final String MOD_DOWN_TO_CREDIT = "mod=downtocredit";
	public static final String MOD_GET_MY_CREDIT = "mod=getmycreditnew";
	public static final String MOD_GET_LIST = "mod=getlistnew";
	public static final String MOD_MY_STUFF = "mod=mystuffnew";
	public static final String MOD_SET_MY_STUFF_STATUS = "mod=setmystuffstatus";
	public static final String MOD_CREDIT = "mod=credit";
	public static final String MOD_GET_WW_LIST = "mod=getwwlist";
	public static final String MOD_GET_WW_USER_INFO = "mod=getwwuserinfo";
	public static final String MOD_DEL_CREDIT = "mod=delcredit";
	public static final String MOD_CHANGE_NEW = "mod=changenew";
	public static final String MOD_REST_TIME = "mod=resttime";

	public static final String MOD_ADD_CREDITS = "mod=addcredits";
	public static final String MOD_INVITE = "mod=invite";

	public static final String MOD_SET_PUSH_TOKEN = "mod=setpushtoken";
	public static final String MOD_CHECK_IN = "mod=checkin";
	public static final String MOD_CUT_CREDIT_TODAY = "mod=cutcredittoday";
	
	public static final String MOD_GET_RONG_YUN_TOKEN = "mod=getRongYunToken";
	public static final String MOD_PRESENT_CREDIT = "mod=presentCredit";
}
