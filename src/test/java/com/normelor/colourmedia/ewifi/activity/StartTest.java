package com.normelor.colourmedia.ewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ApkUtils;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.storage.PushMessageDb;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** The splash, the guide and the five-tab main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    private Intent afterSplash() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        return shadowOf(logo).getNextStartedActivity();
    }

    @Test
    public void firstRunCachesTheChannelsAndOpensTheGuideLaterRunsTheMainScreen() {
        Intent next = afterSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("first", false));
        assertEquals(ApkUtils.getInstalledVersionCode(app), PrefsUtils.getInt2(app, "isFirst", 0));
        assertTrue(PrefsUtils.getString2(app, "veido", "").contains("channelId"));
        assertTrue(PrefsUtils.getBoolean2(app, "first_start", false));

        next = afterSplash();
        assertEquals(UpdateMainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PrefsUtils.getBoolean2(app, "first_start", true));
    }

    @Test
    public void guideCloseOpensTheMainScreenAndLoginHidesItsButtons() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent().putExtra("first", true)).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_buttons).getVisibility());
        guide.findViewById(R.id.iv_close).performClick();
        assertEquals(UpdateMainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        PrefsUtils.putBoolean(app, "isUserLogin", true);
        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(View.GONE, guide.findViewById(R.id.ll_buttons).getVisibility());
    }

    @Test
    public void mainScreenTabsMoveThePagerAndThePageExtraSelectsATab() {
        new PushMessageDb(app).insertMessage("t", "c", "1", "", System.currentTimeMillis(),
                PushMessageDb.STATE_UNREAD, "s", "");
        UpdateMainActivity main = Robolectric.buildActivity(UpdateMainActivity.class,
                new Intent().putExtra("page", 4)).setup().get();
        // an unread push message shows the dot
        assertEquals(View.VISIBLE, main.findViewById(R.id.new_msg_come).getVisibility());
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_list);
        assertEquals(4, pager.getCurrentItem());
        TextView title = (TextView) main.findViewById(R.id.head_layout_center);
        assertEquals(main.getString(R.string.head_my), title.getText().toString());

        main.findViewById(R.id.rb_channel).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("登录后才能赚取石榴哦!", ShadowToast.getTextOfLatestToast());

        pager.setCurrentItem(2);
        assertEquals(main.getString(R.string.head_changyou), title.getText().toString());
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_commend)).isChecked());
    }

    @Test
    public void mainScreenLogsTheSavedUserInAndKeepsTheUidAsANumber() {
        State.User u = stub.state().addUser("13800000009", "secret09");
        PrefsUtils.putString(app, "user_name", u.phone);
        CryptAES.init();
        PrefsUtils.putString(app, "user_password", CryptAES.encrypt(CryptAES.encryptKey, u.password));
        Robolectric.buildActivity(UpdateMainActivity.class).setup();
        long end = System.currentTimeMillis() + 15000;
        while (!PrefsUtils.getBoolean2(app, "isUserLogin", false) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(PrefsUtils.getBoolean2(app, "isUserLogin", false));
        assertEquals(u.uid, PrefsUtils.getInt2(app, "user_uid", 0));
        assertEquals(u.token, PrefsUtils.getString2(app, "user_token", null));
        assertEquals(u.password, CryptAES.decrypt(CryptAES.encryptKey, PrefsUtils.getString2(app, "user_password", null)));
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNothing() {
        ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
        logo.get().onBackPressed();
        logo.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(logo.get()).getNextStartedActivity());
    }

    @Test
    public void aNewMainScreenStillAsksForASecondBackPress() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ActivityController<UpdateMainActivity> first = Robolectric.buildActivity(UpdateMainActivity.class).setup();
        first.get().dispatchKeyEvent(back);
        first.pause().stop().destroy();

        ActivityController<UpdateMainActivity> second = Robolectric.buildActivity(UpdateMainActivity.class).setup();
        int toasts = ShadowToast.shownToastCount();
        second.get().dispatchKeyEvent(back);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(second.get().isFinishing());
        second.pause().stop().destroy();
    }
}
