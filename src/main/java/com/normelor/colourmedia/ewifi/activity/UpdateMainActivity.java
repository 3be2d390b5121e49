/*
 * Hosts the main screen: five fragments in a ViewPager, switched by five radio-button tabs, plus
 * the app's startup work. onCreate wires the views, registers a connectivity receiver, starts the
 * location, download and net-stat services, and sends analytics, ad and login requests through one
 * Volley queue. Tab changes flow both ways. Checking a radio button moves the pager, and a page
 * change reported through PageSelectListener checks the matching button and retitles the header.
 * Intents carrying a page extra arrive through handleIntent. Back needs two presses within two
 * seconds, tracked by the static exitPending flag and a Timer, before the app logs out and exits.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.colourmedia.channel.ChannelUtil;
import com.normelor.colourmedia.download.MultiDownloadService;
import com.normelor.colourmedia.ewifi.adapter.ChannelPagerAdapter;
import com.normelor.colourmedia.ewifi.discover.EarnFragment;
import com.normelor.colourmedia.ewifi.discover.LocalFragment;
import com.normelor.colourmedia.ewifi.discover.MainWifiFragment;
import com.normelor.colourmedia.ewifi.discover.MineFragment;
import com.normelor.colourmedia.ewifi.discover.SurfingFragment;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.reciver.ConnectionChangeReciver;
import com.normelor.colourmedia.ewifi.service.NetStatService;
import com.normelor.colourmedia.ewifi.utils.AppUtils2;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.UpdateChecker;
import com.normelor.colourmedia.ewifi.utils.WelcomeAdManager;
import com.normelor.colourmedia.ewifi.utils.WifiUtils;
import com.normelor.colourmedia.lbs.CityManager;
import com.normelor.colourmedia.lbs.LocationService;
import com.normelor.colourmedia.onekeynet.WifiLoginManager;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.storage.PushMessageDb;
import com.normelor.colourmedia.users.api.UserManager;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.taobao.newxp.common.AlimmContext;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateMainActivity extends FragmentActivity implements
        CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so the pending-exit state is shared by every instance in the process until the timer
     * or onDestroy clears it, or the process ends.
     */
    static Boolean exitPending = false;
    Context appContext;
    WifiLoginManager oneKeyNetManager;
    /**
     * Created in onCreate and shared by the channel, ad, login and update requests; onDestroy
     * cancels and stops it.
     */
    RequestQueue requestQueue;

    FragmentManager fragmentManager;
    EarnFragment channelFragment;
    MainWifiFragment wifiFragment;
    SurfingFragment recommendFragment;
    LocalFragment activityFragment;
    MineFragment busFragment;

    private ViewPager viewPager;

    private RadioButton wifiTab, channelTab, recommendTab, activityTab, busTab;
    private RelativeLayout headLayout;
    private TextView headTitle;
    private View headShowLeft, headShowRight;
    private ArrayList<Fragment> pageFragments = null;
    private ArrayList<RadioButton> tabButtons = new ArrayList<>();
    /**
     * Indexed like tabButtons and the pager pages (0 wifi to 4 the last tab), so one index picks a
     * header title, a button and a page together.
     */
    private int[] tabTitles = new int[] { R.string.head_wifi,
            R.string.head_category, R.string.head_changyou,
            R.string.head_activities, R.string.head_my };
    /**
     * Set only by the selectXxxTab methods; swipes and tab clicks do not change it.
     */
    int currentPage = 0;
    private ImageView newMsgImage;
    /**
     * Guards the update check so it runs at most once per activity instance, and only when Wi-Fi
     * was available in onCreate.
     */
    private boolean syncStarted = false;
    Set<String> pendingKeys;
    String channelCode;
    String userName, userPassword, userToken;
    int userUid;
    private UMSocialService mController;
    private ConnectionChangeReciver connectionReceiver;
    private PushMessageDb messageStore;
    private FeedbackAgent feedbackAgent;
    private int unreadCount;
    private Handler handler = new UpdateMainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_pager3);

        feedbackAgent = new FeedbackAgent(this);
        feedbackAgent.sync();

        // The application context outlives this activity, so it is used for the preferences, the
        // message store and the analytics calls that may run late.
        appContext = getApplicationContext();
        AppUtils2.showBootReceiverDialog(this);
        messageStore = new PushMessageDb(appContext);
        CryptAES.init();
        AlimmContext.getAliContext().init(this);
        AppUnifiedManager.getInstance().addActivity(UpdateMainActivity.this);
        fragmentManager = getSupportFragmentManager();

        // A default host is set only when no current URL exists yet, so a URL set elsewhere is
        // kept.
        if (AppUnifiedManager.getInstance().getCurrentUrl() == null) {
            AppUnifiedManager.getInstance().setHost("m.portal.example");
        }

        WelcomeAdManager.getInstance().requestWelcomeAd(this);
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReciver();
        registerReceiver(connectionReceiver, filter);

        mController = UMServiceFactory
                .getUMSocialService("com.normelor.colourmedia.ewifi.nanjing");

        this.requestQueue = Volley.newRequestQueue(this);

        ChannelUtil.getLoadIP(appContext, requestQueue);

        // The views must exist before handleIntent at the end of onCreate and before onResume,
        // because both touch the tab buttons or the unread-message image found here.
        initHeader();
        oneKeyNetManager = new WifiLoginManager(this, handler);

        ImageHelper.requestAdvertiseList(appContext, requestQueue);
        userName = PrefsUtils
                .getString2(UpdateMainActivity.this, "user_name", null);
        // The stored password is kept encrypted, and it is decrypted with the key set up by
        // CryptAES.init above.
        userPassword = CryptAES.decrypt(CryptAES.encryptKey, PrefsUtils.getString2(UpdateMainActivity.this,
                "user_password", null));
        userUid = PrefsUtils.getInt2(UpdateMainActivity.this, "user_uid", 0);
        userToken = PrefsUtils.getString2(UpdateMainActivity.this, "user_token",
                null);
        // A first start sends login flag 1 and then clears first_start, so every later launch
        // sends flag 0.
        if (PrefsUtils.getBoolean2(appContext, "first_start", false)) {
            loadUserInfo(UserManager.getInstance().buildLoginUrl(appContext,
                    userName, userPassword, 1));
            PrefsUtils.putBoolean(appContext, "first_start", false);
        } else {
            loadUserInfo(UserManager.getInstance().buildLoginUrl(appContext,
                    userName, userPassword, 0));
        }

        LocationService.startLocationService(this);
        MultiDownloadService.startDownloadService(this);
        reportStartType();
        CityManager.getInstance().loadLocationUrl(this, true);
        NetStatService.startNetService(this);
        // The update check runs only over Wi-Fi.
        if (!syncStarted && WifiUtils.isWifiAvailable(getApplicationContext())) {
            new UpdateChecker(this, requestQueue).checkUpdate(true);
            syncStarted = true;
        }

        handleIntent(getIntent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将SSO授权结果交给分享组件处理
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Logs a starttype event whose value is the current SSID when it is a known one, or "other"
     * otherwise.
     */
    private void reportStartType() {
        if (WifiUtils.isConnectedToKnownSsid(appContext)) {
            MobclickAgent.onEvent(this, "starttype",
                    WifiUtils.getWifiSsid(appContext));
        } else {
            MobclickAgent.onEvent(this, "starttype", "other");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs before super.onNewIntent; getIntent() is not replaced here, so handleIntent gets
        // the new intent directly.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        // 检测未读消息数量，显示小红点
        unreadCount = messageStore.getUnreadMessages().size();
        if (unreadCount != 0) {
            newMsgImage.setVisibility(View.VISIBLE);
        } else {
            newMsgImage.setVisibility(View.GONE);
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        requestQueue.cancelAll(appContext);
        requestQueue.stop();
        // The timer is cancelled and the static flag reset here, so a later instance does not
        // start with an exit already pending.
        cancelExitTimer();
        exitPending = false;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch lets teardown continue to super.onDestroy.
        try {
            unregisterReceiver(connectionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void handleIntent(Intent intent) {
        // Only 0, 1, 2 and 4 change the tab. The default 8, 3 and every other value leave the
        // current page as it is.
        int pageIndex = intent.getIntExtra("page", 8);
        if (pageIndex == 0) {
            selectWifiTab();
        } else if (pageIndex == 1) {
            selectChannelTab();
        } else if (pageIndex == 2) {
            selectRecommendTab();
        } else if (pageIndex == 4) {
            selectBusTab();
        }
    }

    /**
     * Each getter builds its fragment lazily, once per activity, so initPager and other callers
     * share the same instance.
     */
    public MainWifiFragment getWifiFragment() {
        if (wifiFragment == null) {
            wifiFragment = new MainWifiFragment();
        }
        return wifiFragment;
    }

    public EarnFragment getChannelFragment() {
        if (channelFragment == null) {
            channelFragment = new EarnFragment();
        }
        return channelFragment;
    }

    public SurfingFragment getRecommendFragment() {
        if (recommendFragment == null) {
            recommendFragment = new SurfingFragment();
        }
        return recommendFragment;
    }

    public LocalFragment getActivityFragment() {
        if (activityFragment == null) {
            activityFragment = new LocalFragment();
        }
        return activityFragment;
    }

    public MineFragment getBusFragment() {
        if (busFragment == null) {
            busFragment = new MineFragment();
        }
        return busFragment;
    }

    private void initHeader() {
        headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        headLayout.setVisibility(View.GONE);
        headTitle = (TextView) findViewById(R.id.head_layout_center);
        headTitle.setText(tabTitles[0]);
        initTabs();
        headShowLeft = findViewById(R.id.head_layout_showLeft);
        headShowRight = findViewById(R.id.head_layout_showRight);

        headShowLeft.setVisibility(View.GONE);
        headShowRight.setVisibility(View.GONE);
    }

    /**
     * Finds the pager and tab views, builds the pager, then registers this activity as listener on
     * each button in tabTitles order.
     */
    private void initTabs() {
        headTitle = (TextView) findViewById(R.id.head_layout_center);
        headTitle.setText(tabTitles[0]);
        viewPager = (ViewPager) findViewById(R.id.vp_list);
        wifiTab = (RadioButton) findViewById(R.id.rb_wifi);
        channelTab = (RadioButton) findViewById(R.id.rb_channel);
        recommendTab = (RadioButton) findViewById(R.id.rb_commend);
        activityTab = (RadioButton) findViewById(R.id.rb_act);
        busTab = (RadioButton) findViewById(R.id.rb_bus);
        newMsgImage = (ImageView) findViewById(R.id.new_msg_come);
        initPager();

        tabButtons.add(wifiTab);
        tabButtons.add(channelTab);
        tabButtons.add(recommendTab);
        tabButtons.add(activityTab);
        tabButtons.add(busTab);

        for (RadioButton tabButton : tabButtons) {
            tabButton.setOnCheckedChangeListener(this);
        }
    }

    public class PageSelectListener extends ChannelPagerAdapter.PageListener {
        public PageSelectListener(ChannelPagerAdapter adapter) {
            // PageListener is an inner class of ChannelPagerAdapter, so its constructor needs an
            // enclosing adapter, given here by the qualified super call.
            adapter.super();
        }

        @Override
        public void onExtraPageSelected(int index) {
            // Checking the button fires onCheckedChanged (only when its state actually changes),
            // which sets the pager to the same index and logs a page_select event.
            headTitle.setText(tabTitles[index]);
            tabButtons.get(index).setChecked(true);
            super.onExtraPageSelected(index);
        }
    }

    private void initPager() {
        pageFragments = new ArrayList<>();
        pageFragments.clear();
        pageFragments.add(getWifiFragment());
        pageFragments.add(getChannelFragment());
        pageFragments.add(getRecommendFragment());
        pageFragments.add(getActivityFragment());
        pageFragments.add(getBusFragment());

        ChannelPagerAdapter adapter = new ChannelPagerAdapter(fragmentManager,
                viewPager, pageFragments);
        adapter.setPageListener(new PageSelectListener(adapter));
        viewPager.requestDisallowInterceptTouchEvent(true);
        // With five pages the farthest neighbour is four pages away, so a limit of 5 keeps every
        // fragment alive off screen.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, Back included, returns false here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }
        return false;
    }

    private class UpdateMainResetTask extends TimerTask {

        @Override
        public void run() {
            // A Timer cannot take new tasks once cancelled, and a TimerTask cannot be scheduled
            // twice. Clearing both references lets the next back press build fresh ones.
            cancelExitTimer();
            exitPending = false;
        }
    }

    private Timer exitTimer = null;
    private TimerTask exitTimerTask = null;

    /**
     * Example: a first Back at t=0 schedules the reset for t=2000 ms. A second Back before then
     * exits, and a later one starts the prompt again.
     */
    private synchronized void startExitTimer() {
        if (exitTimer == null) {
            exitTimer = new Timer();
        }
        if (exitTimerTask == null) {
            exitTimerTask = new UpdateMainResetTask();
        }
        exitTimer.schedule(exitTimerTask, 2000);
    }

    final synchronized void cancelExitTimer() {
        if (exitTimer != null) {
            exitTimer.cancel();
            exitTimer = null;
        }
        if (exitTimerTask != null) {
            exitTimerTask.cancel();
            exitTimerTask = null;
        }
    }

    private void handleBackPress() {
        // The first press only arms the flag and shows the prompt toast. A press while the flag is
        // still set runs the exit path.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            startExitTimer();
        } else {
            // The network logout runs only while net_isLogin is true. The flag is then cleared
            // either way, so the next launch starts logged out.
            if (PrefsUtils.getBoolean2(getApplicationContext(), "net_isLogin",
                    false)) {
                logout();
            }
            PrefsUtils.putBoolean(this, "net_isLogin", false);
            AppUnifiedManager.getInstance().exitApp();
            NetStatService.stopNetService(this);
        }
    }

    private void logout() {
        // Exceptions are printed and swallowed, so a failed logout does not stop handleBackPress
        // from exiting the app.
        try {
            oneKeyNetManager.logout();
            MobclickAgent.onEvent(appContext, "logout");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUserInfo(String url) {
        // Success and failure go to separate listener objects that receive this activity.
        GsonRequest<UserInfoBean> request = new GsonRequest<>(
                Request.Method.GET, url, UserInfoBean.class,
                new UpdateMainLoginListener(this), new UpdateMainErrorListener(this));
        requestQueue.add(request);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one radio button in a group also unchecks another; that second call arrives
        // with isChecked false and is ignored.
        if (isChecked) {
            if (buttonView.getId() == R.id.rb_wifi) {
                MobclickAgent.onEvent(this, "page_select", "wifi");
                viewPager.setCurrentItem(0);
            } else if (buttonView.getId() == R.id.rb_channel) {
                MobclickAgent.onEvent(this, "page_select", "channel");

                // Without a login this only shows a toast; the pager still moves to page 1.
                if (!PrefsUtils.getBoolean2(appContext, "isUserLogin", false)) {
                    Toast.makeText(appContext, "登录后才能赚取石榴哦!",
                            Toast.LENGTH_SHORT).show();
                }
                viewPager.setCurrentItem(1);

            } else if (buttonView.getId() == R.id.rb_commend) {
                MobclickAgent.onEvent(this, "page_select", "recommend");
                viewPager.setCurrentItem(2);
            } else if (buttonView.getId() == R.id.rb_act) {
                MobclickAgent.onEvent(this, "page_select", "activity");
                viewPager.setCurrentItem(3);
            } else if (buttonView.getId() == R.id.rb_bus) {
                MobclickAgent.onEvent(this, "page_select", "bus");
                viewPager.setCurrentItem(4);
            }
        }
    }

    public void selectRecommendTab() {
        // Checking the button runs onCheckedChanged, which moves the pager. currentPage only
        // records the index.
        recommendTab.setChecked(true);
        currentPage = 2;

    }

    public void selectWifiTab() {
        currentPage = 0;
        wifiTab.setChecked(true);

    }

    public void selectChannelTab() {
        currentPage = 1;
        channelTab.setChecked(true);

    }

    public void selectBusTab() {
        currentPage = 4;
        busTab.setChecked(true);

    }

}
