/*
 * Gson type token for ShopListGoodBean, which the home screen uses to parse the goods list JSON.
 */
package com.normelor.colourmedia.shopping;

import com.normelor.colourmedia.shopping.bean.ShopListGoodBean;
import com.google.gson.reflect.TypeToken;

class GoodsListType extends TypeToken<ShopListGoodBean> {

	final ShopHomeActivity activity;

	GoodsListType(ShopHomeActivity activity) {
		this.activity = activity;
	}
}
