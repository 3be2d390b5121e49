/*
 * A Gson-parsed request for the contacts screen whose form parameters are the map given to its
 * constructor.
 */
package com.normelor.colourmedia.users;

import com.normelor.colourmedia.ewifi.bean.SendContacts;
import com.normelor.colourmedia.request.GsonRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.Map;

class ContactsRequest extends GsonRequest<SendContacts> {

	final UserContactActivity activity;
	private final Map params2;

	ContactsRequest(final UserContactActivity activity, int method, String url, Class clazz, Response.Listener listener,
			Response.ErrorListener errorListener, Map params) {
		super(method, url, clazz, listener, errorListener);
		this.activity = activity;
		params2 = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley calls getParams to build the form body of POST or PUT requests, and here the
		// constructor's map is returned as is.
		return params2;
	}

}
