/*
 * Text list for the joke channel: the channel arrives under the joke extra written by
 * FunnyActivity.loadJokes, and its contents feed FunnyJokeAdapter inside a ListView. No network
 * queue is created here; the adapter receives only the activity, the articles and the list view.
 */
package com.normelor.colourmedia.funny;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.bean.ChannelChildBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.funny.adapter.FunnyJokeAdapter;

/**
 * 栏目：好玩的->"段子"子栏目列表
 */
public class FunnyJokeActivity extends Activity {

	private ListView listView;
	private ImageView backButton;
	private LinearLayout rightLayout;
	private TextView titleView;
	private ChannelChildBean channel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.funny_joke);
		// bindViews must come first, since bindData sets the adapter on listView.
		bindViews();
		bindData();
	}
	
	private void bindData() {
		// Read here rather than in onCreate; this is the first channel from the joke response's
		// info list.
		channel = (ChannelChildBean) getIntent().getSerializableExtra("joke");
		FunnyJokeAdapter jokeAdapter = new FunnyJokeAdapter(FunnyJokeActivity.this,
				channel.getContents(), listView);
		listView.setAdapter(jokeAdapter);
	}

	private void bindViews() {

		backButton = (ImageView) findViewById(R.id.head_layout_back);
		backButton.setBackgroundResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightLayout = (LinearLayout) findViewById(R.id.head_layout_showRight);
		rightLayout.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.head_layout_center);
		// The title comes from a fixed string, not from the channel's Chinese name as on the image
		// grid.
		titleView.setText(R.string.funny_joke);
		listView = (ListView) findViewById(R.id.lv_funny_joke);
	}

}
