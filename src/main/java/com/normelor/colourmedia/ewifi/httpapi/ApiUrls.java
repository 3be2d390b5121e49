/*
 * Builds full request URLs and holds the API's fixed page addresses and relative resource paths.
 * resolveUrl puts the current URL of the AppUnifiedManager singleton in front of a relative path.
 * resolveImageUrl puts a fixed image host in front of one. Any string beginning with "http" passes
 * through both methods unchanged.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;

public class ApiUrls {


    /**
     * 如果是相对路径，拼接上{@link AppUnifiedManager#getCurrentUrl()}完成最后路径的拼接
     * <p>
     * 如果是绝对路径，以"http"开始，直接返回原可用地址
     */
    public static String resolveUrl(String url) {
        // The test is a plain prefix check, so both http and https addresses count as absolute,
        // and so would a relative path whose text begins with http. A null url throws
        // NullPointerException here.
        if (!url.startsWith("http")) {
            // Plain concatenation with no slash added or removed: with a base ending in a slash,
            // json/wifiapp.json is appended directly after it.
            url = AppUnifiedManager.getInstance().getCurrentUrl() + url;
        }
        return url;
    }

    public static String resolveImageUrl(String url) {
        // Same prefix rule as resolveUrl, but the base is a fixed image host, so the result does
        // not depend on AppUnifiedManager state.
        if (!url.startsWith("http")) {
            url = "http://image.hotspot.example/" + url;
        }
        return url;
    }


    //////////////////////////////////页面路径////////////////////////////////////
    //游戏页面地址
    public static final String YOUXI_PAGE_URL = "http://clienthtml.hotspot.example/youxi/index.html";
    //百宝箱页面地址
    public static final String BAIBAOXIANG_PAGE_URL = "http://clienthtml.hotspot.example/baibaoxiang/index.html";
    //发现页面地址
    public static final String FAXIAN_PAGE_URL = "http://clienthtml.hotspot.example/faxian/index.html";
    //转盘页面地址
    public static final String ZHUANPAN_PAGE_URL = "http://clienthtml.hotspot.example/zhuanpan/index.html";

    /////////////////////////////////json路径/////////////////////////////////////
    //应用更新
    public static final String VERSION_PATH = "recommend/version.json";
    //常用网址
    public static final String ICON_NAVIGATION_PATH = "json/websiteicon/iconnavigation.json";
    //热词地址
    public static final String HOT_KEYWORD_PATH = "json/websiteicon/hotKeyword.json";
    //百宝箱Classification 页面地址
    public static final String CATEGORY_QICAI_PATH = "json/websitecategory/qicailife.json";
    //百宝箱classification的广告
    public static final String LIFE_ASSISTANT_AD_PATH = "json/goodsadvertise/lifeassistant.json";
    //桌面广告
    public static final String DESKTOP_AD_PATH = "json/downloadAdvertising/desktop.json";
    //内部栏目
    public static final String INNER_COLUMN_PATH = "json/innerColumnList.json";
    //广告地址
    public static final String ADVERTISE_LIST_PATH ="json/advertiseList.json";
    //WiFi应用
    public static final String WIFI_APP_PATH="json/wifiapp.json";
    //wifi游戏
    public static final String WIFI_GAME_PATH = "json/wifigame.json";
    /////////////////////////////////静态界面路径/////////////////////////////////////
    //导航界面
    public static final String DAOHANG_PAGE_PATH = "thirdinfo/daohang/index.html";
    public static final String BOOT_AD_PATH = "json/bootAdvertise/bootAdvertising.json";
    public static final String CONTENT_HISTORY_PATH = "/contentAct/v_contentHistoryList.do";


}
