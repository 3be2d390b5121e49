/*
 * Keeps app-wide state in a lazily created singleton. It holds a list of registered activities,
 * which exitApp finishes before ending the process, and a host whose setter also picks the current
 * URL. setHost maps the default host and the IP host to their own fixed URLs and maps any other
 * value to the static baseUrl. getCurrentUrl returns null until setHost or setCurrentUrl has been
 * called.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * App全局管理类 管理Activity列表及当前访问地址
 */
public class AppUnifiedManager extends Application {

    /**
     * [常量定义区]
     */
    public static final String DEFAULT_HOST = "m.portal.example";
    public static final String IP_HOST = "203.0.113.10";
    public static final String HTTP_BASE_URL = "http://m.portal.example/";
    public static final String HTTP_IP_URL = "http://203.0.113.10/";

    public static final String BJ_BASE_URL = "http://bj.portal.example/";
    public static final int PROXY_PORT = 3128;
    /**
     * [变量定义区]
     */
    private static AppUnifiedManager instance;
    /**
     * setActivityStack replaces this list entirely, so later addActivity and exitApp calls act on
     * the caller's list.
     */
    private List<Activity> activityStack = new LinkedList<Activity>();
    public static boolean debugEnabled = false;
    /**
     * Public and not final, so any code may reassign it; setHost reads whatever value it holds at
     * that moment.
     */
    public static String baseUrl = HTTP_BASE_URL;
    private String host;
    private String currentUrl = null;

    public List<Activity> getActivityStack() {
        return activityStack;
    }

    public void setActivityStack(List<Activity> activityStack) {
        this.activityStack = activityStack;
    }

    /**
     * 单例
     */
    private AppUnifiedManager() {

    }

    /**
     * Creates the instance through the private constructor on the first call and returns that same
     * object on every later call.
     */
    public static AppUnifiedManager getInstance() {
        if (instance == null) {
            instance = new AppUnifiedManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void exitApp() {

        try {
            // Activities are finished in the order they were added. If any finish call throws, the
            // remaining ones and the clear are skipped, and the catch only prints the error.
            for (Iterator<Activity> it = activityStack.iterator(); it.hasNext(); ) {
                Activity e = it.next();
                e.finish();
            }
            activityStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached whether or not the loop threw, so the process always exits here.
        System.exit(0);

    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
        if (DEFAULT_HOST.equals(host)) {
            setCurrentUrl(HTTP_BASE_URL);
        } else if (IP_HOST.equals(host)) {
            setCurrentUrl(HTTP_IP_URL);
        } else {
            // Any other host, null included, falls here, because DEFAULT_HOST.equals(null) and
            // IP_HOST.equals(null) are false. For example, setHost(IP_HOST) yields HTTP_IP_URL,
            // while setHost("x") yields the current baseUrl.
            setCurrentUrl(baseUrl);
        }
    }
}
