/*
 * A Runnable holding UserContactActivity whose run method does nothing.
 */
package com.normelor.colourmedia.users;

class EmptyRunnable implements Runnable {

	final UserContactActivity activity;

	EmptyRunnable(final UserContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}
