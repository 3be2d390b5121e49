package com.normelor.colourmedia.shopping.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.normelor.colourmedia.ewifi.utils.ApiConstants;
import com.normelor.colourmedia.shopping.bean.ShopListGoodBean;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.RequestQueue;

/**
 * "Confirm" of the exchange dialog: sends the signed exchange of the goods (uid, tid).
 */
class ExchangeClickListener implements DialogInterface.OnClickListener {

	private final int userUid;
	private final ShopListGoodBean.ShopGoodsBean bean;
	private final Context context;
	private final RequestQueue requestQueue;

	ExchangeClickListener(int userUid, ShopListGoodBean.ShopGoodsBean bean, Context context,
			RequestQueue requestQueue) {
		this.userUid = userUid;
		this.bean = bean;
		this.context = context;
		this.requestQueue = requestQueue;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String[] params = { ApiConstants.MOD_CHANGE_NEW, "&uid=" + userUid, "&tid=" + bean.getTid(),
				"&ntime=" + System.currentTimeMillis() };
		String url = UserManager.getInstance().buildSignedUrl(ApiConstants.URL_EXCHANGE, params);
		ShopHelper.submitUserInfo(context, url, requestQueue, 0);
	}
}
