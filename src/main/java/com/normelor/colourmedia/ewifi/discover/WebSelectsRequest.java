/*
 * Volley JSON request that decodes the raw body itself and parses it into a JSONObject, which
 * Volley passes to the supplied success listener or, on failure, the error listener.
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

class WebSelectsRequest extends JsonObjectRequest
{

    WebSelectsRequest(WebFragment webfragment, int i, String s, JSONObject jsonobject, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener)
    {
        super(i, s, jsonobject, listener, errorlistener);
        owner = webfragment;
    }

    protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkresponse)
    {
        Response response;
        try
        {
            // The body is always decoded as UTF-8, whatever charset the response headers name.
            String s = new String(networkresponse.data, "utf-8");
            // Cache headers let Volley cache the reply; a body that is not one JSON object throws
            // JSONException.
            response = Response.success(new JSONObject(s), HttpHeaderParser.parseCacheHeaders(networkresponse));
       
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Both failure kinds become a ParseError, which Volley sends to the error listener.
			response = Response.error(new ParseError(e));
		}
		catch (JSONException e1) {
            e1.printStackTrace();
            response = Response.error(new ParseError(e1));
		}
		
        return response;
    }

    final WebFragment owner;
}
