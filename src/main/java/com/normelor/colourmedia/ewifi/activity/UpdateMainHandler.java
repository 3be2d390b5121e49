/*
 * Handler bound to UpdateMainActivity with no message handling of its own.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.os.Handler;

class UpdateMainHandler extends Handler {

	final UpdateMainActivity activity;

	UpdateMainHandler(UpdateMainActivity a) {
		activity = a;
	}

}
