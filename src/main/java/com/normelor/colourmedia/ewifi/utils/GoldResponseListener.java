/*
 * Turns a Volley JSON reply into a gold overlay, shown only for ReturnCode "200" with a positive
 * integer amount.
 */
package com.normelor.colourmedia.ewifi.utils;

import com.android.volley.Response;

import org.json.JSONObject;

class GoldResponseListener implements Response.Listener<JSONObject> {
	final GoldUtil goldUtil;
	GoldResponseListener(GoldUtil goldUtil) {
		this.goldUtil = goldUtil;
	}
	
	@Override
	public void onResponse(JSONObject json) {
		handleResponse(json);
	}
	
	public void handleResponse(JSONObject json){
		if(json.optString("ReturnCode").equals("200")){
			String amount = json.optString("amount");
			if(amount==null||"".equals(amount)){
				return ;
			}
			try
			{
				// An amount of "10" shows the overlay with "10". "0" or "-3" shows nothing, and
				// "2.5" throws and is only logged.
				int num = Integer.parseInt(amount);
				if(num > 0){
					GoldDialog.showGoldDialog(goldUtil.context.getApplicationContext(),amount);
				}
			} catch (NumberFormatException nfe) {  
				nfe.printStackTrace();
			}  
		}else if(json.optString("ReturnCode").equals("202")){
		}
	}
}
