/*
 * Network service that is started and stopped by action through an intent restricted to the
 * caller's own package. On creation it builds the shared static login controller with its handler
 * and starts a monitor thread. That thread reads the running flag and the activity manager from
 * this instance. Stopping the service clears the flag, so the thread exits after its current
 * sleep. It cannot be bound.
 */
package com.normelor.colourmedia.ewifi.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.normelor.colourmedia.onekeynet.WifiLoginManager;

public class NetStatService extends Service {

	private static final String ACTION_NET_OPEN = "com.normelor.colourmedia.ewifi.netOpenservice";

	private static final int POLL_INTERVAL_MS = 5000;

	/**
	 * Volatile so the monitor thread sees the value that onDestroy writes on the main thread.
	 */
	volatile boolean running = true;

	private Context context;

	private Handler handler = new NetStatHandler(this);

	/**
	 * Static so the monitor thread can reach it without an instance; each onCreate replaces it.
	 */
	static WifiLoginManager netController;

	ActivityManager activityManager = null;


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		running = true;
		netController = new WifiLoginManager(context, handler);
		startMonitor();
	}

	public static void startNetService(Context c) {
		// setPackage limits the intent to this app, which also makes an action-only service intent
		// acceptable on newer Android releases.
		c.startService(new Intent(ACTION_NET_OPEN).setPackage(c.getPackageName()));
	}

	public static void stopNetService(Context c) {
		c.stopService(new Intent(ACTION_NET_OPEN).setPackage(c.getPackageName()));
	}

	private void startMonitor() {
		new NetMonitorThread(this).start();
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}
}
