/*
 * JsonObjectRequest that always decodes the response body as UTF-8, ignoring any charset in the
 * response headers. Every decoding or parsing failure is reported to the error listener as a
 * ParseError.
 */
package com.normelor.colourmedia.ewifi.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

	class JsonUtf8Request extends JsonObjectRequest{
		
		JsonUtf8Request(int method, String url, JSONObject jsonRequest,
				Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
			super(method, url, jsonRequest, listener, errorListener);
		}

		@Override
		protected Response<JSONObject> parseNetworkResponse(
				NetworkResponse response) {
			try {
                // A body that is not valid JSON makes the JSONObject constructor throw, and the
                // final catch turns that into a ParseError.
                String jsonString = new String(response.data, "utf-8");            
                // Cache headers are still parsed, so Volley's cache entry follows the server's
                // caching headers whenever caching is enabled for the request.
                return Response.success(new JSONObject(jsonString),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (JsonSyntaxException e) {
                return Response.error(new ParseError(e));
            }catch (Exception je) {
                return Response.error(new ParseError(je));
            }
		}
	}
