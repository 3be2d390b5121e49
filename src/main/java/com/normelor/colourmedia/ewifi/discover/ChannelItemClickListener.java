/*
 * Opens a screen for a tapped channel row, chosen by that channel's type string, then logs the tap
 * as an earn_click analytics event labelled with the channel's name. The fragment's channelIds
 * list and channelNames array are both read at the same shifted position, so they must hold the
 * rows in the same order.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.normelor.colourmedia.channel.ChannelBaseActivity;
import com.normelor.colourmedia.ewifi.activity.NewsActivity;
import com.normelor.colourmedia.ewifi.activity.VideoMainActivity;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.web.WebSecondActivity;
import com.umeng.analytics.MobclickAgent;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	final EarnFragment fragment;

	ChannelItemClickListener(EarnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is shifted down by one, so row 1 reads channelIds index 0 and row 3 reads
		// index 2.
		String type = this.fragment.channelIds.get(position - 1);
		if (type.equals("onlinegames")) {
			Intent i = new Intent(this.fragment.context, WebSecondActivity.class);
			i.putExtra("url", ApiUrls
							.resolveUrl("http://portal.example/youxi/index.html"));
			i.putExtra("name", "在线小游戏");
			this.fragment.context.startActivity(i);
		} else if (type.equals("veido")) {
			Intent i = new Intent(this.fragment.context, VideoMainActivity.class);
			i.putExtra("type", type);
			this.fragment.startActivity(i);
		} else if (type.equals("news")) {
			Intent i = new Intent(this.fragment.context, NewsActivity.class);
			i.putExtra("type", type);
			this.fragment.context.startActivity(i);
		} else {
			Intent i = new Intent(this.fragment.context, ChannelBaseActivity.class);
			i.putExtra("type", type);
			this.fragment.context.startActivity(i);
		}
		// Only the analytics call is guarded, so an out-of-range name index fails after the screen
		// has already been started, and it shows a toast instead of ending the app.
		try {
			MobclickAgent.onEvent(this.fragment.context, "earn_click", this.fragment.channelNames[(position - 1)]);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this.fragment.context, "数据解析错误", 0).show();
		}
	}
}
