/*
 * Handles a network failure of the contacts upload from UserContactActivity: it dismisses the
 * progress dialog and shows a failure toast, keeping the current list unchanged.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ContactsErrorListener implements Response.ErrorListener {

	final UserContactActivity activity;

	ContactsErrorListener(final UserContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity.context, "无法连接网络，更新失败", Toast.LENGTH_SHORT).show();
	}

}
