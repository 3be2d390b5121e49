/*
 * Handles a successful welcome-advert response. The bean is serialised back to JSON and compared
 * with the copy cached under "welcome". Only a different response is stored and passed to the
 * owner's downloadAdImages, so an unchanged advert is not downloaded again.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;

import com.normelor.colourmedia.ewifi.bean.WelcomeBean;
import com.android.volley.Response;
import com.google.gson.Gson;

class WelcomeResponseListener implements Response.Listener<WelcomeBean> {

	final WelcomeAdManager owner;
	private final Context context;
	
	WelcomeResponseListener(WelcomeAdManager this_, Context pContext) {
		owner = this_;
		context = pContext;
	}
	
	@Override
	public void onResponse(WelcomeBean response) {
		handleWelcomeResponse(response);							
	}
	
	public void handleWelcomeResponse(WelcomeBean bean){			
		try{
			Gson gson = new Gson();
			String welcomeInfo = gson.toJson(bean, WelcomeBean.class);
			String cachedWelcomeInfo = PrefsUtils.getString2(context, "welcome", null);
			if(welcomeInfo != null && !welcomeInfo.equals(cachedWelcomeInfo)){
				PrefsUtils.putString(context, "welcome", welcomeInfo);
				WelcomeBean.Info info = bean.getInfo();
				owner.downloadAdImages(context, info);
			}
		}catch (Exception e){
			// A failure here, such as a null info, is printed and leaves the previously cached
			// value as it was.
			e.printStackTrace();
		}
	}
}
