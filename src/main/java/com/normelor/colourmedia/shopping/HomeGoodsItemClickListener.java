/*
 * Opens the goods detail screen for a tapped grid cell and passes the matching bean as the
 * serializable "goods" extra.
 */
package com.normelor.colourmedia.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class HomeGoodsItemClickListener implements AdapterView.OnItemClickListener {

	final ShopHomeActivity activity;

	HomeGoodsItemClickListener(ShopHomeActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity.context, ShopGoodsActivity.class);
		Bundle bundle = new Bundle();
		// The position indexes goodsList's contents directly, which is the list renderGoods gave
		// the grid adapter. Each element must be Serializable or the cast throws.
		bundle.putSerializable("goods", (Serializable) activity.goodsList.getContents().get(position));
		intent.putExtras(bundle);
		activity.context.startActivity(intent);
	}

}
