/*
 * Opens the bundled faq/gold.html asset page in the web screen, titled with the strategy button's
 * text. It then records the click as an earn_click analytics event labelled with that same text.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Intent;
import android.view.View;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.web.WebSecondActivity;
import com.umeng.analytics.MobclickAgent;

class EarnStrategyClickListener implements View.OnClickListener {
	final EarnFragment fragment;

	EarnStrategyClickListener(EarnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(this.fragment.context, WebSecondActivity.class);
		i.putExtra("url", "file:///android_asset/faq/gold.html");
		i.putExtra("name", this.fragment.context.getResources().getString(R.string.btn_earn_strategy));
		this.fragment.startActivity(i);
		MobclickAgent.onEvent(this.fragment.context, "earn_click", this.fragment.context.getResources().getString(R.string.btn_earn_strategy));
	}
}
