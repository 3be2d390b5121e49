/*
 * On a failed friend profile request it only prints the stack trace, and the friend screen keeps
 * what it already shows.
 */
package com.normelor.colourmedia.users;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FriendInfoErrorListener implements Response.ErrorListener {

	final UserFriendActivity activity;

	FriendInfoErrorListener(final UserFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}

}
