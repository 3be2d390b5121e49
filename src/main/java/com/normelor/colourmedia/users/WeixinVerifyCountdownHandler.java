/*
 * Updates WeixinCheckActivity's code label on each message 10 posted by WeixinVerifyCountdownTask.
 * At zero it stops the countdown, hides phoneLayout and restores the enabled, normal-style
 * get-code control. On other counts it shows the count above the resend prompt and keeps the
 * control disabled. The enabled field also decides when phoneLayout is shown.
 */
package com.normelor.colourmedia.users;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;

/**      
 * 微信绑定页面的倒计时Handler      
 * @ClassName: WeixinVerifyCountdownHandler 
 *       
 */
class WeixinVerifyCountdownHandler extends Handler {

	private final WeixinCheckActivity activity;

	WeixinVerifyCountdownHandler(WeixinCheckActivity activity) {
		this.activity = activity;
	}

	/**
	 * 在这里实现倒数秒数的变化
	 */
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 10:
				String date;
				// Starting from 3, messages show 2 and 1, and the message after the count reaches
				// 0 stops the countdown.
				if (activity.countdown == 0) {
					activity.stopCountdown();
					activity.phoneLayout.setVisibility(View.GONE);
					date = activity.getResources().getString(
							R.string.user_verify_again);
					activity.verifyTimeLayout
							.setBackgroundResource(R.drawable.user_huoqu);
					activity.verifyTimeLayout.setEnabled(true);
				} else {
					date = activity.countdown
							+ activity.getString(R.string.user_verify_time)
							+ "\n"
							+ activity.getResources().getString(R.string.user_verify_again);
					activity.verifyTimeLayout.setEnabled(false);
					// Cleared on every non-zero tick so the block below shows phoneLayout and the
					// grey background; at zero enabled normally keeps the true set by the last
					// tick, so phoneLayout stays hidden.
					activity.enabled = false;
				}
				if (!activity.enabled) {
					activity.phoneLayout.setVisibility(View.VISIBLE);
					activity.verifyTimeLayout
							.setBackgroundResource(R.drawable.user_huoqu_grey);
					activity.enabled = true;
				}
				activity.checkCodeText.setText(date);
			default:
				break;
			}
		} catch (Exception e) {
			// Exceptions while touching the views are printed and shown as the generic error toast
			// instead of propagating out of handleMessage.
			e.printStackTrace();
			Toast.makeText(activity.context, R.string.http_exception_error,
					Toast.LENGTH_SHORT).show();
		}
	}
}
