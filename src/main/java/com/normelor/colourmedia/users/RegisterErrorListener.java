/*
 * Volley error callback for a registration request that ignores the error: nothing is dismissed
 * and nothing is shown.
 */
package com.normelor.colourmedia.users;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorListener implements Response.ErrorListener {

	private final UserRegisterActivity activity;

	RegisterErrorListener(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
