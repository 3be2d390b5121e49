/*
 * Lists earning tasks. Each row shows a 1-based sequence number, the task name, its bonus, and a
 * status. The status label and background come from two parallel three-entry arrays indexed by the
 * task's status. Row views are recycled through a holder kept in the view tag.
 */
package com.normelor.colourmedia.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.shopping.bean.ShopTasksBean;

import java.util.List;

public class ShopProfitAdapter extends BaseAdapter {

    private Context context;
    private List<ShopTasksBean.ShopTaskBean> tasks;
    /**
     * Indexes 0, 1 and 2 correspond to the status values, so both arrays must keep the same length
     * and order.
     */
    private int[] statusLabels = new int[]{R.string.shop_gain_get,
            R.string.shop_gain_doing,
            R.string.shop_gain_got};
    private int[] statusBackgrounds = new int[]{R.drawable.shop_earn_0,
            R.drawable.shop_earn_1,
            R.drawable.shop_earn_2};

    public ShopProfitAdapter(Context context, List<ShopTasksBean.ShopTaskBean> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return this.tasks.size();
    }

    @Override
    public Object getItem(int i) {
        return this.tasks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ProfitViewHolder holder;


        if (view == null) {
            holder = new ProfitViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.shop_profit_item, null);
            holder.idView = (TextView) view.findViewById(R.id.tv_shop_profit_id);
            holder.nameView = (TextView) view.findViewById(R.id.tv_shop_profit_name);
            holder.goldView = (TextView) view.findViewById(R.id.tv_shop_profit_gold);
            holder.statusView = (TextView) view.findViewById(R.id.tv_shop_profit_status);


            view.setTag(holder);
        } else {
            holder = (ProfitViewHolder) view.getTag();
        }

        // Numbering starts at 1, so position 0 shows "1".
        holder.idView.setText("" + (position + 1));
        holder.nameView.setText(this.tasks.get(position).getName());
        // Concatenation turns the bonus into text before setText.
        holder.goldView.setText("" + this.tasks.get(position).getBonus());

        // The status is used directly as an array index, so it must be 0, 1 or 2. Any other value
        // throws ArrayIndexOutOfBoundsException.
        int status = this.tasks.get(position).getStatus();
        holder.statusView.setText(statusLabels[status]);
        holder.statusView.setBackgroundResource(statusBackgrounds[status]);

        return view;
    }

    class ProfitViewHolder {
        TextView idView;
        TextView nameView;
        TextView goldView;
        TextView statusView;
    }

}
