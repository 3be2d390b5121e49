/*
 * Timer task that toggles the soft keyboard through the given InputMethodManager when the timer
 * fires; the activity argument is not stored.
 */
package com.normelor.colourmedia.users;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class KeyboardShowTask extends TimerTask {

	private final InputMethodManager inputManager;

	KeyboardShowTask(UserRedactActivity activity, InputMethodManager inner) {
		this.inputManager = inner;
	}

	@Override
	public void run() {
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

};
