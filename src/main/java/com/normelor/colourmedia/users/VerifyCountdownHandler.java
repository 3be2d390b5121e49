/*
 * UI-thread side of the registration resend countdown. VerifyCountdownTask lowers the activity's
 * countdown on a timer thread and posts message 10 here. Each message rewrites the get-code label.
 * At zero it stops the countdown, restores the normal background and re-enables the control.
 * Otherwise it shows the count above the resend prompt on a grey background.
 */
package com.normelor.colourmedia.users;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;

class VerifyCountdownHandler extends Handler {

	private final UserRegisterActivity activity;

	VerifyCountdownHandler(UserRegisterActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 10:
				String date;
				// The task decrements before posting, so a count starting at 60 shows 59 first,
				// and the countdown stops on the message that arrives after it reaches 0.
				if (activity.countdown == 0) {
					activity.stopCountdown();
					date = activity.getResources().getString(
							R.string.user_verify_again);
					activity.verifyTimeLayout
							.setBackgroundResource(R.drawable.user_huoqu);
					activity.verifyTimeLayout.setEnabled(true);
				} else {
					date = activity.countdown + "" + activity.getString(R.string.user_verify_time) +"\n"
							+ activity.getResources().getString(R.string.user_verify_again);
					// Cleared on every non-zero tick so the block below reapplies the grey
					// background; at zero the flag keeps the true left by the last tick, so the
					// normal background stays.
					activity.isCounting = false;
				}
				if (!activity.isCounting) {
					activity.verifyTimeLayout
							.setBackgroundResource(R.drawable.user_huoqu_grey);
					activity.isCounting = true;
				}
				activity.getCodeView.setText(date);
			default:
				break;
			}
		} catch (Exception e) {
			// Any exception while updating the views is printed and reported as the generic error
			// toast instead of propagating out of handleMessage.
			e.printStackTrace();
			Toast.makeText(activity.context, R.string.http_exception_error,
					Toast.LENGTH_SHORT).show();
		}
	}
}
