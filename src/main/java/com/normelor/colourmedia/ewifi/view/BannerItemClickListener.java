package com.normelor.colourmedia.ewifi.view;

import android.content.Intent;
import android.view.View;

import com.normelor.colourmedia.ewifi.bean.FocalsBean.AdvtiseBean;
import com.normelor.colourmedia.web.WebSecondActivity;

/**
 * Opens the tapped ad's page in the in-app browser.
 */
class BannerItemClickListener implements View.OnClickListener {
	final BannerView.BannerPagerAdapter adapter;
	final AdvtiseBean bean;

	BannerItemClickListener(BannerView.BannerPagerAdapter adapter, AdvtiseBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, WebSecondActivity.class);
		intent.putExtra("url", bean.getAdvtisePath());
		intent.putExtra("name", bean.getAdvtiseTitle());
		adapter.context.startActivity(intent);
	}
}
