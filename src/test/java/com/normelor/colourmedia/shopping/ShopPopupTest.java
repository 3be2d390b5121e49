package com.normelor.colourmedia.shopping;

import static com.normelor.colourmedia.shopping.ShopTestSupport.app;
import static com.normelor.colourmedia.shopping.ShopTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.normelor.colourmedia.ewifi.activity.InvitationActivity;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.shopping.utils.ShopHelper;
import com.normelor.colourmedia.users.UserContactActivity;
import com.normelor.colourmedia.users.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The contact and treasure popups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopPopupTest {

    private static String tap(Activity activity, PopupWindow popup, int position) {
        popup.showAsDropDown(activity.getWindow().getDecorView());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_shop_pop);
        list.performItemClick(null, position, position);
        assertFalse(popup.isShowing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void contactPopupOpensContactsOrInvitationOrLogin() {
        app();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(UserLoginActivity.class.getName(), tap(activity, ShopHelper.createContactPopup(activity), 0));
        prefs().edit().putBoolean("isUserLogin", true).commit();
        assertEquals(UserContactActivity.class.getName(), tap(activity, ShopHelper.createContactPopup(activity), 0));
        assertEquals(InvitationActivity.class.getName(), tap(activity, ShopHelper.createContactPopup(activity), 1));
    }

    @Test
    public void treasurePopupOpensTreasuresOrGold() {
        app();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupWindow popup = ShopHelper.createCowryPopup(activity);
        assertEquals(2, ((ListView) popup.getContentView().findViewById(R.id.lv_shop_pop)).getAdapter().getCount());
        assertEquals(UserLoginActivity.class.getName(), tap(activity, popup, 1));
        prefs().edit().putBoolean("isUserLogin", true).commit();
        assertEquals(ShopCowryActivity.class.getName(), tap(activity, ShopHelper.createCowryPopup(activity), 0));
        assertEquals(ShopGoldActivity.class.getName(), tap(activity, ShopHelper.createCowryPopup(activity), 1));
    }
}
