/*
 * Polls every five seconds, while the service's running flag stays set, which package owns the top
 * task, the current URL from the unified manager and two stored flags, then opens or closes the
 * tunnel through the service's static controller. It stores the activity manager into the service
 * before the loop, so the service must be fully created before this thread starts. An exception
 * inside one pass is printed and the loop goes on. An exception outside it, including an interrupt
 * during the sleep, ends the thread.
 */
package com.normelor.colourmedia.ewifi.service;

import android.app.ActivityManager;
import android.content.Context;

import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;

class NetMonitorThread extends Thread {
	final NetStatService service;

	NetMonitorThread(NetStatService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			// Fetched on this thread before the first pass; every pass reads it back through the
			// service.
			service.activityManager = (ActivityManager) service
					.getSystemService(Context.ACTIVITY_SERVICE);

			while (service.running) {
				try {

				boolean isLogin = PrefsUtils.getBoolean2(
						service.getApplicationContext(), "net_isLogin", false);
				boolean isOpen = PrefsUtils.getBoolean2(
						service.getApplicationContext(), "net_is_open", false);

				String url = AppUnifiedManager.getInstance().getCurrentUrl();

				ActivityManager.RunningTaskInfo info = service.activityManager
						.getRunningTasks(1).get(0);
				String activityName = info.topActivity.getPackageName();



				// Three cases, checked in order: another package on top at the watched URL while
				// logged out closes an open tunnel; the listed package on top at that URL opens a
				// closed one; any other URL only clears the stored open flag.
				if ((!activityName.equals("com.normelor.colourmedia.ewifi.nanjing") )&& url.equals("http://203.0.113.10/") && !isLogin) {
					if (isOpen) {
						NetStatService.netController.closeTunnel();
					}
				} else if (activityName
						.equals("com.normelor.colourmedia.ewifi.nanjing")
						&& url.equals("http://203.0.113.10/")) {
					if (!isOpen) {
						NetStatService.netController.openTunnel();
					}
				} else if (!url.equals("http://203.0.113.10/")) {
					// Clearing the flag here means that when the watched URL comes back with the
					// listed package on top, the second branch sees it closed and opens the tunnel
					// again.
					PrefsUtils.putBoolean(service.getApplicationContext(),
							"net_is_open", false);

				}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The sleep sits outside the inner try, so a pass that throws still waits five
				// seconds before the next one.
				Thread.sleep(5000L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
