/*
 * Turns the message codes sent by SpeedTimerTask into updates of the speed test screen: 0 means
 * the download finished, 1 is a progress tick, and 2 means the test was stopped at the time limit.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.os.Handler;
import android.os.Message;

import com.normelor.colourmedia.ewifi.utils.FormatUtils;

class SpeedActivityHandler extends Handler {

	final SpeedActivity activity;
	SpeedActivityHandler(SpeedActivity a){
		activity = a;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 下载完成
			activity.showResult(activity.bytesReceived, false);
			// A pending stop message is dropped so the final result is not shown a second time.
			if (activity.handler.hasMessages(2)) {
				activity.handler.removeMessages(2);
			}
			break;
		case 1:
			// 测速中间过程，速度单位为KB/S

			activity.lastBytes = activity.trafficCounter.lastBytes / 1024;
			activity.bytesReceived = activity.lastBytes / activity.elapsedSeconds;

			/**
			 * 下载速度如果是 KB/S单位
			 */
			if (activity.bytesReceived >= 0 && activity.bytesReceived < 1024) {
				activity.meanText.setText(String.valueOf(activity.bytesReceived));
				activity.unitsText.setText("KB/S");
			}
			/**
			 * 下载速度如果是 MB/S单位
			 */
			else if (activity.bytesReceived >= 1024) {
				activity.meanText.setText(FormatUtils
						.formatSpeed((float) activity.bytesReceived / 1024));
				activity.unitsText.setText("MB/S");
			}

			// The needle always gets the KB/s value, whichever unit the text shows.
			activity.updateNeedle( Double
					.parseDouble(activity.bytesReceived + ""));
			break;
		case 2:
			// 强制停止下载
			activity.showResult(activity.bytesReceived, true);
			// Pending tick and finish messages are cleared so no later update overwrites the
			// stopped result.
			if (activity.handler.hasMessages(1)) {
				activity.handler.removeMessages(1);
			}
			if (activity.handler.hasMessages(0)) {
				activity.handler.removeMessages(0);
			}
			break;
		default:
			break;
		}
	}
}
