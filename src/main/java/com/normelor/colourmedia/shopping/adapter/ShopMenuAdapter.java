/*
 * Supplies a fixed two-entry menu in which each row shows an icon and a label taken from parallel
 * arrays at the same index. Recycled rows reuse their holder from the view tag.
 */
package com.normelor.colourmedia.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;

public class ShopMenuAdapter extends BaseAdapter {

    private Context context;

    /**
     * Leaves context null. getView needs a context to inflate rows, so display requires the other
     * constructor.
     */
    public ShopMenuAdapter() {

    }

    public ShopMenuAdapter(Context context) {
        this.context = context;
    }

    private int[] icons = new int[]{ R.drawable.shop_more_my, R.drawable.shop_more_doller };
    private int[] labels = new int[]{  R.string.shop_menu_cowry, R.string.shop_menu_doller };

    @Override
    public int getCount() {
        // The row count comes from icons, so labels must have at least as many entries.
        return icons.length;
    }

    @Override
    public Object getItem(int i) {
        // The item is the icon's drawable id, boxed as an Integer.
        return icons[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        MenuViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shop_pop_item, null);

            holder = new MenuViewHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.iv_shop_menu_item);
            holder.labelView = (TextView) view.findViewById(R.id.tv_shop_menu_item);
            view.setTag(holder);
        } else {
            holder = (MenuViewHolder) view.getTag();
        }

        holder.iconView.setBackgroundResource(icons[i]);
        holder.labelView.setText(labels[i]);


        return view;
    }

    class MenuViewHolder {
        ImageView iconView;
        TextView labelView;
    }
}
