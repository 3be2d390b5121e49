/*
 * Shows an exchangeable item passed in the intent's "goods" extra: image, name, spec, price,
 * struck-through original price, sale period, quota text, claim period and description. onResume
 * reads the login flag from preferences and, together with the item's goodstatus, sets the submit
 * button's label, background and clickability. Running this in onResume refreshes the button each
 * time the screen comes back, such as after the login screen. A tap while logged in opens
 * ShopHelper's exchange confirmation with this activity's queue, and otherwise the login screen
 * opens.
 */
package com.normelor.colourmedia.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.bean.ShopListGoodBean;
import com.normelor.colourmedia.shopping.utils.ShopHelper;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * @description: 在线商城-获取商品详情（可兑换）
 */

public class ShopGoodsActivity extends Activity implements View.OnClickListener {
    private Context context;
    private ImageView backButton;
    private ImageView iconView;
    private TextView nameView;
    private TextView normsView;//商品属性
    private TextView nowPriceView;
    private TextView oldPriceView;
    private TextView activeTimeView;
    private TextView timeView;
    private TextView dateView;
    private TextView hintView;
    private TextView submitButton;
    RequestQueue requestQueue;
    /**
     * Set in onResume from the preferences key isUserLogin. onClick reads this cached value
     * instead of checking again.
     */
    private boolean loggedIn;
    ShopListGoodBean.ShopGoodsBean goods;
    SpannableString strikeText = null;//划线工具


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        initViews();
        // bindData runs before the first onResume, so goods is already set when onResume reads its
        // status.
        bindData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        requestQueue.cancelAll(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loggedIn = PrefsUtils.getBoolean2(context, "isUserLogin", false);
        if(loggedIn) {
            // Status 0 is the only clickable state, and statuses 1, 2 and 4 show a grey, disabled
            // button with their own labels. Status 3 and any other value change nothing, so the
            // button keeps whatever the layout or an earlier resume left.
            if(goods.getGoodstatus() == 0) {
                submitButton.setText(R.string.shop_goods_change);
                submitButton.setBackgroundResource(R.drawable.user_quit_selector);
                submitButton.setClickable(true);
            } else if(goods.getGoodstatus() == 1) {
                submitButton.setText(R.string.shop_goods_bare);
                submitButton.setBackgroundResource(R.drawable.shop_btn_gray);
                submitButton.setClickable(false);
            } else if(goods.getGoodstatus() == 2) {
                submitButton.setText(R.string.shop_goods_end);
                submitButton.setBackgroundResource(R.drawable.shop_btn_gray);
                submitButton.setClickable(false);
            } else if(goods.getGoodstatus() == 3){

            }else if(goods.getGoodstatus() == 4) {
                submitButton.setText(R.string.shop_goods_changed);
                submitButton.setBackgroundResource(R.drawable.shop_btn_gray);
                submitButton.setClickable(false);
            }
        } else {
            // The button is made clickable here. onClick sends a logged-out user to the login
            // screen.
            submitButton.setText(R.string.shop_goods_login);
            submitButton.setBackgroundResource(R.drawable.user_quit_selector);
            submitButton.setClickable(true);
        }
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
        timeView = (TextView) findViewById(R.id.tv_shop_goods_time);
        dateView = (TextView) findViewById(R.id.tv_shop_goods_get_date);
        hintView = (TextView) findViewById(R.id.tv_shop_goods_get_hint);
        submitButton = (TextView) findViewById(R.id.tv_shop_goods_submit);
        // setOnClickListener makes the view clickable. onResume runs later and sets the final
        // clickable state.
        submitButton.setOnClickListener(this);
    }

    /**
     * 绑定信息
     */
    private void bindData() {
        // Must be present in the intent, because bindData and onResume dereference it without a
        // null check.
        goods = (ShopListGoodBean.ShopGoodsBean) getIntent().getSerializableExtra("goods");
        // Only the attachment at index 1 is shown, and only when at least two exist.
        if(goods.getAttachment().size()>1) {
            String url = UserManager.getInstance().buildImageUrl((String) goods.getAttachment().get(1));
            iconView.setTag(url);
            ImageHelper.loadImage(url ,iconView, requestQueue);
        }
        nameView.setText(goods.getName());
        if(goods.getSpec() != null && !goods.getSpec().equals("")) {
            normsView.setVisibility(View.VISIBLE);
            normsView.setText(goods.getSpec());
        } else {
            normsView.setVisibility(View.GONE);
        }
        nowPriceView.setText(goods.getExt_price() + context.getResources().getString(R.string.shop_gold));
        if(goods.getReal_price() != null && !goods.getReal_price().equals("")) {
            oldPriceView.setVisibility(View.VISIBLE);
            strikeText = new SpannableString(goods.getReal_price());
            strikeText.setSpan(new StrikethroughSpan(), 0, goods.getReal_price().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            oldPriceView.setText(strikeText);
        } else {
            oldPriceView.setVisibility(View.GONE);
        }
        activeTimeView.setText(ShopHelper.formatTimestamp(goods.getStarttimefrom()) + "至" + ShopHelper.formatTimestamp(goods.getStarttimeto()));
        String date = context.getResources().getString(R.string.shop_goods_date);
        String quota = context.getResources().getString(R.string.shop_goods_quota);
        String each = context.getResources().getString(R.string.shop_goods_each);
        String exchange = context.getResources().getString(R.string.shop_goods_exchange);

        // When number_ervery is 0, only the total and the quota label show; for example, number
        // 100 gives "100" plus quota. Otherwise, with number 100 and number_ervery 2, the text
        // joins date, 100, quota, each, 2 and exchange in that order.
        if(goods.getNumber_ervery() == 0) {
            timeView.setText(new StringBuilder().append(goods.getNumber()).append(quota).toString());
        } else {
            timeView.setText(new StringBuilder().append(date).append(goods.getNumber()).append(quota).append(each).append(goods.getNumber_ervery()).append(exchange).toString());
        }
        // Uses the _f start and end timestamps, which are separate from the sale period shown
        // above.
        dateView.setText(ShopHelper.formatTimestamp(goods.getStarttimefrom_f()) + "至" + ShopHelper.formatTimestamp(goods.getStarttimeto_f()));
        hintView.setText(goods.getContent());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shop_goods_back:
                finish();
                break;
            case R.id.tv_shop_goods_submit:
                // Uses loggedIn from the last onResume, so a login finished elsewhere shows up
                // only after the screen resumes.
                if(!loggedIn) {
                    Intent intent = new Intent(context, UserLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ShopHelper.showExchangeConfirm(context, goods, requestQueue);
                }
                break;
        }
    }

}
