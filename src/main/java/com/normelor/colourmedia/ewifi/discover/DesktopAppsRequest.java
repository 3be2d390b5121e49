/*
 * Volley JSON request for the desktop app list that decodes the body itself as UTF-8, whatever
 * charset the headers declare, and then parses it as a JSONObject. A decoding or JSON failure
 * becomes a ParseError, which Volley passes to the error listener instead of the success listener.
 */
package com.normelor.colourmedia.ewifi.discover;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class DesktopAppsRequest extends JsonObjectRequest {
	final DesktopAppsFragment fragment;

	DesktopAppsRequest(DesktopAppsFragment desktopappsfragment, int i,
			String s, JSONObject jsonobject, Response.Listener listener,
			Response.ErrorListener errorlistener) {
		super(i, s, jsonobject, listener, errorlistener);
		fragment = desktopappsfragment;
	}

	protected Response<JSONObject> parseNetworkResponse(
			NetworkResponse networkresponse) {
		Response<JSONObject> response = null;

		String parsed;
		try {
			parsed = new String(networkresponse.data, "utf-8");
			// Cache headers are still parsed and attached, although the fragment turns caching off
			// for this request.
			response = Response.success(new JSONObject(parsed),
					HttpHeaderParser.parseCacheHeaders(networkresponse));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			response = Response.error(new ParseError(e));
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			response = Response.error(new ParseError(jsonexception));
		}
		
		return response;
	}
}
