package com.normelor.colourmedia.dragnews;

import android.content.Context;

import java.util.ArrayList;

/**
 * The news channels the user has not chosen, in the editor's lower grid. Hiding
 * and removal work as in UserChannelAdapter.
 */
public class OtherChannelAdapter extends UserChannelAdapter {

	public OtherChannelAdapter(Context context, ArrayList<ChannelItem> channelList) {
		super(context, channelList);
	}
}
