/*
 * Shows one owned item passed in the launching intent: its second attachment image, name, optional
 * spec, exchange price with the gold suffix, struck-through original price, validity period,
 * serial and usage text. The intent's "type" extra picks the submit button's label and whether it
 * can be pressed. A tap while logged in sends a GET to the status endpoint, and a logged-out user
 * is sent to UserLoginActivity instead. Tapping the serial copies it to the clipboard. The
 * activity owns its Volley queue, which is created in onCreate and stopped in onDestroy.
 */
package com.normelor.colourmedia.shopping;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.normelor.colourmedia.shopping.bean.ShopListGoodBean;
import com.normelor.colourmedia.shopping.utils.ShopHelper;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

/**
 * @description: 淘宝贝详情
 */

public class ShopCowryDetailActivity extends Activity implements View.OnClickListener {
    Context context;
    private ImageView backButton;
    private ImageView iconView;
    private TextView nameView;
    private TextView normsView;//商品属性
    private TextView nowPriceView;
    private TextView oldPriceView;
    private TextView activeTimeView;
    private TextView serialView;
    private TextView hintView;
    TextView submitButton;
    /**
     * Created per activity in onCreate and shared by the image load in bindData and the status
     * request in submitStatus.
     */
    RequestQueue requestQueue;
    /**
     * Refreshed from UserManager on every submit tap rather than once at startup.
     */
    private boolean loggedIn;
    ShopListGoodBean.ShopGoodsBean goods;
    SpannableString strikeText = null;//划线工具

    /**
     * Value of the "type" extra, default 0, read in bindData to style the submit button.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cowry_detail);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        // initViews must run first. bindData writes into the views it finds, and its setClickable
        // calls have to come after setOnClickListener, which would otherwise make the button
        // clickable again.
        initViews();
        bindData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks the queue to drop pending requests whose tag is this activity.
        requestQueue.cancelAll(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads, so the queue is not used after this.
        requestQueue.stop();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_shop_goods_back);
        backButton.setOnClickListener(this);
        iconView = (ImageView) findViewById(R.id.iv_shop_goods_icon);
        nameView = (TextView) findViewById(R.id.tv_shop_goods_name);
        normsView = (TextView) findViewById(R.id.tv_shop_goods_norms);
        nowPriceView = (TextView) findViewById(R.id.tv_shop_goods_now_cost);
        oldPriceView = (TextView) findViewById(R.id.tv_shop_goods_old_cost);
        activeTimeView = (TextView) findViewById(R.id.tv_shop_goods_act_time);
        serialView = (TextView) findViewById(R.id.tv_shop_goods_time);
        hintView = (TextView) findViewById(R.id.tv_shop_goods_get_hint);
        submitButton = (TextView) findViewById(R.id.tv_shop_goods_submit);
        submitButton.setOnClickListener(this);
        serialView.setOnClickListener(this);
    }

    /**
     * 绑定信息
     */
    private void bindData() {
        type = getIntent().getIntExtra("type", 0);
        // goods is dereferenced right away with no null check, so the launching intent must carry
        // a "goods" extra.
        goods = (ShopListGoodBean.ShopGoodsBean) getIntent().getSerializableExtra("goods");
        // Only the image at index 1 is shown. With zero or one attachment, the icon keeps its
        // layout default.
        if(goods.getAttachment().size()>1) {
            String url = UserManager.getInstance().buildImageUrl((String) goods.getAttachment().get(1));
            iconView.setTag(url);
            ImageHelper.loadImage(url ,iconView, requestQueue);
        }
        nameView.setText(goods.getName());
        // A null or empty spec hides the row with GONE, so the row takes no space.
        if(goods.getSpec() != null && !goods.getSpec().equals("")) {
            normsView.setVisibility(View.VISIBLE);
            normsView.setText(goods.getSpec());
        } else {
            normsView.setVisibility(View.GONE);
        }
        // For example, an exchange price of 200 shows as "200" followed by the shop_gold string.
        nowPriceView.setText(goods.getExt_price() + context.getResources().getString(R.string.shop_gold));
        if(goods.getReal_price() != null && !goods.getReal_price().equals("")) {
            oldPriceView.setVisibility(View.VISIBLE);
            strikeText = new SpannableString(goods.getReal_price());
            // The span covers the whole string, from 0 to its length; for "99" that is characters
            // 0 to 2.
            strikeText.setSpan(new StrikethroughSpan(), 0, goods.getReal_price().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            oldPriceView.setText(strikeText);
        } else {
            oldPriceView.setVisibility(View.GONE);
        }
        activeTimeView.setText(ShopHelper.formatTimestamp(goods.getStarttimefrom()) + "至" + ShopHelper.formatTimestamp(goods.getStarttimeto()));
        serialView.setText(goods.getSerialID());
        hintView.setText(goods.getUsecontent());
        // Type 0 gives an active button, and types 1 and 2 give a grey, unclickable one with
        // different labels. Any other type leaves the layout's default text and state.
        if(type == 0) {
            submitButton.setText(R.string.shop_goods_use);
            submitButton.setBackgroundResource(R.drawable.user_quit_selector);
            submitButton.setClickable(true);
        } else if(type == 1) {
            submitButton.setText(R.string.shop_goods_used);
            submitButton.setBackgroundResource(R.drawable.shop_btn_gray);
            submitButton.setClickable(false);
        } else if (type == 2) {
            submitButton.setText(R.string.shop_goods_end);
            submitButton.setBackgroundResource(R.drawable.shop_btn_gray);
            submitButton.setClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shop_goods_back:
                finish();
                break;
            case R.id.tv_shop_goods_submit:
                // Checked at tap time, so a user who has just logged in on the login screen can
                // submit on the next tap.
                loggedIn = UserManager.getInstance().isUserLogin(context);
                if(!loggedIn) {
                    Intent intent = new Intent(context, UserLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    submitStatus();
                }
                break;
            case R.id.tv_shop_goods_time:
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context
                        .CLIPBOARD_SERVICE);
                // Copies the text currently in the serial view, which bindData filled from the
                // item's serial ID.
                cmb.setText(serialView.getText().toString());
                Toast.makeText(context, R.string.scode_copied, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void submitStatus() {
        //uid、sid、ntime
        String[] params = {
                "mod=setmystuffstatus",
                "&uid=" + UserManager.getInstance().getUserUid(context) + "&sid=" + goods.getSid() + "&ntime=" + System.currentTimeMillis()
        };
        // The second fragment carries uid, the item's sid and ntime, which is the current time in
        // milliseconds, so each call builds a different URL. Both fragments go to buildSignedUrl
        // together with the endpoint.
        String params_url = UserManager.getInstance().buildSignedUrl(
                "http://api.example/app_api/shop/setmystuffstatus.html", params);

        GoodsUseListener statusListener = new GoodsUseListener(this);
        GoodsUseErrorListener errorListener = new GoodsUseErrorListener(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, params_url, null, statusListener,
                errorListener);
        // Caching is off, so a repeated request is sent over the network instead of being answered
        // from Volley's cache.
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}
