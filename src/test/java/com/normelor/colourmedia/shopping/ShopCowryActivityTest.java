package com.normelor.colourmedia.shopping;

import static com.normelor.colourmedia.shopping.ShopTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.shopping.ShopTestSupport.loggedIn;
import static com.normelor.colourmedia.shopping.ShopTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** My treasures, their detail and "use". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopCowryActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private State.User user;
    private State.Treasure unused;
    private State.Treasure used;

    private void seed() {
        user = loggedIn(stub.state(), 0);
        unused = new State.Treasure("S-a", 2, "111122223333");
        used = new State.Treasure("S-b", 1, "444455556666");
        used.used = true;
        stub.state().treasures.put(user.uid, new ArrayList<>(Arrays.asList(unused, used)));
        prefs().edit().putBoolean("exchange_state", true).commit();
    }

    /** The list of the page's fragment as the FragmentManager holds it. */
    private static ListView list(ShopCowryActivity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_shop_treasure);
        Fragment f = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":"
                        + ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItemId(page));
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.lv_shop_treasure);
    }

    private static boolean listed(ShopCowryActivity activity, int page, int rows) {
        ListView l = list(activity, page);
        return l != null && l.getAdapter() != null && l.getAdapter().getCount() == rows && l.getChildCount() == rows;
    }

    @Test
    public void tabsListTheTreasuresByStateAndSurviveRecreation() {
        seed();
        ActivityController<ShopCowryActivity> c = Robolectric.buildActivity(ShopCowryActivity.class).setup();
        ShopCowryActivity activity = c.get();
        await(() -> listed(activity, 0, 1) && listed(activity, 1, 1));
        assertFalse(prefs().getBoolean("exchange_state", true));
        assertEquals("111122223333", ((TextView) list(activity, 0).getChildAt(0)
                .findViewById(R.id.tv_shop_treasure_num)).getText().toString());

        activity.findViewById(R.id.rb_shop_treasuer_due).performClick();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_shop_treasure)).getCurrentItem());

        c.recreate();
        ShopCowryActivity again = c.get();
        await(() -> listed(again, 1, 1));
        assertEquals("444455556666", ((TextView) list(again, 1).getChildAt(0)
                .findViewById(R.id.tv_shop_treasure_num)).getText().toString());
    }

    @Test
    public void detailCopiesTheSerialAndMarksTheTreasureUsed() {
        seed();
        ShopCowryActivity activity = Robolectric.buildActivity(ShopCowryActivity.class).setup().get();
        await(() -> listed(activity, 0, 1));
        ListView l = list(activity, 0);
        l.performItemClick(l.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        ShopCowryDetailActivity detail = Robolectric.buildActivity(ShopCowryDetailActivity.class, next).setup().get();
        TextView serial = (TextView) detail.findViewById(R.id.tv_shop_goods_time);
        assertEquals("111122223333", serial.getText().toString());
        serial.performClick();
        ClipboardManager cmb = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("111122223333", cmb.getText().toString());

        detail.findViewById(R.id.tv_shop_goods_submit).performClick();
        await(() -> detail.getString(R.string.shop_goods_use_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(unused.used);
        assertEquals(detail.getString(R.string.shop_goods_used), detail.submitButton.getText().toString());
        assertFalse(detail.submitButton.isClickable());
    }

    @Test
    public void usingATreasureTheServerRefusesShowsFailure() {
        seed();
        ShopCowryActivity activity = Robolectric.buildActivity(ShopCowryActivity.class).setup().get();
        await(() -> listed(activity, 0, 1));
        ListView l = list(activity, 0);
        l.performItemClick(l.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        unused.used = true;
        ShopCowryDetailActivity detail = Robolectric.buildActivity(ShopCowryDetailActivity.class, next).setup().get();
        detail.findViewById(R.id.tv_shop_goods_submit).performClick();
        await(() -> detail.getString(R.string.shop_goods_use_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.submitButton.isClickable());
    }
}
