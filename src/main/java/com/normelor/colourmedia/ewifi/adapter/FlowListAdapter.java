/*
 * Shows one row per FlowInfoBean with its time and up to two megabyte figures taken from the
 * bean's content list of Doubles. Rows are recycled through a FlowViewHolder kept as the view's
 * tag, so every text is reset on each bind.
 */
package com.normelor.colourmedia.ewifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.bean.FlowInfoBean;
import com.normelor.colourmedia.ewifi.nanjing.R;

import java.util.List;

public class FlowListAdapter extends BaseAdapter {
	private Context context;
	List<FlowInfoBean> flows;
	class FlowViewHolder{
		ImageView iconView;
		TextView timeView;

		TextView numberView;
		LinearLayout countLayout;

		TextView usedView;
	}
	public FlowListAdapter(Context context, List<FlowInfoBean> flows){
		this.context = context;
		this.flows = flows;
	}
	@Override
	public int getCount() {
		return flows.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup aroup) {
		FlowViewHolder holder;
		if (convertView == null) {
			holder = new FlowViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.aactivity_item_flow, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_flow_time);
			holder.numberView = (TextView) convertView.findViewById(R.id.tv_flow_num);
			holder.usedView = (TextView) convertView.findViewById(R.id.tv_flow_used);
			holder.countLayout = (LinearLayout) convertView.findViewById(R.id.flow_count_item);
			convertView.setTag(holder);
		}else {
			holder = (FlowViewHolder) convertView.getTag();
		}
		
		List<Double> content = flows.get(pos).getContent();
		// Both figures are cleared first because the row may be recycled; an empty list, a list
		// longer than two, or a single zero leaves both blank.
		holder.numberView.setText("");
		holder.usedView.setText("");
		
		// A single value is placed by its sign: 12.5 shows "12.5M" in the number view and "--" in
		// the used view, and -3.0 shows "-3.0M" in the used view and "--" in the number view.
		if(content.size() == 1){
			Double more = content.get(0);
			if(more > 0){
				holder.numberView.setText(more + "M");
				holder.usedView.setText("--");
			}else if(more < 0){
				holder.usedView.setText(more + "M");
				holder.numberView.setText("--");
			}
		}else if(content.size() == 2){
			// With two values the first goes to the number view and the second to the used view,
			// e.g. [100.0, 40.0] gives "100.0M" and "40.0M".
			holder.numberView.setText(String.valueOf(content.get(0)) + "M");
			holder.usedView.setText(String.valueOf(content.get(1)) + "M");
		}
		holder.timeView.setText(flows.get(pos).getTime());
		return convertView;
	}
}
