package com.normelor.colourmedia.dragnews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's news channels in the editor grid. A channel just added stays hidden
 * (setVisible(false)) until its flying copy lands; a channel marked removed stays as a blank cell
 * until removeMarked drops it.
 */
public class UserChannelAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<ChannelItem> channelList;
	private boolean isVisible = true;
	private int removePosition = -1;

	public UserChannelAdapter(Context context, ArrayList<ChannelItem> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public Object getItem(int position) {
		return getChannelAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.subscribe_category_item, null);
		TextView textView = (TextView) view.findViewById(R.id.text_item);
		textView.setText(getChannelAt(position).getName());
		if ((!isVisible && position == channelList.size() - 1)
				|| position == removePosition) {
			textView.setText("");
		}
		return view;
	}

	public ChannelItem getChannelAt(int position) {
		return channelList.get(position);
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public void addItem(ChannelItem channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	public void markRemoved(int position) {
		removePosition = position;
		notifyDataSetChanged();
	}

	public void removeMarked() {
		channelList.remove(removePosition);
		removePosition = -1;
		notifyDataSetChanged();
	}

	public List<ChannelItem> getChannelList() {
		return channelList;
	}
}
