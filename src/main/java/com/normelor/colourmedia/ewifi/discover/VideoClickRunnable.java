/*
 * Opens VideoPlayerActivity for the video at a fixed grid position, then awards gold and logs an
 * analytics event. Before building the intent, it writes the tapped item's gold amount, share
 * image name and bean back onto the fragment.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Intent;
import android.os.Bundle;

import com.normelor.colourmedia.ewifi.activity.VideoPlayerActivity;
import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.utils.GoldUtil;
import com.umeng.analytics.MobclickAgent;

class VideoClickRunnable implements Runnable {
	private final int position;
	final VideoChannelFragment fragment;

	public void run() {
		// position indexes fragment.videos as the list stands when this runs, 150 ms after the
		// tap.
		String analytic_name = fragment.videos.get(position).getGoldMoneySource();
		String contentId = fragment.videos.get(position).getContentId();
		fragment.goldMoney = fragment.videos.get(position).getGoldMoney();
		fragment.shareImage = ImageHelper.buildCacheName(fragment.videos.get(position).getTitleImagePath());
		fragment.selectedVideo = fragment.videos.get(position);
		Intent intent = new Intent(fragment.context, VideoPlayerActivity.class);
		Bundle extras = new Bundle();
		extras.putSerializable("videoBean", fragment.selectedVideo);
		intent.putExtra("share_image", fragment.shareImage);
		intent.putExtra("gold_money", fragment.goldMoney);
		extras.putBoolean("show_anim", false);
		// putExtras merges videoBean and show_anim into the intent alongside share_image and
		// gold_money.
		intent.putExtras(extras);
		fragment.context.startActivity(intent);
		fragment.goldUtil = new GoldUtil(fragment.context);
		// Gold is added after the activity starts, using the item's own source, content id and
		// amount.
		fragment.goldUtil.addgold(analytic_name, contentId, fragment.goldMoney);
		MobclickAgent.onEvent(fragment.context,"video_list_select",fragment.selectedVideo.getContenTItitle());
	}

	VideoClickRunnable(VideoChannelFragment videochannelfragment, int i) {
		super();
		fragment = videochannelfragment;
		position = i;
	}
}
