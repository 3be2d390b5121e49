/*
 * Volley JSON request for a channel's video list that decodes the body itself as UTF-8, whatever
 * charset the headers declare, and then parses it as a JSONObject. A decoding or JSON failure
 * becomes a ParseError, which Volley passes to VideoChannelErrorListener instead of the success
 * listener.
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

class VideoChannelRequest extends JsonObjectRequest {
	final VideoChannelFragment fragment;

	VideoChannelRequest(VideoChannelFragment videochannelfragment, int i,
			String s, JSONObject jsonobject, Response.Listener listener,
			Response.ErrorListener errorlistener) {
		super(i, s, jsonobject, listener, errorlistener);
		fragment = videochannelfragment;
	}

	protected Response<JSONObject> parseNetworkResponse(
			NetworkResponse networkresponse) {
		Response<JSONObject> result = null;
		try {
			String jsonString = new String(networkresponse.data, "utf-8");
			// Cache headers are still attached, although the fragment turns caching off for this
			// request.
			result = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(networkresponse));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = Response.error(new ParseError(e));
		} catch (JSONException e2) {
			e2.printStackTrace();
			result = Response.error(new ParseError(e2));
		}
		return result;
	}
}
