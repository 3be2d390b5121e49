/*
 * Requests a news page as a JSON object, decoding the body itself and turning an encoding or JSON
 * failure into a ParseError, so NewsErrorListener handles a bad body like a network failure.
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

class NewsJsonRequest extends JsonObjectRequest {
	final ChannelNewsFragment fragment;

	NewsJsonRequest(ChannelNewsFragment fragment, int method, String url,
			JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(
			NetworkResponse response) {
		Response<JSONObject> localResponse = null;
	
		try {
			// The body is always read as UTF-8, whatever charset the response headers name.
			String str = new String(response.data, "utf-8");
			JSONObject json = new JSONObject(str);
			localResponse = Response
					.success(json,HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			localResponse = Response.error(new ParseError(e));
		} catch (JSONException e) {
			e.printStackTrace();
			localResponse = Response.error(new ParseError(e));
		}
		return localResponse;
	}
}
