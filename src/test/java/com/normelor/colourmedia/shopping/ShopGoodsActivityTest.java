package com.normelor.colourmedia.shopping;

import static com.normelor.colourmedia.shopping.ShopTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.shopping.ShopTestSupport.loggedIn;
import static com.normelor.colourmedia.shopping.ShopTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.shopping.bean.ShopListGoodBean;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** Goods detail and exchange. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopGoodsActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    /** Goods as the list reply carries them (tid 1 voucher 300, 2 coffee 50, 3 top-up sold out). */
    private static ShopListGoodBean.ShopGoodsBean goods(int tid, int status) {
        String json = "{\"ReturnCode\":200,\"Contents\":[{\"tid\":" + tid + ",\"name\":\"Coffee coupon\","
                + "\"attachment\":[\"shop/images/coffee_s.png\",\"shop/images/coffee.png\"],\"number\":100,"
                + "\"number_ervery\":2,\"ext_price\":" + (tid == 1 ? 300 : 50) + ",\"real_price\":\"12.00\","
                + "\"starttimefrom\":1700000000,\"starttimeto\":1702592000,\"starttimefrom_f\":1700000000,"
                + "\"starttimeto_f\":1701000000,\"content\":\"A medium coffee.\",\"extra\":2,\"goodstatus\":" + status
                + ",\"spec\":\"Medium\"}]}";
        List<ShopListGoodBean.ShopGoodsBean> list = new Gson().fromJson(json, ShopListGoodBean.class).getContents();
        return list.get(0);
    }

    private ShopGoodsActivity open(ShopListGoodBean.ShopGoodsBean goods) {
        app();
        Intent intent = new Intent(app(), ShopGoodsActivity.class).putExtra("goods", goods);
        return Robolectric.buildActivity(ShopGoodsActivity.class, intent).setup().get();
    }

    private static String text(ShopGoodsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGoodsAndExchangesThem() {
        State.User u = loggedIn(stub.state(), 120);
        ShopGoodsActivity activity = open(goods(2, 0));
        assertEquals("Coffee coupon", text(activity, R.id.tv_shop_goods_name));
        assertEquals("Medium", text(activity, R.id.tv_shop_goods_norms));
        assertEquals("50 gold", text(activity, R.id.tv_shop_goods_now_cost));
        CharSequence old = ((TextView) activity.findViewById(R.id.tv_shop_goods_old_cost)).getText();
        assertEquals(1, ((Spanned) old).getSpans(0, old.length(), StrikethroughSpan.class).length);
        assertEquals("Total 100 available, up to 2 per user", text(activity, R.id.tv_shop_goods_time));
        assertEquals("A medium coffee.", text(activity, R.id.tv_shop_goods_get_hint));
        assertEquals(activity.getString(R.string.shop_goods_change), text(activity, R.id.tv_shop_goods_submit));

        activity.findViewById(R.id.tv_shop_goods_submit).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.positiveButton).performClick();
        await(() -> "Exchanged".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(70, u.gold);
        assertEquals(1, stub.state().treasures.get(u.uid).size());
        assertTrue(prefs().getBoolean("exchange_state", false));
        List<Intent> sent = shadowOf((Application) app()).getBroadcastIntents();
        assertEquals("com.normelor.colourmedia.ewifi.exchange", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void tooLittleGoldIsRefused() {
        State.User u = loggedIn(stub.state(), 100);
        ShopGoodsActivity activity = open(goods(1, 0));
        activity.findViewById(R.id.tv_shop_goods_submit).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.positiveButton).performClick();
        await(() -> "Not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, u.gold);
        assertNull(stub.state().treasures.get(u.uid));
        assertFalse(prefs().getBoolean("exchange_state", false));
    }

    @Test
    public void buttonFollowsLoginAndGoodsStatus() {
        ShopGoodsActivity loggedOut = open(goods(2, 0));
        assertEquals(loggedOut.getString(R.string.shop_goods_login), text(loggedOut, R.id.tv_shop_goods_submit));
        loggedOut.findViewById(R.id.tv_shop_goods_submit).performClick();
        assertEquals("com.normelor.colourmedia.users.UserLoginActivity",
                shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        loggedIn(stub.state(), 0);
        ShopGoodsActivity soldOut = open(goods(3, 1));
        assertEquals(soldOut.getString(R.string.shop_goods_bare), text(soldOut, R.id.tv_shop_goods_submit));
        assertFalse(soldOut.findViewById(R.id.tv_shop_goods_submit).isClickable());
    }

    @Test
    public void loggingOutAfterADisabledGoodsMakesTheLoginButtonClickable() {
        loggedIn(stub.state(), 0);
        Intent intent = new Intent(app(), ShopGoodsActivity.class).putExtra("goods", goods(3, 1));
        ActivityController<ShopGoodsActivity> controller =
                Robolectric.buildActivity(ShopGoodsActivity.class, intent).setup();
        ShopGoodsActivity activity = controller.get();
        assertFalse(activity.findViewById(R.id.tv_shop_goods_submit).isClickable());

        prefs().edit().putBoolean("isUserLogin", false).commit();
        controller.pause().resume();
        assertEquals(activity.getString(R.string.shop_goods_login), text(activity, R.id.tv_shop_goods_submit));
        assertTrue(activity.findViewById(R.id.tv_shop_goods_submit).isClickable());
        activity.findViewById(R.id.tv_shop_goods_submit).performClick();
        assertEquals("com.normelor.colourmedia.users.UserLoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
