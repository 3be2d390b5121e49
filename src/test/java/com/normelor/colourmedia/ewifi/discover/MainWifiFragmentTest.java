package com.normelor.colourmedia.ewifi.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.activity.SpeedActivity;
import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;
import com.normelor.colourmedia.ewifi.activity.WLANActivity;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.ShareHelper;
import com.normelor.colourmedia.onekeynet.HotspotDevice;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.normelor.colourmedia.web.WebSecondActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.State;

/** The Wi-Fi tab (tab 0 of the main screen) against the Wi-Fi shadows and the stub portal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainWifiFragmentTest {
    @After
    public void settle() throws InterruptedException {
        HotspotDevice.settle();
    }

    @Rule
    public StubServerRule stub = new StubServerRule();

    private Context ctx;
    private State.User user;

    @Before
    public void setUp() {
        ctx = HotspotDevice.context();
        CryptAES.init();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(ctx));
        }
        user = stub.state().addUser("13800000001", "secret01");
    }

    private void logIn() {
        PrefsUtils.putString(ctx, "user_name", "13800000001");
        PrefsUtils.putString(ctx, "user_password", CryptAES.encrypt(CryptAES.encryptKey, "secret01"));
        PrefsUtils.putBoolean(ctx, "isUserLogin", true);
        PrefsUtils.putString(ctx, "user_invite_code", user.invitepin);
    }

    private ActivityController<FragmentActivity> host;

    private FragmentActivity start() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MainWifiFragment()).commit();
        host.get().getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return host.get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void networkState(NetworkInfo.DetailedState state) {
        NetworkInfo ni = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true,
                state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED
                        : NetworkInfo.State.DISCONNECTED);
        ctx.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, ni));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Radio state, SSID, signal, "open Wi-Fi", the switch row and the function grid. */
    @Test
    public void statusOpenWifiSwitchRowAndFunctionGrid() throws Exception {
        HotspotDevice.radioOff();
        FragmentActivity a = start();
        ctx.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_close).getVisibility());
        assertEquals(ctx.getString(R.string.tv_state_open), text(a, R.id.btn_open_wifi));

        a.findViewById(R.id.btn_open_wifi).performClick();
        assertTrue(HotspotDevice.wifi().isWifiEnabled());

        HotspotDevice.connect("CMCC-EDU");
        networkState(NetworkInfo.DetailedState.CONNECTED);
        assertEquals(ctx.getString(R.string.tv_state_connectedother, "CMCC-EDU"), text(a, R.id.tv_connect));
        assertEquals(ctx.getString(R.string.tv_state_authed), text(a, R.id.tv_state));
        assertEquals(WifiManager.calculateSignalLevel(-50, 5),
                ((ImageView) a.findViewById(R.id.iv_state)).getDrawable().getLevel());

        a.findViewById(R.id.ll_switch).performClick();
        assertEquals(WLANActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        GridView grid = (GridView) a.findViewById(R.id.gv_function);
        assertTrue(HotspotDevice.await(() -> "新闻".equals(((TextView) grid.getAdapter().getView(3, null, grid)
                .findViewById(R.id.channel_item_tv)).getText().toString())));
        grid.performItemClick(null, 0, 0);
        Intent speed = shadowOf(a).getNextStartedActivity();
        assertEquals(SpeedActivity.class.getName(), speed.getComponent().getClassName());
        assertEquals("CMCC-EDU", speed.getStringExtra("ssid"));
        assertTrue(speed.getBooleanExtra("isNet", false));
        grid.performItemClick(null, 3, 3);
        Intent news = shadowOf(a).getNextStartedActivity();
        assertEquals(WebSecondActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("http://m.portal.example/news/index.html", news.getStringExtra("url"));
        grid.performItemClick(null, 5, 5);
        assertEquals("file:///android_asset/faq/index.html", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
    }

    /** A logged-in user on the hotspot is signed in through the portal, then sees the Surfing tab. */
    @Test
    public void oneKeyLoginOnTheHotspotSwitchesToSurfingTab() throws Exception {
        logIn();
        HotspotDevice.connect("16wifi");
        UpdateMainActivity main = Robolectric.buildActivity(UpdateMainActivity.class).setup().get();
        assertTrue(HotspotDevice.await(() -> PrefsUtils.getBoolean2(ctx, "net_isLogin", false)));
        assertEquals(user.acname, stub.state().portalAccount);
        assertEquals(ctx.getString(R.string.tv_state_authed),
                ((TextView) main.findViewById(R.id.tv_state)).getText().toString());
        assertTrue(PrefsUtils.getBoolean2(ctx, "net_surfing", false));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(((android.widget.CompoundButton) main.findViewById(R.id.rb_commend)).isChecked());
    }

    /** On the carrier's WISPr portal the login goes through its SDK, which has no licence and refuses. */
    @Test
    public void oneKeyLoginOnTheCarrierPortalEndsWithTheSdkRefusal() throws Exception {
        logIn();
        stub.state().carrierPortal = true;
        shadowOf((Application) ctx).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        HotspotDevice.connect("16wifi");
        UpdateMainActivity main = Robolectric.buildActivity(UpdateMainActivity.class).setup().get();
        assertTrue(HotspotDevice.await(() -> "非法帐号！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(ctx.getString(R.string.tv_state_authfail),
                ((TextView) main.findViewById(R.id.tv_state)).getText().toString());
        assertNull(stub.state().portalAccount);
    }

    /** No login yet, a tap on the state panel opens the login screen with its toast. */
    @Test
    public void tapWithoutLoginOpensLoginScreen() throws Exception {
        HotspotDevice.connect("16wifi");
        FragmentActivity a = start();
        assertTrue(HotspotDevice.await(() -> ctx.getString(R.string.tv_state_connected16wifi).equals(text(a, R.id.tv_state))));
        a.findViewById(R.id.rl_state).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ctx.getString(R.string.error_login_first), ShadowToast.getTextOfLatestToast());
        assertNull(stub.state().portalAccount);
    }

    /** A user without credit gets the no-credit dialog once, not over and over. */
    @Test
    public void userWithoutCreditGetsTheDialogOnce() throws Exception {
        logIn();
        PrefsUtils.putInt(ctx, "user_gold_status", 2);
        HotspotDevice.connect("16wifi");
        FragmentActivity a = start();
        assertTrue(HotspotDevice.await(() -> ShadowDialog.getLatestDialog() != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        findText(ShadowDialog.getLatestDialog(), ctx.getString(R.string.user_no_credit));
        assertNull(stub.state().portalAccount);
    }

    private static TextView findText(Dialog d, String s) {
        java.util.ArrayList<View> out = new java.util.ArrayList<View>();
        d.getWindow().getDecorView().findViewsWithText(out, s, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) out.get(0);
    }

    /** The quit icon asks, logs out through the portal, and does not sign in again. */
    @Test
    public void logoutAsksThenGoesBackToIdleAndStaysOut() throws Exception {
        logIn();
        HotspotDevice.connect("16wifi");
        UpdateMainActivity a = Robolectric.buildActivity(UpdateMainActivity.class).setup().get();
        assertTrue(HotspotDevice.await(() -> PrefsUtils.getBoolean2(ctx, "net_isLogin", false)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_main_quit).getVisibility());

        a.findViewById(R.id.iv_main_quit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog, ctx.getString(R.string.confirm_quit));
        dialog.findViewById(R.id.positiveButton).performClick();
        assertTrue(HotspotDevice.await(() -> "断开认证成功".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(stub.state().portalAccount);
        assertEquals(ctx.getString(R.string.tv_state_connected16wifi), text(a, R.id.tv_state));

        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(stub.state().portalAccount);
        assertFalse(PrefsUtils.getBoolean2(ctx, "net_isLogin", true));
    }

    /** The share text carries the invite code and the invite link. */
    @Test
    public void shareCarriesInviteCodeAndLink() throws Exception {
        logIn();
        HotspotDevice.connect("CMCC-EDU");
        FragmentActivity a = start();
        a.findViewById(R.id.iv_main_share).performClick();
        PopupWindow panel = ReflectionHelpers.getField(ShareHelper.getInstance(), "popupWindow");
        assertTrue(panel.isShowing());
        GridView platforms = (GridView) panel.getContentView().findViewById(R.id.gv_share_menu);
        platforms.performItemClick(null, 0, 0);

        AtomicReference<String> shared = new AtomicReference<String>();
        UMServiceFactory.getUMSocialService("com.normelor.colourmedia.ewifi.nanjing").postShare(a,
                SHARE_MEDIA.values()[0], new SocializeListeners.SnsPostListener() {
                    public void onStart() {
                    }

                    public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
                        shared.set(entity.content);
                    }
                });
        assertEquals(ctx.getString(R.string.invitation_main_login, user.invitepin)
                + "http://clienthtml.portal.example/invite/regist.php?invitepin=" + user.invitepin, shared.get());
    }

    /** The state follows the broadcasts and, on resume, the captive check. */
    @Test
    public void stateFollowsBroadcastsAndCaptiveCheck() throws Exception {
        HotspotDevice.connect("16wifi");
        FragmentActivity a = start();
        assertTrue(HotspotDevice.await(() -> ctx.getString(R.string.tv_state_connected16wifi).equals(text(a, R.id.tv_state))));
        assertFalse(PrefsUtils.getBoolean2(ctx, "net_isLogin", true));

        stub.state().portalAccount = "W13800000001";
        host.pause().resume();
        assertTrue(HotspotDevice.await(() -> ctx.getString(R.string.tv_state_authed).equals(text(a, R.id.tv_state))));
        assertTrue(PrefsUtils.getBoolean2(ctx, "net_isLogin", false));

        networkState(NetworkInfo.DetailedState.DISCONNECTED);
        assertEquals(ctx.getString(R.string.tv_state_error), text(a, R.id.tv_state));
        ctx.sendBroadcast(new Intent("com.normelor.colourmedia.ewifi.logout"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ctx.getString(R.string.tv_state_connected16wifi), text(a, R.id.tv_state));
    }
}
