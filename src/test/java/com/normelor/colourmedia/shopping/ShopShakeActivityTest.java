package com.normelor.colourmedia.shopping;

import static com.normelor.colourmedia.shopping.ShopTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.shopping.ShopTestSupport.loggedIn;
import static com.normelor.colourmedia.shopping.ShopTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;
import com.normelor.colourmedia.ewifi.nanjing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import stubserver.State;

/** The shake game. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopShakeActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private ShopShakeActivity open() {
        SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return Robolectric.buildActivity(ShopShakeActivity.class).setup().get();
    }

    private static void shake(float force) {
        SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] { force, 0, 9.8f }).build();
        shadowOf(sm).sendSensorEventToListeners(event);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The chances come with the balance (as the shop home loads it), a shake spins and pays gold. */
    @Test
    public void chancesFromTheBalanceAndAShakeSpinsAndPaysGold() {
        State.User u = loggedIn(stub.state(), 0);
        ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
        await(() -> prefs().getInt("shake_num", 0) == 3);
        home.finish();

        ShopShakeActivity activity = open();
        assertEquals("X3", activity.scoreText.getText().toString());
        shake(15);
        await(() -> ShadowDialog.getLatestDialog() != null && prefs().getInt("shake_num", 3) == 2);
        Dialog result = ShadowDialog.getLatestDialog();
        if (text(result, R.id.tv_shake_dialog_top).equals(activity.getString(R.string.dialog_shake_luck_good))) {
            assertEquals(2, u.gold);
        } else {
            assertEquals("You won " + u.gold + " gold", text(result, R.id.tv_shake_dialog_bot));
        }
        assertEquals("X2", activity.scoreText.getText().toString());
    }

    @Test
    public void prizesFollowTheTableAndTheServerCountsTheChances() {
        State.User u = loggedIn(stub.state(), 0);
        prefs().edit().putInt("shake_num", 3).commit();
        ShopShakeActivity activity = open();
        activity.awardPrize(2, 2, 2); // three fruits
        await(() -> u.gold == 200);
        assertEquals("You won 200 gold", text(ShadowDialog.getLatestDialog(), R.id.tv_shake_dialog_bot));
        activity.awardPrize(1, 3, 0); // apple, apple, kiwi
        await(() -> u.gold == 205);
        activity.awardPrize(0, 4, 6); // kiwi, cherry, orange: no prize, still 2 gold
        await(() -> u.gold == 207);
        assertEquals(activity.getString(R.string.dialog_shake_luck_good),
                text(ShadowDialog.getLatestDialog(), R.id.tv_shake_dialog_top));
        activity.awardPrize(2, 2, 2); // no chance left today: refused
        await(() -> "X0".equals(activity.scoreText.getText().toString()) && prefs().getInt("shake_num", 9) == 0);
        assertEquals(207, u.gold);
    }

    @Test
    public void noChancesShowsTheTaskDialog() {
        loggedIn(stub.state(), 0);
        ShopShakeActivity activity = open();
        assertEquals("X0", activity.scoreText.getText().toString());
        shake(20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_shake_none), text(dialog, R.id.tv_shake_dialog_top));
        dialog.findViewById(R.id.btn_shake_dialog).performClick();
        assertTrue(!dialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("page", 0));
    }

    @Test
    public void ruleLinkOpensTheRules() {
        ShopShakeActivity activity = open();
        activity.findViewById(R.id.tv_shake_wheel_rule).performClick();
        assertEquals(ShopGameStateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
