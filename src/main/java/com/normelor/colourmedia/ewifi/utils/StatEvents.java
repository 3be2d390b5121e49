/*
 * Holds the numeric codes and string names of statistics events as static final constants, grouped
 * by the Chinese section comments into user and login events, screen click events and
 * recommendation page events. The class has no state or behaviour. Because every field is a
 * compile-time constant, callers get the values inlined, so changing one means recompiling every
 * class that uses it.
 */
package com.normelor.colourmedia.ewifi.utils;

public class StatEvents {
    // 用户和登录事件
    public final static int CODE_1 = 1;
    public final static int CODE_2 = 2;
    /**
     * Related codes share a numeric band, e.g. 1000 to 1002 and 1010 to 1012. Nothing here checks
     * for duplicate values, so a new code must pick a number that is not already used.
     */
    public final static int CODE_1000 = 1000;
    public final static int CODE_1001 = 1001;
    public final static int CODE_1002 = 1002;

    public final static int CODE_1010 = 1010;
    public final static int CODE_1011 = 1011;
    public final static int CODE_1012 = 1012;

    public final static int CODE_3001 = 3001;
    public final static int CODE_3002 = 3002;
    public final static int CODE_3003 = 3003;
    public final static int CODE_3011 = 3011;
    public final static int CODE_3012 = 3012;

    /**
     * Event names are lower-case snake_case strings. No code-to-name mapping exists in this class,
     * so pairing a code with a name is left to each caller.
     */
    public final static String EVENT_LOGIN = "login"; // 登录
    public final static String EVENT_LOGOUT = "logout";
    public final static String EVENT_LOGIN_SUCCESS = "login_success"; // 登录成功
    public final static String EVENT_LOGIN_FAIL = "login_fail"; // 登录失败

    // 界面点击事件
    public final static int CODE_1021 = 1021;
    public final static int CODE_1022 = 1022;
    public final static int CODE_1023 = 1023;

    public final static int CODE_1031 = 1031;
    public final static int CODE_1032 = 1032;
    public final static int CODE_105 = 105;

    public final static String EVENT_GUIDE = "guide";
    public final static String EVENT_CHANNEL_SELECT = "channel_select"; // 分类频道点击
    public final static String EVENT_ADV_CLICK = "adv_click"; // 广告点击
    public final static String EVENT_NEWS_SELECT = "news_select"; // 新闻站点点击
    public final static String EVENT_NEWS_LIST_SELECT = "news_list_select"; // 新闻——列表新闻
    public final static String EVENT_VIDEO_SELECT = "video_select"; // 视频站点点击
    public final static String EVENT_VIDEO_LIST_SELECT = "video_list_select"; // 视频——列表
    public final static String EVENT_APP_LIST_SELECT = "app_list_select"; // 应用列表
    public final static String EVENT_DOWNLOAD_START = "download_start";
    public final static String EVENT_DOWNLOAD_FINISH = "download_finish";

    public final static String EVENT_WEB_DOWNLOAD = "web_download"; // 网页上主動下載
    public final static String EVENT_FUNNY_SELECT = "funny_select"; // 趣闻点击
    public final static String EVENT_SHOP_CLICK = "shop_click"; // 广场点击

    public final static String EVENT_DOWNLOADMGR_CLICK = "downloadmgr_click";


    /**
     * These codes have no section comment and sit in the 1100 and 1200 bands, between the click
     * events and the recommendation group.
     */
    public final static int CODE_1110 = 1110;

    public final static int CODE_1111 = 1111;

    public final static int CODE_1112 = 1112;

    public final static int CODE_1119 = 1119;

    public final static int CODE_1210 = 1210;

    public final static int CODE_1213 = 1213;

    public final static int CODE_1215 = 1215;

    public final static int CODE_1218 = 1218;

    public final static int CODE_1220 = 1220;

    public final static int CODE_1221 = 1221;

    public final static String EVENT_SETTING_CLICK = "setting_click";

    public final static String EVENT_LOGIN_TIME = "login_time"; //记录登录实际需要的时间
    public final static String EVENT_MAIN_FUNCTION = "main_function"; //主功能被点击


    public final static String EVENT_MSG_ARRIVED = "msg_arrived"; //入库
    public final static String EVENT_MSG_SHOW = "msg_show"; //展示
    public final static String EVENT_MSG_CLICK = "msg_click"; //被点击

    public final static String EVENT_EARN_CLICK = "earn_click"; //“小赚”点击

    public final static String EVENT_DESKTOP_CLICK = "desktop_click"; //“聚合桌面”点击

    public final static String EVENT_SHARE_COMPLETE = "share_complete"; //分享成功

    // 4000 推荐页相关
    public final static int CODE_4000 = 4000;
    public final static int CODE_4001 = 4001;
    public final static int CODE_4002 = 4002;
    public final static int CODE_4003 = 4003;
    public final static int CODE_4004 = 4004;

    public final static String EVENT_RECOMMEND_WEB_CLECK = "recommend_web_cleck";

    public final static String EVENT_INTERNET_ERROR = "internet_error";
    public final static String EVENT_RECOMMEND_CLICK = "recommend_click"; //推荐点击
    public final static String EVENT_RECOMMEND_APP = "recommend_app"; //推荐应用

    public final static String EVENT_ERROR_NEXT = "error_next";
}
