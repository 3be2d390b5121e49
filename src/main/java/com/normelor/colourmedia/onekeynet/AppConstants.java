/*
 * Holds the URL used by the portal check and the integer codes used as Message.what values.
 * HttpUtils.postResult puts the caller's request code into what, so a reply reaches the handler
 * under the code it was requested with. The small codes 0 and 1, which DesktopActivity sends to
 * itself, fall outside these ranges.
 */
package com.normelor.colourmedia.onekeynet;

public class AppConstants {
	public static final String BAIDU_URL = "http://m.baidu.com" ; 
	
	public static final int MSG_START = 1000 ; 
	public static final int MSG_PREPARE=1001 ; 
	public static final int MSG_ACTIVATE=1002;
	
	public static final int MSG_CODE_1010 = 1010 ; 
	public static final int MSG_CODE_1011 = 1011 ; 
	public static final int MSG_CODE_1012 = 1012 ; 
	public static final int MSG_CODE_1013 = 1013 ; 
	public static final int MSG_CODE_1014 = 1014 ; 
	public static final int MSG_CODE_1015 = 1015 ; 
	public static final int MSG_CODE_1016 = 1016 ; 
	public static final int MSG_CODE_1017 = 1017 ; 
	public static final int MSG_CODE_1020 = 1020 ; 
	public static final int MSG_CODE_1021 = 1021 ; 
	public static final int MSG_CODE_1022 = 1022 ; 
	public static final int MSG_CODE_1023 = 1023 ; 
	
	/**
	 * ActivityHandler matches 2010 by this name but 2011, 2040 and 2041 by literal numbers, so
	 * changing a value here does not change that dispatch.
	 */
	public static final int MSG_AUTHED_2010 = 2010 ; 
	public static final int MSG_UNAUTHED_2011 = 2011 ; 
	public static final int MSG_CODE_2012 = 2012 ; 
	public static final int MSG_CODE_2013 = 2013 ; 
	public static final int MSG_CODE_2014 = 2014 ; 
	public static final int MSG_CODE_2019 = 2019 ; 
	public static final int MSG_CODE_2022 = 2022 ; 
	public static final int MSG_CODE_2025 = 2025 ; 
	public static final int MSG_CODE_2038 = 2038 ; 
	public static final int MSG_CODE_2040 = 2040 ; 
	public static final int MSG_LOGIN_CHECK = 2041 ; 
}
