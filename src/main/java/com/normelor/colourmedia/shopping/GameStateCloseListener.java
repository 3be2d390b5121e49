/*
 * Click handler that closes the game state screen by finishing its activity, whichever view was
 * clicked.
 */
package com.normelor.colourmedia.shopping;

import android.view.View;

class GameStateCloseListener implements View.OnClickListener {

	final ShopGameStateActivity activity;

	GameStateCloseListener(ShopGameStateActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
