/*
 * Shows a sectioned list of records, where each section is a ShopGoldList and the flat positions
 * are all the sections' counts laid end to end. The first position of each section is a tag row
 * carrying the section name, and the rest are record rows. getItem and getItemViewType both walk
 * the sections, accumulating a base offset to map a flat position to its section. The type given
 * at construction picks the unit label on record rows.
 */
package com.normelor.colourmedia.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.shopping.bean.ShopConsumeBean;
import com.normelor.colourmedia.shopping.utils.ShopGoldList;

import java.util.ArrayList;

public class ShopGoldAdapter extends BaseAdapter {

    private static final int TYPE_TAG = 0;
    private static final int TYPE_ITEM = 1;
    private static final String TAG_TODAY = "today";
    private LayoutInflater inflater;
    private ArrayList<ShopGoldList> sections;
    private int type;

    public ShopGoldAdapter(Context context, ArrayList<ShopGoldList> sections, int type) {
        this.sections = sections;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }


    /**
     * The total is the sum of the section counts, and each count covers its section's tag row. A
     * null section list gives 0.
     */
    public int getCount() {
        if (sections != null) {
            int amount = 0;
            for (ShopGoldList s : sections) {
                amount += s.getCount();
            }
            return amount;
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        if (sections != null && position >= 0 && position <= getCount()) {
            // Example with section counts 3 and 4: position 5 gives des 5, which is not below 3,
            // so base becomes 3. It then gives des 2 in the second section and returns that
            // section's item 2.
            int base = 0;
            for (ShopGoldList s : sections) {
                int amount = s.getCount();
                int des = position - base;
                if (des < amount) {
                    return s.getItem(des);
                }
                base += amount;
            }
        }
        return null;
    }

    public int getItemViewType(int position) {
        if (sections != null && position >= 0 && position <= getCount()) {
            int base = 0;
            for (ShopGoldList s : sections) {
                int amount = s.getCount();
                int des = position - base;
                // Only an offset of exactly 0 from a section start is a tag. With counts 3 and 4,
                // positions 0 and 3 are tags and all others are items.
                if (des == 0) {
                    return TYPE_TAG;
                }
                base += amount;
            }
        }
        return TYPE_ITEM;
    }

    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Returning false makes the list ask isEnabled per position, which disables the tag rows.
     */
    public boolean areAllItemsEnabled() {
        return false;
    }

    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_TAG;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_TAG:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.shop_golds_item_tag, null);
                }
                TextView tagView = (TextView) convertView.findViewById(R.id.tv_shop_gold_tag);
                String tagName = (String) getItem(position);
                // The today marker is replaced by a localised string, and any other tag name is
                // shown as it is.
                if (TAG_TODAY.equals(tagName)) {
                    tagView.setText(R.string.shop_golds_today);
                } else {
                    tagView.setText(tagName);
                }
                break;
            case TYPE_ITEM:
                GoldViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.shop_golds_item, null);
                    holder = new GoldViewHolder();
                    holder.tagView = (TextView) convertView.findViewById(R.id.tv_shop_golds_item_tag);
                    holder.amountView = (TextView) convertView.findViewById(R.id.tv_shop_golds_m);
                    holder.typeView = (TextView) convertView.findViewById(R.id.tv_shop_gold_item_gold);

                    convertView.setTag(holder);
                } else {
                    holder = (GoldViewHolder) convertView.getTag();
                }
                ShopConsumeBean.ShopGoldBean bean = (ShopConsumeBean.ShopGoldBean) getItem(position);
                holder.tagView.setText(bean.getName());
                // An amount that already contains a minus sign is shown as given, and any other
                // amount gets a leading plus.
                if (bean.getExt_price().contains("-")) {
                    holder.amountView.setText(bean.getExt_price());
                } else {
                    holder.amountView.setText("+" + bean.getExt_price());
                }
                // Type 0 labels the amount with the gold string, and any other type uses the
                // prestige string.
                holder.typeView.setText(type == 0 ? R.string.shop_gold : R.string.user_datum_prestige);
                break;
        }


        return convertView;
    }

    private class GoldViewHolder {
        TextView tagView;
        TextView amountView;
        TextView typeView;
    }

}
