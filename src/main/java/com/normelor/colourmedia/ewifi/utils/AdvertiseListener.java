/*
 * Volley success handler for the advertise list: it takes the "info" array from the JSON reply and
 * stores its text in preferences under "focalselects".
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

	class AdvertiseListener implements Response.Listener<JSONObject>{
		
		private final Context context;
		
		AdvertiseListener(Context pContext) {
			context = pContext;
		}
		
		@Override
		public void onResponse(JSONObject response) {
			saveAdvertiseInfo(response);
		}
		
		public void saveAdvertiseInfo(JSONObject response){
			
			try{
				// A reply without "info" gives null here, so toString throws, and the catch leaves
				// the stored value untouched.
				JSONArray info = response.optJSONArray("info");
				PrefsUtils.putString(context, "focalselects", info.toString());
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}
