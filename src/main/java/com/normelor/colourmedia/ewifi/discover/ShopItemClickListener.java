/*
 * Opens the shop home screen on a tap of any row and records a shop_click analytics event. Unlike
 * the mine list, it checks no login and adds no NEW_TASK flag.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.colourmedia.shopping.ShopHomeActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * “购物”触发的OnItemClickListener
 *
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener{
	final MineFragment fragment;
	
	ShopItemClickListener(MineFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(fragment.getActivity(), ShopHomeActivity.class);
		fragment.startActivity(intent);
		MobclickAgent.onEvent(fragment.context, "shop_click");
	}
	
}
