package com.normelor.colourmedia.shopping.utils;

import android.content.Context;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Reply of an exchange: ReturnCode 200 is done, so the exchange broadcast reloads the balance and
 * the "new treasure" flag is set; any other code (6002..6013, e.g. too little gold) is refused.
 * Either way the server's message is shown.
 */
class ExchangeResponseListener implements Response.Listener<JSONObject> {

	private final LoadingDialogHelper helper;
	private final Context context;

	/** type: what was submitted; the exchange (0) is the only caller. */
	ExchangeResponseListener(LoadingDialogHelper helper, Context context, int type) {
		this.helper = helper;
		this.context = context;
	}

	@Override
	public void onResponse(JSONObject response) {
		helper.dismissLoading();
		if (response.optString("ReturnCode").equals("200")) {
			ShopHelper.setExchangeState(context, true);
			ShopHelper.sendExchangeBroadcast(context);
		}
		Toast.makeText(context, ShopHelper.decodeUnicodeEscapes(response.optString("message")),
				Toast.LENGTH_SHORT).show();
	}
}
