/*
 * Handles a tap on a goods row's exchange button. A user who is not logged in sees a short notice
 * and is sent to the login screen. A logged-in user gets the exchange confirmation when the goods
 * status is 0, and any other status disables the tapped view instead.
 */
package com.normelor.colourmedia.shopping.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.shopping.bean.ShopListGoodBean;
import com.normelor.colourmedia.shopping.utils.ShopHelper;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.normelor.colourmedia.users.api.UserManager;

class BuyClickListener implements View.OnClickListener {
    private final ShopListGoodBean.ShopGoodsBean goods;
    /**
     * Supplies the context and the shared request queue that this listener reads from the adapter.
     */
    final ShopHomeAdapter adapter;

    BuyClickListener(ShopHomeAdapter shopHomeAdapter, ShopListGoodBean.ShopGoodsBean goods) {
        this.adapter = shopHomeAdapter;
        this.goods = goods;
    }

    public void onClick(View view) {

        if (!UserManager.getInstance().isUserLogin(adapter.context)) {
            Toast.makeText(adapter.context, R.string.shop_goods_login, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(adapter.context, UserLoginActivity.class);
            // NEW_TASK lets startActivity launch from the adapter's context even when that context
            // is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        } else {
            if (goods.getGoodstatus() == 0) {
                ShopHelper.showExchangeConfirm(adapter.context, goods, adapter.requestQueue);

            } else {
                view.setEnabled(false);
            }
        }

    }
}
