/*
 * Builds the shop's goods rows. Each row shows a label for the goods' extra flag and the first
 * attachment image, loaded through the shared Volley request queue. It also shows the name, the
 * exchange price with a gold suffix and the real price struck through. Each row's button gets a
 * new BuyClickListener bound to this adapter and the row's goods. That listener reads the
 * package-visible context and requestQueue fields.
 */
package com.normelor.colourmedia.shopping.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.normelor.colourmedia.shopping.bean.ShopListGoodBean;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.RequestQueue;

import java.util.List;

public class ShopHomeAdapter extends BaseAdapter {
    Context context;
    private List<ShopListGoodBean.ShopGoodsBean> goods;
    RequestQueue requestQueue;
    /**
     * Serves as scratch storage shared across calls; each getView builds a fresh span for its own
     * row.
     */
    SpannableString priceSpannable = null;
    public ShopHomeAdapter(Context context, List<ShopListGoodBean.ShopGoodsBean> goods, RequestQueue requestQueue) {
        this.context = context;
        this.goods = goods;
        this.requestQueue = requestQueue;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int i) {
        return goods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HomeViewHolder holder;
        if (view == null) {

            holder = new HomeViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.shop_home_item, null);
            holder.stateView = (ImageView) view.findViewById(R.id.iv_shop_home_state);
            holder.itemImage = (ImageView) view.findViewById(R.id.iv_shop_home_item);
            holder.nameView = (TextView) view.findViewById(R.id.tv_shop_home_item_name);
            holder.nowGoldView = (TextView) view.findViewById(R.id.tv_shop_home_now_gold);
            holder.oldGoldView = (TextView) view.findViewById(R.id.tv_shop_home_old_gold);
            holder.changeButton = (Button) view.findViewById(R.id.btn_shop_home_change);

            view.setTag(holder);
        } else {
            holder = (HomeViewHolder) view.getTag();
        }
        final ShopListGoodBean.ShopGoodsBean bean = goods.get(position);
        // Extra values 1 and 2 show different label drawables. Any other value hides the label so
        // that a recycled row does not keep a previous item's label.
        if (bean.getExtra() == 1) {// 热销
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setBackgroundResource(R.drawable.shop_home_label_hot);
        } else if (bean.getExtra() == 2) {// 促销
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setBackgroundResource(R.drawable.shop_home_label_dis);
        } else {
            holder.stateView.setVisibility(View.GONE);
        }
        // Both branches reset the image view's tag and picture, so a recycled row never keeps the
        // previous goods' image.
        if (bean.getAttachment().get(0) != null) {
            String url = UserManager.getInstance().buildImageUrl(bean.getAttachment().get(0));
            holder.itemImage.setTag(url);
            ImageHelper.loadImage(url, holder.itemImage, requestQueue);
        } else {
            holder.itemImage.setTag(null);
            holder.itemImage.setImageDrawable(null);
        }

        // Status 1 disables the button and grays it out. Every other status re-enables it and
        // restores the normal background, which a recycled row needs because it may arrive
        // disabled. BuyClickListener opens the exchange confirmation only for status 0.
        if (bean.getGoodstatus() == 1) {
            holder.changeButton.setEnabled(false);
            holder.changeButton.setText("已抢光");
            holder.changeButton.setBackgroundResource(R.drawable.shop_btn_gray);

        } else {
            holder.changeButton.setEnabled(true);
            holder.changeButton.setText("兑换");
            holder.changeButton.setBackgroundResource(R.drawable.user_quit_selector);
        }
        // A new listener is attached on every bind, replacing the one bound to the row's previous
        // goods.
        holder.changeButton.setOnClickListener(new BuyClickListener(this, bean));
        holder.nowGoldView.setText(bean.getExt_price() + context.getResources().getString(R.string.shop_gold));
        holder.nameView.setText(bean.getName());
        priceSpannable = new SpannableString(bean.getReal_price());
        // The strikethrough covers the whole real price string.
        priceSpannable.setSpan(new StrikethroughSpan(), 0, priceSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.oldGoldView.setText(priceSpannable);

        return view;
    }

    class HomeViewHolder {
        ImageView stateView;
        ImageView itemImage;
        TextView nameView;
        TextView nowGoldView;
        TextView oldGoldView;
        Button changeButton;
    }

}
