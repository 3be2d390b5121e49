package com.normelor.colourmedia.shopping;

import static com.normelor.colourmedia.shopping.ShopTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shake game's rules from the asset game_rule.json. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopGameStateActivityTest {

    @Test
    public void rulesListTheTableAndBackCloses() {
        app();
        ShopGameStateActivity activity = Robolectric.buildActivity(ShopGameStateActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_game_rule);
        assertEquals(10, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("200", ((TextView) first.findViewById(R.id.tv_game_num)).getText().toString());
        activity.findViewById(R.id.iv_game_rule_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
