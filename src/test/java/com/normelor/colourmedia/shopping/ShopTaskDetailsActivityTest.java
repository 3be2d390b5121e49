package com.normelor.colourmedia.shopping;

import static com.normelor.colourmedia.shopping.ShopTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.app.AppListActivity;
import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.activity.NewsActivity;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.shopping.bean.ShopTasksBean;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The task detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopTaskDetailsActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private static ShopTaskDetailsActivity open(int taskid, int status) {
        ShopTasksBean.ShopTaskBean task = new Gson().fromJson("{\"taskid\":" + taskid + ",\"name\":\"Task " + taskid
                + "\",\"description\":\"Do it\",\"bonus\":20,\"order\":3,\"status\":" + status + "}",
                ShopTasksBean.ShopTaskBean.class);
        Intent intent = new Intent(app(), ShopTaskDetailsActivity.class).putExtra("task", task);
        return Robolectric.buildActivity(ShopTaskDetailsActivity.class, intent).setup().get();
    }

    private static Button button(ShopTaskDetailsActivity a) {
        return (Button) a.findViewById(R.id.btn_shop_task_submit);
    }

    @Test
    public void newsTaskOpensTheNewsChannelFromTheColumnList() {
        AppUnifiedManager.getInstance().setCurrentUrl("http://m.portal.example/");
        ShopTaskDetailsActivity activity = open(4, 0);
        assertEquals("Task 4", ((TextView) activity.findViewById(R.id.tv_shop_task_prize)).getText().toString());
        assertEquals("20", ((TextView) activity.findViewById(R.id.tv_shop_task_award)).getText().toString());
        assertEquals(3f, ((RatingBar) activity.findViewById(R.id.rb_shop_task_difficulty)).getRating(), 0f);
        await(() -> activity.channelItems != null);
        button(activity).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("news", next.getStringExtra("type"));
    }

    @Test
    public void loginTaskIsDoneAndAppsTaskOpensTheWifiApps() {
        ShopTaskDetailsActivity login = open(1, 2);
        assertFalse(button(login).isEnabled());
        assertEquals(login.getString(R.string.shop_task_succeed), button(login).getText().toString());

        ShopTaskDetailsActivity apps = open(5, 0);
        button(apps).performClick();
        Intent next = shadowOf(apps).getNextStartedActivity();
        assertEquals(AppListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wifiapp", next.getStringExtra("listtype"));
    }

    @Test
    public void shareTaskIsDoneOnceShared() {
        ShopTaskDetailsActivity activity = open(3, 0);
        button(activity).performClick();
        PopupWindow panel = shadowOf((Application) app()).getLatestPopupWindow();
        GridView platforms = (GridView) panel.getContentView().findViewById(R.id.gv_share_menu);
        platforms.performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.shop_task_succeed), button(activity).getText().toString());
        assertFalse(button(activity).isClickable());
    }
}
