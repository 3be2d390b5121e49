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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.web.WebSecondActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** Gold and prestige history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopGoldActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private ShopGoldActivity open(int type) {
        app();
        Intent intent = new Intent(app(), ShopGoldActivity.class).putExtra("type", type);
        ShopGoldActivity activity = Robolectric.buildActivity(ShopGoldActivity.class, intent).setup().get();
        await(() -> activity.listView.getAdapter() != null && activity.listView.getChildCount() > 0
                || activity.listLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void goldHistoryIsGroupedByDayWithSignedAmountsAndCanBeDeleted() {
        State.User u = loggedIn(stub.state(), 0);
        stub.state().addGold(u, 20, "Check-in");
        stub.state().addGold(u, -5, "Exchange");
        ShopGoldActivity activity = open(0);
        ListView list = activity.listView;
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.shop_golds_today), row(list, 0, R.id.tv_shop_gold_tag));
        assertEquals("Exchange", row(list, 1, R.id.tv_shop_golds_item_tag));
        assertEquals("-5", row(list, 1, R.id.tv_shop_golds_m));
        assertEquals("+20", row(list, 2, R.id.tv_shop_golds_m));
        await(() -> ((TextView) activity.findViewById(R.id.tv_shop_golds_total)).getText().toString().equals("15 gold"));

        activity.findViewById(R.id.head_layout_me).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.positiveButton).performClick();
        await(() -> activity.listLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.listView.getVisibility());
        assertTrue(u.goldLog.isEmpty());
        assertEquals(15, u.gold);

        activity.findViewById(R.id.tv_shop_golds_get).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateMainActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("page", 0));
    }

    @Test
    public void prestigeModeShowsTheStoredTotalAndTheFaq() {
        State.User u = loggedIn(stub.state(), 0);
        stub.state().addPrestige(u, 3, "Invite");
        prefs().edit().putString("user_prestige", "3").commit();
        ShopGoldActivity activity = open(1);
        assertEquals("+3", row(activity.listView, 1, R.id.tv_shop_golds_m));
        assertEquals("3" + activity.getString(R.string.user_datum_prestige),
                ((TextView) activity.findViewById(R.id.tv_shop_golds_total)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.head_layout_me).getVisibility());
        activity.findViewById(R.id.tv_shop_golds_get).performClick();
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebSecondActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("file:///android_asset/faq/account.html", faq.getStringExtra("url"));
    }
}
