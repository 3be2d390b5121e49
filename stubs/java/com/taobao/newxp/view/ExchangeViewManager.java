// Stand-in for the ad SDK's ad view manager (com.taobao.newxp.view): there are no ads, so addView leaves the layout empty.
package com.taobao.newxp.view;

import android.content.Context;
import android.view.ViewGroup;

import com.taobao.newxp.controller.ExchangeDataService;

public class ExchangeViewManager {

	public ExchangeViewManager(Context context, ExchangeDataService service) {
	}

	public void addView(int type, ViewGroup parent) {
	}
}
