/*
 * Lists treasure goods with an icon loaded through the shared Volley request queue, the goods
 * name, a serial id and a formatted start time. Row views are recycled through a holder in the
 * view tag. The icon URL is built by UserManager from the goods' first attachment.
 */
package com.normelor.colourmedia.shopping.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.normelor.colourmedia.shopping.bean.ShopListGoodBean;
import com.normelor.colourmedia.shopping.utils.ShopHelper;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.RequestQueue;

import java.util.List;

public class ShopTreasureAdapter extends BaseAdapter {

    private Context context;
    private List<ShopListGoodBean.ShopGoodsBean> goods;
    private RequestQueue requestQueue;

    public ShopTreasureAdapter(Context context, List<ShopListGoodBean.ShopGoodsBean> goods, RequestQueue requestQueue) {
        this.context = context;
        this.goods = goods;
        this.requestQueue = requestQueue;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows, so the list asks for no views or items.
        return goods != null && goods.size() > 0 ? goods.size() : 0;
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
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        // Null observers stop here and never reach BaseAdapter, whose underlying observable throws
        // on a null observer.
        if (dataSetObserver != null) {
            super.unregisterDataSetObserver(dataSetObserver);
        }
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        TreasureViewHolder holder;
        if (view == null) {
            holder = new TreasureViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.shop_treasure_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.iv_shop_treasure_icon);
            holder.name = (TextView) view.findViewById(R.id.tv_shop_treasure_name);
            holder.num = (TextView) view.findViewById(R.id.tv_shop_treasure_num);
            holder.time = (TextView) view.findViewById(R.id.tv_shop_treasure_time);
            view.setTag(holder);
        } else {
            holder = (TreasureViewHolder) view.getTag();
        }

        // For every position below getCount, i % goods.size() equals i, so the icon and the texts
        // come from the same goods. The URL is stored as the icon's tag alongside the load.
        String url = UserManager.getInstance().buildImageUrl(goods.get(i % goods.size()).getAttachment().get(0));
        holder.icon.setTag(url);
        ImageHelper.loadImage(url, holder.icon, requestQueue);
        holder.name.setText(goods.get(i).getName());
        holder.num.setText(goods.get(i).getSerialID());
        holder.time.setText(ShopHelper.formatTimestamp(goods.get(i).getStarttimeto_f()));
        return view;
    }

    class TreasureViewHolder {
        ImageView icon;
        TextView name;
        TextView num;
        TextView time;
    }

}
