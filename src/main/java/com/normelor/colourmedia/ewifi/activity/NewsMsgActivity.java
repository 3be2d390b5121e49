/*
 * Shows the stored push messages of one type, given as a number string in the "type" intent extra.
 * The same number picks the screen title from a fixed list of six. Each onResume fetches that
 * type's messages and then marks the whole type as read in PushMessageDb, so a user who opens the
 * screen has read them all. With no messages, an empty-state text replaces the list.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.adapter.PushNewsAdapter;
import com.normelor.colourmedia.ewifi.bean.PushBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.storage.PushMessageDb;

import java.util.List;

public class NewsMsgActivity extends Activity implements View.OnClickListener {
	Context context;

	private ImageView backButton;
	private ImageView meButton;
	private TextView titleView;
	private TextView noReadText;
	private ListView msgList;
	private PushMessageDb pushStore;
	List<PushBean> messages;
	private PushNewsAdapter newsAdapter;
	private String typeCode;
	private String typeKey;
	/**
	 * Indexed by the numeric "type" extra: "0" gives the first title, and only "0" to "5" are in
	 * range.
	 */
	private String[] typeTitles = { "焦点资讯", "流量钱包", "同城活动", "e路通知", "有礼有你","联系我们" };
	private RelativeLayout rootLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_message);
		context = this;
		pushStore = new PushMessageDb(context);
		typeCode = getIntent().getStringExtra("type");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}

	private void refreshList() {
		messages = pushStore.getMessagesByType(typeCode);
		// The messages are fetched first and then the whole type is marked read, on every resume.
		pushStore.updateIsReadByType(typeCode, PushMessageDb.STATE_READ);
		if (messages != null && messages.size() > 0) {
			msgList.setVisibility(View.VISIBLE);
			noReadText.setVisibility(View.GONE);
			newsAdapter = new PushNewsAdapter(context, messages);
			msgList.setAdapter(newsAdapter);
		} else {
			msgList.setVisibility(View.GONE);
			noReadText.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		rootLayout = (RelativeLayout)findViewById(R.id.msg_re);
		rootLayout.setBackgroundResource(R.color.gray_f5);
		backButton = (ImageView) findViewById(R.id.head_layout_back);
		backButton.setBackgroundResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.head_layout_center);
		// The "type" extra must be a decimal number from 0 to 5.
		int type = Integer.parseInt(typeCode);
		titleView.setText(typeTitles[type]);

		meButton = (ImageView) findViewById(R.id.head_layout_me);
		// The clear button in the header is hidden on this screen.
		meButton.setVisibility(View.GONE);

		noReadText = (TextView) findViewById(R.id.tv_push_noread);
		msgList = (ListView) findViewById(R.id.lv_push_msg);
		// No dividers and a transparent selector, so the rows show the gray background set on the
		// root layout.
		msgList.setDivider(null);
		msgList.setCacheColorHint(0);// 去除加载列表时的背景黑色背景
		msgList.setSelector(R.color.transparent);
		msgList.setOnItemClickListener(new NewsMsgItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_layout_back:
			finish();
			break;
		default:
			break;
		}
	}

}
