/*
 * Empty activity: declares nothing beyond what the platform Activity provides.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;

public class WiFiListActivity extends Activity {
}
