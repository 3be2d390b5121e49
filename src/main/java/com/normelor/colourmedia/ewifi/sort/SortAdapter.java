/*
 * Feeds a ListView of city entries. Each row shows the name, and a letter header appears only on
 * the first row of each group of equal first sort letters. Sections are the character codes of
 * those first letters. getView asks getPositionForSection whether the row starts its section, so
 * the list must already be sorted by the comparator for each letter to form one run. updateList
 * swaps the backing list and refreshes the view.
 */
package com.normelor.colourmedia.ewifi.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> list = null;
	private Context context;

	public SortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateList(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		// The list passed in must not be null, or every adapter call throws.
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent; the holder caches both text views so recycled rows skip
			// findViewById.
			view = LayoutInflater.from(context).inflate(R.layout.user_address_item, null);
			viewHolder.titleView = (TextView) view.findViewById(R.id.title);
			viewHolder.catalogView = (TextView) view.findViewById(R.id.catalog);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		int section = getSectionForPosition(position);

		// Example: with sort letters A, A, B, row 2 has section 'B' (66), and the first row whose
		// letter is 'B' is row 2, so its header shows. Row 1 finds row 0 and hides its header.
		if (position == getPositionForSection(section)) {
			viewHolder.catalogView.setVisibility(View.VISIBLE);
			// The "@" group gets a fixed heading label instead of its letter.
			if (mContent.getSortLetters().equals("@")) {
				viewHolder.catalogView.setText("热门城市");
			} else {
				viewHolder.catalogView.setText(mContent.getSortLetters());
			}

		} else {
			viewHolder.catalogView.setVisibility(View.GONE);
		}

		viewHolder.titleView.setText(this.list.get(position).getName());

		return view;

	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the first character's code, so an empty sort-letter string throws here.
		return list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			// Uppercases before comparing; the section code from getSectionForPosition is not
			// uppercased.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		// -1 when no row starts with that section.
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	private String getLetter(String pinyin) {
		// Takes the first character of the trimmed text, uppercased, so "beijing" gives "B".
		// Anything outside A–Z, such as "1x", gives "#".
		String letter = pinyin.trim().substring(0, 1).toUpperCase();
		if (!letter.matches("[A-Z]")) {
			letter = "#";
		}
		return letter;

	}

	static final class ViewHolder {
		TextView catalogView;
		TextView titleView;

	}
}
