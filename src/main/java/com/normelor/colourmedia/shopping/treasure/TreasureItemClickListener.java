/*
 * Opens the detail screen for a tapped row. The goods entry at that position goes in as the
 * Serializable extra "goods", and the fragment's type goes in as "type". The position indexes
 * goodsList's Contents directly, which matches the rows because the adapter is built from that
 * same list.
 */
package com.normelor.colourmedia.shopping.treasure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.colourmedia.shopping.ShopCowryDetailActivity;

class TreasureItemClickListener implements AdapterView.OnItemClickListener {
	
	final TreasureFragment fragment;
	
	TreasureItemClickListener(TreasureFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent=new Intent(fragment.context,ShopCowryDetailActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("goods", fragment.goodsList.getContents().get(position));
		intent.putExtras(bundle);
		intent.putExtra("type", fragment.type);
		fragment.context.startActivity(intent);
	}
	
}
