/*
 * Backs a list of SortModel entries and shows a letter header above the first row of each group
 * sharing a first sort letter. getView compares getSectionForPosition with getPositionForSection,
 * so headers come out right only when the list is already ordered by sort letters. updateList
 * swaps the list and triggers a redraw.
 */
package com.normelor.colourmedia.users.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.sort.SortModel;

import java.util.List;

public class AddressListAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> sortList = null;
	private Context context;

	public AddressListAdapter(Context context, List<SortModel> sortList) {
		this.context = context;
		this.sortList = sortList;
	}

	public void updateList(List<SortModel> sortList) {
		this.sortList = sortList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null, whether it came from the constructor or updateList.
		return this.sortList.size();
	}

	@Override
	public Object getItem(int position) {
		return sortList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;

		SortModel mContent = sortList.get(position);

		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.user_address_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.catalogView = (TextView) convertView
					.findViewById(R.id.catalog);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder)convertView.getTag();
		}

		// With sort letters A, A, B, row 1 gets section 65 and getPositionForSection(65) returns
		// 0, so only rows 0 and 2 show headers.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(mContent.getSortLetters());
		} else {
			holder.catalogView.setVisibility(View.GONE);
		}

		holder.titleView.setText(this.sortList.get(position).getName());

		return convertView;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the char code of the first sort letter, so every item's sort letters must
		// be non-empty.
		return sortList.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Returns the first index whose upper-cased first letter matches, or -1 when none does.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = sortList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	private String getIndexLetter(String str) {
		// The input needs a non-space character after trimming; "  bob" gives "B" and "1x" gives
		// "#".
		String l = str.trim().substring(0, 1).toUpperCase();
		if (l.matches("[A-Z]")) {
			return l;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	final static class AddressViewHolder {
		TextView titleView;
		TextView catalogView;
  
	}
}
