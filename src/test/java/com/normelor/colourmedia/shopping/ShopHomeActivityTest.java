package com.normelor.colourmedia.shopping;

import static com.normelor.colourmedia.shopping.ShopTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.shopping.ShopTestSupport.loggedIn;
import static com.normelor.colourmedia.shopping.ShopTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.users.UserLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** The shop home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopHomeActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private ShopHomeActivity open() {
        app();
        ActivityController<ShopHomeActivity> c = Robolectric.buildActivity(ShopHomeActivity.class).setup();
        ShopHomeActivity activity = c.get();
        await(() -> grid(activity).getAdapter() != null && grid(activity).getChildCount() > 0);
        return activity;
    }

    private static GridView grid(ShopHomeActivity activity) {
        return activity.goodsGrid.getRefreshableView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInUserSeesGoldAndTheGoodsWithNameAndStruckOldPrice() {
        loggedIn(stub.state(), 500);
        ShopHomeActivity activity = open();
        await(() -> activity.loginText.getText().toString().startsWith("500"));
        assertEquals(4, grid(activity).getAdapter().getCount());
        View first = grid(activity).getChildAt(0);
        assertEquals("Cinema voucher", text(first, R.id.tv_shop_home_item_name));
        assertEquals("300 gold", text(first, R.id.tv_shop_home_now_gold));
        CharSequence old = ((TextView) first.findViewById(R.id.tv_shop_home_old_gold)).getText();
        assertEquals("40.00", old.toString());
        assertEquals(1, ((Spanned) old).getSpans(0, old.length(), StrikethroughSpan.class).length);
        assertTrue(prefs().getString("shop_list", "").contains("Cinema voucher"));
    }

    @Test
    public void cachedListShowsBeforeTheServerAnswers() {
        app();
        prefs().edit().putString("shop_list", "{\"ReturnCode\":200,\"Contents\":[{\"name\":\"Cached\",\"attachment\":[null],"
                + "\"ext_price\":7,\"real_price\":\"1.00\"}]}").commit();
        ShopHomeActivity activity = Robolectric.buildActivity(ShopHomeActivity.class).create().get();
        assertEquals(1, grid(activity).getAdapter().getCount());
        assertEquals("Cached", activity.goodsList.getContents().get(0).getName());
    }

    @Test
    public void exchangeButtonConfirmsTakesGoldAndReloadsTheBalance() {
        State.User u = loggedIn(stub.state(), 500);
        ShopHomeActivity activity = open();
        grid(activity).getChildAt(1).findViewById(R.id.btn_shop_home_change).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
        await(() -> activity.loginText.getText().toString().startsWith("450"));
        assertEquals(450, u.gold);
        assertEquals(1, stub.state().treasures.get(u.uid).size());
        assertTrue(prefs().getBoolean("exchange_state", false));
    }

    @Test
    public void loggedOutUserGetsThePromptAndTheButtonLeadsToLogin() {
        ShopHomeActivity activity = open();
        assertEquals(activity.getString(R.string.shop_home_login), activity.loginText.getText().toString());
        grid(activity).getChildAt(0).findViewById(R.id.btn_shop_home_change).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        activity.findViewById(R.id.ll_shop_home_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tileAndRowsOpenTheirScreens() {
        loggedIn(stub.state(), 0);
        ShopHomeActivity activity = open();
        grid(activity).performItemClick(grid(activity).getChildAt(2), 2, 2);
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("Phone top-up 10", ((com.normelor.colourmedia.shopping.bean.ShopListGoodBean.ShopGoodsBean) goods
                .getSerializableExtra("goods")).getName());
        activity.findViewById(R.id.ll_shop_home_login).performClick();
        assertEquals(ShopGoldActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_shop_home_gold).performClick();
        assertEquals(ShopCowryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
