/*
 * On a tap on an article row, copies that article's gold data and image, together with the row's
 * URL, title and summary texts, into the fragment's share fields. It then opens WebSecondActivity
 * with them, awards gold through a new GoldUtil and logs the title. Any exception during this is
 * caught and printed, so a bad tap opens nothing.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.GoldUtil;
import com.normelor.colourmedia.web.WebSecondActivity;
import com.umeng.analytics.MobclickAgent;

class ChannelNewsItemClickListener implements AdapterView.OnItemClickListener {
	final ChannelNewsFragment fragment;

	ChannelNewsItemClickListener(ChannelNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		try {

			TextView textView = (TextView) view
					.findViewById(R.id.channel_news_url);
			TextView shareTitleView = (TextView) view
					.findViewById(R.id.tv_channel_news_item_title);
			TextView shareDetailsView = (TextView) view
					.findViewById(R.id.tv_channel_news_item_content);

			String goldMoneySource;
			String contentId;

			// Positions include header rows: other channels have one before the articles, and
			// channel 0 adds the banner as a second. So in channel 0 the first article sits at
			// position 2 and maps to index 0.
			if (fragment.channelIndex == 0) {
				goldMoneySource = fragment.articles.get(position - 2)
						.getGoldMoneySource();
				contentId = fragment.articles.get(position - 2).getContentId();
				fragment.goldMoney = fragment.articles.get(position - 2)
						.getGoldMoney();
				fragment.shareImage = fragment.articles.get(position - 2)
						.getTitleImagePath();
				// The URL comes from a TextView in the tapped row, not from the article bean.
				fragment.shareUrl = textView.getText().toString();
				fragment.shareTitle = shareTitleView.getText().toString();
				fragment.shareDetails = shareDetailsView.getText().toString();
			} else {
				goldMoneySource = fragment.articles.get(position - 1)
						.getGoldMoneySource();
				contentId = fragment.articles.get(position - 1).getContentId();
				fragment.goldMoney = fragment.articles.get(position - 1)
						.getGoldMoney();
				fragment.shareImage = fragment.articles.get(position - 1)
						.getTitleImagePath();
				fragment.shareUrl = textView.getText().toString();
				fragment.shareTitle = shareTitleView.getText().toString();
				fragment.shareDetails = shareDetailsView.getText().toString();
			}

			Intent intent = new Intent(fragment.context,
					WebSecondActivity.class);
			intent.putExtra("url", fragment.shareUrl);
			intent.putExtra("ISHARE", true);
			intent.putExtra("SHARE_IMAGE", fragment.shareImage);
			intent.putExtra("SHARE_DETAILS", fragment.shareDetails);
			// The title goes in the "name" extra and is also logged below.
			intent.putExtra("name", fragment.shareTitle);

			fragment.context.startActivity(intent);

			// A new GoldUtil is made on each tap and kept in the fragment.
			fragment.goldUtil = new GoldUtil(fragment.context);

			fragment.goldUtil.addgold(goldMoneySource, contentId,
					fragment.goldMoney);

			MobclickAgent.onEvent(fragment.context, "news_list_select",
					fragment.shareTitle);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
