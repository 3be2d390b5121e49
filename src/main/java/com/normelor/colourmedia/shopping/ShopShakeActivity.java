/*
 * Runs a three-reel slot game started by shaking the phone. The accelerometer listener spots a
 * strong shake and hides the intro shade. It then shows a no-chances dialog or starts the light
 * timer. Each reel is a cyclic WheelView over the same 36-entry wheelImages array, started at a
 * random index. awardPrize turns three final reel indices into credits, shows a result dialog,
 * sends the credits to the server through the Volley queue and lowers the shake count. The sensor
 * listener is dropped on each shake and registered again when the window regains focus; the timer
 * and the queue are shut down in onDestroy.
 */
package com.normelor.colourmedia.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtil;
import com.normelor.colourmedia.ewifi.utils.SoundPlayer;
import com.normelor.colourmedia.ewifi.utils.UrlBuilder;
import com.normelor.colourmedia.shopping.adapter.ShopBannerAdapter;
import com.normelor.colourmedia.wheel.view.WheelChangedListener;
import com.normelor.colourmedia.wheel.view.WheelScrollListener;
import com.normelor.colourmedia.wheel.view.WheelView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 商城摇摇乐
 */
public class ShopShakeActivity extends Activity implements SensorEventListener,
        View.OnClickListener {
    private TextView ruleText;
    /**
     * Shows the remaining shake count with an X prefix, such as X3.
     */
    TextView scoreText;
    private ImageView backImage;
    private Context context;
    private RelativeLayout shadeLayout;
    RequestQueue requestQueue;
    // 遮罩是否可见，默认可见
    private boolean shadeVisible = true;
    SensorManager sensorManager;
    Sensor accelerometer;
    UMSocialService shareService;
    /**
     * Remaining shakes, loaded from the preference key shake_num. Zero makes a shake open the
     * no-prize dialog instead of the light timer, and awardPrize lowers it by one.
     */
    private int shakeNum = 0;
    SoundPlayer soundPlayer;
    /**
     * Asset name handed to SoundPlayer.play on each detected shake.
     */
    final static String SENSOR_SHAKE_SOUND = "shake.mp3";
    /**
     * Reel strip shared by all three wheels, 36 slots with repeated fruits. awardPrize compares
     * the drawable IDs and not the indices, so slots 1, 3 and 8 all count as apple. The fruit
     * image sits only at index 2.
     */
    public final int[] wheelImages = { R.drawable.wheel_kiwi,
            R.drawable.wheel_apple, R.drawable.wheel_fruit,
            R.drawable.wheel_apple, R.drawable.wheel_cherry,
            R.drawable.wheel_kiwi, R.drawable.wheel_orange,
            R.drawable.wheel_grape, R.drawable.wheel_apple,
            R.drawable.wheel_cherry, R.drawable.wheel_pear,
            R.drawable.wheel_cherry, R.drawable.wheel_watermelon,
            R.drawable.wheel_orange, R.drawable.wheel_pear,
            R.drawable.wheel_orange, R.drawable.wheel_kiwi,
            R.drawable.wheel_watermelon, R.drawable.wheel_apple,
            R.drawable.wheel_kiwi, R.drawable.wheel_orange,
            R.drawable.wheel_apple, R.drawable.wheel_kiwi,
            R.drawable.wheel_cherry, R.drawable.wheel_pear,
            R.drawable.wheel_cherry, R.drawable.wheel_orange,
            R.drawable.wheel_watermelon, R.drawable.wheel_apple,
            R.drawable.wheel_cherry, R.drawable.wheel_pear,
            R.drawable.wheel_apple, R.drawable.wheel_kiwi,
            R.drawable.wheel_grape, R.drawable.wheel_apple,
            R.drawable.wheel_kiwi };
    boolean isSpinning;
    int spinFrameA, spinFrameB, spinFrameC;
    /**
     * 45 lamp view IDs ordered bottom, foot-left, left, top-left, top, top-right, right;
     * onSensorChanged sizes lightCount from this length.
     */
    int[] lightIds = { R.id.iv_bottom_light_01, R.id.iv_bottom_light_02,
            R.id.iv_bottom_light_03, R.id.iv_bottom_light_04,
            R.id.iv_bottom_light_05, R.id.iv_bottom_light_06,
            R.id.iv_bottom_light_07, R.id.iv_bottom_light_08,
            R.id.iv_bottom_light_09, R.id.iv_bottom_light_10,
            R.id.iv_bottom_light_11, R.id.iv_bottom_light_12,
            R.id.iv_bottom_light_13, R.id.iv_bottom_light_14,
            R.id.iv_bottom_light_15, R.id.iv_foot_left_light,
            R.id.iv_left_light_01, R.id.iv_left_light_02, R.id.iv_left_light_03,
            R.id.iv_left_light_04, R.id.iv_left_light_05, R.id.iv_left_light_06,
            R.id.iv_top_left_light, R.id.iv_top_light_01, R.id.iv_top_light_02,
            R.id.iv_top_light_03, R.id.iv_top_light_04, R.id.iv_top_light_05,
            R.id.iv_top_light_06, R.id.iv_top_light_07, R.id.iv_top_light_08,
            R.id.iv_top_light_09, R.id.iv_top_light_10, R.id.iv_top_light_11,
            R.id.iv_top_light_12, R.id.iv_top_light_13, R.id.iv_top_light_14,
            R.id.iv_top_light_15, R.id.iv_top_light_16, R.id.iv_top_right_light,
            R.id.iv_right_light_01, R.id.iv_right_light_02,
            R.id.iv_right_light_03, R.id.iv_right_light_04,
            R.id.iv_right_light_05 };
    /**
     * Timer and task are replaced together by startLightTimer and cleared together by
     * stopLightTimer, so both are null when no light animation runs.
     */
    private Timer lightTimer = null;
    private TimerTask lightTask = null;
    /**
     * Selects which of two drawables setLightBackground puts on a lamp.
     */
    boolean lightOn = false;
    int pendingResult = 0;
    /**
     * Lamp count picked from shake strength in onSensorChanged: 15, 22 or all 45.
     */
    int lightCount = 0;
    /**
     * 灯光效果
     */
    private final static int LIGHT_THROUGH = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shop_shake);
        context = this;
        // Umeng share service keyed by the app package string; onActivityResult reads its SSO
        // handler.
        shareService = UMServiceFactory
                .getUMSocialService("com.normelor.colourmedia.ewifi.nanjing");
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, accelerometer,
                SensorManager.SENSOR_DELAY_GAME);
        requestQueue = Volley.newRequestQueue(context);
        // initViews must run before refreshShakeCount, which writes to scoreText. It must also run
        // before onResume, which uses the soundPlayer created there.
        initViews();
        refreshShakeCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    // 播放声音
    @Override
    protected void onResume() {
        super.onResume();
        // soundPlayer is created in initViews during onCreate, which always runs before onResume.
        soundPlayer.resume();
    }

    // 暂停播放声音
    @Override
    protected void onPause() {
        super.onPause();
        soundPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer ends its background thread, so lamp updates stop after the activity
        // is gone.
        stopLightTimer();
        // Stops the queue's dispatcher threads, so queued credit requests are not run after
        // destroy.
        requestQueue.stop();
    }

    private void initViews() {
        soundPlayer = new SoundPlayer(context);
        backImage = (ImageView) findViewById(R.id.iv_shake_wheel_back);
        backImage.setOnClickListener(this);
        ruleText = (TextView) findViewById(R.id.tv_shake_wheel_rule);
        ruleText.setOnClickListener(this);
        shadeLayout = (RelativeLayout) findViewById(R.id.rl_shake_shade);
        // Starts visible to match the initial shadeVisible value of true.
        shadeLayout.setVisibility(View.VISIBLE);

        scoreText = (TextView) findViewById(R.id.tv_foot_right);

        // All three reels get the same adapter, random start and listeners.
        setupWheel(R.id.wheel_one);
        setupWheel(R.id.wheel_two);
        setupWheel(R.id.wheel_three);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus registers the listener that onSensorChanged drops after each shake. The
        // next shake is therefore only caught once the window is focused again, for example after
        // a dialog closes. Losing focus stops readings while a dialog is on top.
        if (hasFocus) {
            sensorManager.registerListener(this, accelerometer,
                    SensorManager.SENSOR_DELAY_GAME);
        } else
            sensorManager.unregisterListener(this);
    }

    /**
     * 刷新摇摇积分
     */
    private void refreshShakeCount(){
        // Defaults to 0 when the key is missing, which later leads to the no-prize dialog.
        shakeNum = PrefsUtil.getInt(this, "shake_num", 0);
        scoreText.setText("X"+shakeNum);
    }
    /**
     * 设置灯光背景
     * @param lightId 灯光id
     */
    final void setLightBackground(int lightId) {
        ImageView lightView = (ImageView) findViewById(lightId);
        // lightOn picks shake_light and off picks shake_light_red; flipping lightOn between calls
        // makes a lamp blink.
        if (lightOn) {
            lightView.setBackgroundResource(R.drawable.shake_light);
        } else {
            lightView.setBackgroundResource(R.drawable.shake_light_red);
        }
    }

    private WheelView findWheel(int wheelId) {
        return (WheelView) findViewById(wheelId);
    }

    /**
     * 转动指定id的轮子
     * @param wheelId
     * @param frame
     */
    final void scrollWheel(final int wheelId, final int frame, final int position) {
        final WheelView wheelView = findWheel(wheelId);
        // Hands the frame and target position straight to WheelView.scroll.
        wheelView.scroll(frame, position);
    }

    private void setupWheel(int wheelId) {
        WheelView wheel = findWheel(wheelId);
        wheel.setViewAdapter(new ShopBannerAdapter(context, wheelImages));
        // Math.random() returns a value in [0, 1), so the start index is 0 to 9, only the first
        // ten of the 36 slots.
        int randomFrame = (int) (Math.random() * 10);
        wheel.setCurrentItem(randomFrame);
        wheel.addScrollingListener(wheelScrollListener);
        wheel.addChangingListener(wheelChangeListener);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
    }
    @Override
    public void onClick(View view) {
        // Back closes the screen; the rule text opens ShopGameStateActivity.
        switch (view.getId()) {
        case R.id.iv_shake_wheel_back:
            finish();
            break;
        case R.id.tv_shake_wheel_rule:
            Intent intent = new Intent(context, ShopGameStateActivity.class);
            startActivity(intent);
            break;
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float maxValue = 0;
        // A shake counts when any axis reaches 14 m/s² in magnitude, while gravity alone gives
        // about 9.8 on one axis. The listener is removed at once so one shake does not fire again
        // on the next readings.
        if (Math.abs(x) >= 14 || Math.abs(y) >= 14 || Math.abs(z) >= 14) {
            // 结束监听加速度事件
            sensorManager.unregisterListener(this);
            // 播放摇一摇音乐
            soundPlayer.play(SENSOR_SHAKE_SOUND, false);
            // 取出x、y、z的最大值
            if (Math.abs(x) > (Math.abs(y) > Math.abs(z) ? Math.abs(y) : Math
                    .abs(z))) {
                // Reached only when |x| is strictly larger than the bigger of |y| and |z|; ties
                // fall to the later branches, e.g. (3, 15, 15) ends with |z| = 15.
                maxValue = Math.abs(x);
            } else if (Math.abs(y) > Math.abs(z)) {
                maxValue = Math.abs(y);
            } else {
                maxValue = Math.abs(z);
            }

            // Shake strength sets the lamp count: below 17 gives 45 / 3 = 15, from 17 to under 19
            // gives 45 / 2 = 22 by integer division, and 19 or more gives all 45.
            if (maxValue < 17) {
                lightCount = lightIds.length / 3;
            } else if (maxValue < 19) {
                lightCount = lightIds.length / 2;
            } else {
                lightCount = lightIds.length;
            }
            // The shade is hidden on the first qualifying shake only; shadeVisible then stays
            // false.
            if (shadeVisible) {
                shadeLayout.setVisibility(View.GONE);
                shadeVisible = !shadeVisible;
            }
            // With no shakes left only the no-prize dialog appears; otherwise LightTimerTask runs
            // every 40 ms after a 40 ms delay.
            if(shakeNum == 0){
                showNoPrizeDialog();
            }else{
                startLightTimer(LIGHT_THROUGH, 40, 40);
            }
        }

    }

    /**
     * 启动流光效果定时器
     */
     void startLightTimer(int timerType, long delay, long period) {
        // The old timer and task are cancelled first so two animations do not run at once. A
        // cancelled Timer cannot schedule again, so a fresh one is created.
        if (lightTimer != null) {
            lightTimer.cancel();
            lightTimer = null;
        }
        if (lightTask != null) {
            lightTask.cancel();
            lightTask = null;
        }
        lightTimer = new Timer();
        lightTask = new LightTimerTask(this, timerType);
        // java.util.Timer runs the task on its own background thread, not on the UI thread.
        lightTimer.schedule(lightTask, delay, period);
    }

    /**
     * 停止流光定时器
     */
    final void stopLightTimer() {
        // Both references are nulled so later start and stop calls find nothing to cancel twice.
        if (lightTimer != null) {
            lightTimer.cancel();
            lightTimer = null;
        }
        if (lightTask != null) {
            lightTask.cancel();
            lightTask = null;
        }
    }

    /**
     * 无奖品遮罩层
     */
    public void showNoPrizeDialog() {
        // Uses the same dialog_shake layout as the result dialog, with the over icon above the top
        // text. The button gets a TaskOpenClickListener holding this activity and the dialog.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_shake);
        TextView topText = (TextView) dialog
                .findViewById(R.id.tv_shake_dialog_top);
        TextView botText = (TextView) dialog
                .findViewById(R.id.tv_shake_dialog_bot);
        Button taskButton = (Button) dialog.findViewById(R.id.btn_shake_dialog);
        LinearLayout layout = (LinearLayout) dialog
                .findViewById(R.id.ll_shake_dialog_bg);
        Drawable drawable = getResources().getDrawable(R.drawable.shake_over);
        topText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
                null);
        topText.setCompoundDrawablePadding(10);
        topText.setText(R.string.dialog_shake_none);
        botText.setText(R.string.dialog_shake_other);
        taskButton.setText(R.string.dialog_shake_task);
        taskButton.setOnClickListener(new TaskOpenClickListener(this, dialog));
        layout.setBackgroundResource(R.drawable.shake_dialog);
        dialog.show();
    }

    /**
     * 绑定抽奖结果遮罩层
     * 
     * @param prize
     */
    public void showResultDialog(final int prize) {
        // A prize of 0 shows the no-win text on the wheel_give background. Any other value shows
        // gain text, then the amount, then the gold unit, e.g. 10 for three apples, on
        // wheel_prompt.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_shake);
        TextView topText = (TextView) dialog
                .findViewById(R.id.tv_shake_dialog_top);
        TextView botText = (TextView) dialog
                .findViewById(R.id.tv_shake_dialog_bot);
        Button shareButton = (Button) dialog.findViewById(R.id.btn_shake_dialog);
        LinearLayout layout = (LinearLayout) dialog
                .findViewById(R.id.ll_shake_dialog_bg);
        String prizeText = "";
        // 如果没有中奖
        if (prize == 0) {
            topText.setText(R.string.dialog_shake_luck_good);
            prizeText = getResources().getString(R.string.dialog_shake_sky);
            layout.setBackgroundResource(R.drawable.wheel_give);
        } else {
            topText.setText(R.string.dialog_shake_luck);
            prizeText = getResources().getString(R.string.dialog_shake_gain)
                    + prize
                    + getResources().getString(R.string.shop_gold);
            layout.setBackgroundResource(R.drawable.wheel_prompt);
        }
        botText.setText(prizeText);
        Drawable drawable = getResources().getDrawable(R.drawable.shake_share);
        shareButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                null, null);
        shareButton.setCompoundDrawablePadding(5);
        shareButton.setText(R.string.dialog_shake_share);
        // The listener gets this activity and the dialog.
        shareButton.setOnClickListener(new ShareClickListener(this, dialog));
        dialog.show();
    }

    /**
     * 奖励规则： 三个都一样：水果200、葡萄100、西瓜75、梨50、橙40、樱桃30、猕猴桃20、苹果10
     * 两个苹果5 一个苹果2
     * 
     * @param wheelOne
     * @param wheelTwo
     * @param wheelThree
     */
    final void awardPrize(final int wheelOne, final int wheelTwo,
            final int wheelThree) {
        // Reel positions index wheelImages. A triple match pays by symbol; otherwise two apples
        // pay 5 and one apple pays 2. Examples: indices 1, 3, 8 are all apple and pay 10; 1, 3, 4
        // are apple, apple, cherry and pay 5; 1, 4, 5 hold one apple and pay 2.
        int credits = 0;
        // 奖励积分
        if (wheelImages[wheelOne] == wheelImages[wheelTwo]
                && wheelImages[wheelTwo] == wheelImages[wheelThree]) {
            if (wheelImages[wheelOne] == R.drawable.wheel_fruit) {
                credits = 200;
            } else if (wheelImages[wheelOne] == R.drawable.wheel_grape) {
                credits = 100;
            } else if (wheelImages[wheelOne] == R.drawable.wheel_watermelon) {
                credits = 75;
            } else if (wheelImages[wheelOne] == R.drawable.wheel_pear) {
                credits = 50;
            } else if (wheelImages[wheelOne] == R.drawable.wheel_orange) {
                credits = 40;
            } else if (wheelImages[wheelOne] == R.drawable.wheel_cherry) {
                credits = 30;
            } else if (wheelImages[wheelOne] == R.drawable.wheel_kiwi) {
                credits = 20;
            } else if (wheelImages[wheelOne] == R.drawable.wheel_apple) {
                credits = 10;
            }
        } else {
            // This branch means the three do not all match, so any pair of apples pays 5 before
            // the single-apple check.
            if ((wheelImages[wheelOne] == wheelImages[wheelTwo] &&
                    wheelImages[wheelTwo] == R.drawable.wheel_apple)
                    || (wheelImages[wheelTwo] == wheelImages[wheelThree]
                            && wheelImages[wheelTwo] == R.drawable.wheel_apple)
                    || (wheelImages[wheelOne] == wheelImages[wheelThree] && wheelImages[wheelThree] == R.drawable.wheel_apple)) {
                credits = 5;
            } else if (wheelImages[wheelOne] == R.drawable.wheel_apple
                    || wheelImages[wheelTwo] == R.drawable.wheel_apple
                    || wheelImages[wheelThree] == R.drawable.wheel_apple) {
                credits = 2;
            }
        }
        // 显示结果遮罩层
        showResultDialog(credits);
        // 奖励积分
        String instruction = "" + wheelOne + wheelTwo + wheelThree;
        // instruction is the three indices joined without separators, e.g. 1, 3, 8 gives "138".
        // Token and uid come from preferences, with null and 0 when they are absent.
        String stoken = PrefsUtil.getString(this, "user_token", null);
        int uid = PrefsUtil.getInt(this, "user_uid", 0);
        // 未中奖也奖励两个积分
        if(credits == 0){
            // The dialog above already got the raw value, so a no-match shows the no-win text
            // while the server is still sent 2.
            credits = 2;
        }
        // Each parameter after the first starts with its own ampersand.
        String[] params = { "mod=addcredits", "&uid=" + uid,
                "&operation=add", "&instruction=" + instruction,
                "&delta_price=" + credits, "&shock=1", "&token=" + stoken };
        // 发送获取积分信息
        String creditsUrl = UrlBuilder.getInstance().buildUrl(
                "http://www.portal.example/usersystem/api.php", params);
        // The outcome goes to CreditsResponseListener or CreditsErrorListener, both holding this
        // activity.
        sendCreditsRequest(creditsUrl);
        // 刷新积分
        shakeNum--;
        Log.i("zero",shakeNum+"------");
        // Only the in-memory count and its label drop by one here.
        scoreText.setText("X"+shakeNum);
    }

    /**
     * 发送Credits请求
     * 
     * @param creditsUrl
     */
    private void sendCreditsRequest(String creditsUrl) {
        // GET with no body and a 30 s timeout with one retry. Volley adds timeout times multiplier
        // on each retry, so the retry waits up to 60 s. Caching is off, so every award reaches the
        // server.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.GET,
                creditsUrl, null, new CreditsResponseListener(this),
                new CreditsErrorListener(this));
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1, 1.0F));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Field initialisers run when the instance is built, before onCreate, so setupWheel can
     * already register the two wheel listeners; each one holds this activity.
     */
    Handler handler = new ShakeHandler(this);
    WheelChangedListener wheelChangeListener = new WheelChangeHandler(this);
    private WheelScrollListener wheelScrollListener = new WheelScrollHandler(
            this);

}
