/*
 * Shows each QiLifeFirstBean category as an expandable-list group with one child. The group row
 * shows the category name, a checkbox and a grid of links 0 to 3; the child row puts links 4 and
 * up in a grid, so 6 links give 4 and 2. The checkbox and name expand or collapse listView through
 * GroupCheckListener and GroupClickListener. Grid taps go to GroupItemClickListener and
 * ChildItemClickListener, which use this adapter's context, listView and goldUtil.
 */
package com.normelor.colourmedia.web.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.GoldUtil;
import com.normelor.colourmedia.ewifi.view.ScrollExpandableListView;
import com.normelor.colourmedia.ewifi.view.ScrollGridView;
import com.normelor.colourmedia.web.bean.QiLifeFirstBean;
import com.normelor.colourmedia.web.bean.QiLifeFirstBean.QiLifeSecondBean;

import java.util.ArrayList;
import java.util.List;

public class QiLifeExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * context, listView and goldUtil are package-private so the listener classes can read them
	 * straight from this adapter.
	 */
	Context context;
	private List<QiLifeFirstBean> items;
	ScrollExpandableListView listView;
	GoldUtil goldUtil;

	public QiLifeExpandableAdapter(Context context, List<QiLifeFirstBean> items, ScrollExpandableListView listView,GoldUtil goldUtil) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		this.goldUtil = goldUtil;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return items.get(groupPosition).getContents().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		List<QiLifeSecondBean> bottom = new ArrayList<QiLifeSecondBean>();
		convertView = View.inflate(context, R.layout.myie_web_life_item, null);
		TextView nav = (TextView) convertView.findViewById(R.id.tv_qicai_nav);
		ScrollGridView bottomGrid = (ScrollGridView) convertView.findViewById(R.id.gv_qicai_bottom);
		// The listener keeps the same list object that is filled below and given to the grid's
		// adapter, so grid positions line up with its entries.
		bottomGrid.setOnItemClickListener(new ChildItemClickListener(this,bottom));

		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_qicai_nav);

		nav.setText(items.get(groupPosition).getCategoryChineseName());
		List<QiLifeSecondBean> contents = items.get(groupPosition).getContents();
		if (contents != null) {
			for (int i = 0; i < contents.size(); i++) {
				if (i >= 4) {
					bottom.add(items.get(groupPosition).getContents().get(i));
				}
			}
		}
		// INVISIBLE hides the name and checkbox but keeps their space above the grid. With no
		// links past index 3, GONE takes them and the grid out of the layout.
		if (bottom.size() > 0) {
			nav.setVisibility(View.INVISIBLE);
			checkBox.setVisibility(View.INVISIBLE);
		}else {
			nav.setVisibility(View.GONE);
			checkBox.setVisibility(View.GONE);
			bottomGrid.setVisibility(View.GONE);
		}
		bottomGrid.setAdapter(new QiLifeSecondAdapter(context, bottom));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has one child row, which holds all of the group's links from index 4 on in a
		// grid.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}


	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.myie_web_life_item, null);
		}
		List<QiLifeSecondBean> top = new ArrayList<QiLifeSecondBean>();
		TextView nav = (TextView) convertView.findViewById(R.id.tv_qicai_nav);
		ScrollGridView topGrid = (ScrollGridView) convertView.findViewById(R.id.gv_qicai_top);
		topGrid.setOnItemClickListener(new GroupItemClickListener(this,top));
		
		CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.cb_qicai_nav);
		// The listener is attached before setChecked, so a changed check state here calls
		// expandGroup or collapseGroup with the state the group already has.
		checkBox.setOnCheckedChangeListener(new GroupCheckListener(this,groupPosition));
		
		checkBox.setChecked(isExpanded);
		
		// isExpanded is captured at bind time, so a tap on the name flips whatever state the group
		// had then.
		nav.setOnClickListener(new GroupClickListener(this,isExpanded,groupPosition));
		
		nav.setText(items.get(groupPosition).getCategoryChineseName());
		
		List<QiLifeSecondBean> contents = items.get(groupPosition).getContents();
		if (contents != null) {
			for (int i = 0; i < contents.size(); i++) {
				if (i < 4) {
					top.add(items.get(groupPosition).getContents().get(i));
				}
			}
		}

		topGrid.setAdapter(new QiLifeSecondAdapter(context, top));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

}
