/*
 * Shows one push message from the intent's title, date, content and url extras, and marks it read
 * in PushMessageDb by title and date. When a url is present, a button opens it in
 * WebSecondActivity.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.DateUtils;
import com.normelor.colourmedia.storage.PushMessageDb;
import com.normelor.colourmedia.web.WebSecondActivity;

public class PushMsgDetailActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private ImageView deleteButton;
	private TextView titleText;
	private TextView dateText;
	private TextView contentText;
	private Button lookupButton;
	private PushMessageDb pushMsgDb;

	String msgTitle;
	String msgDate;
	String msgContent;
	String msgUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_msg_detail);
		pushMsgDb = new PushMessageDb(this);
		initViews();
	}

	private void initViews() {
		msgTitle = getIntent().getStringExtra("title");
		msgDate = getIntent().getStringExtra("date");
		msgContent = getIntent().getStringExtra("content");
		msgUrl = getIntent().getStringExtra("url");

		backButton = (ImageView) findViewById(R.id.head_layout_back);
		backButton.setBackgroundResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.head_layout_center);
		titleView.setText(R.string.msg_title_detail);
		deleteButton = (ImageView) findViewById(R.id.head_layout_me);
		deleteButton.setVisibility(View.GONE);

		titleText = (TextView) findViewById(R.id.tv_msgdetail_title);
		titleText.setText(msgTitle);
		dateText = (TextView) findViewById(R.id.tv_msgdetail_date);
		// The date extra must be a decimal long string. A missing or non-numeric value makes
		// parseLong throw here, during onCreate.
		dateText.setText(DateUtils.formatDateTime(Long
				.parseLong(msgDate)));
		contentText = (TextView) findViewById(R.id.tv_msgdetail_detail);
		contentText.setText(msgContent);
		lookupButton = (Button) findViewById(R.id.btn_lookup);
		// An empty or missing url hides the button, so onClick only sees btn_lookup when a url
		// exists.
		if (!TextUtils.isEmpty(msgUrl)) {
			lookupButton.setVisibility(View.VISIBLE);
			lookupButton.setOnClickListener(this);
		} else {
			lookupButton.setVisibility(View.GONE);
		}
		// Runs on every open. It matches on the title and the raw date string exactly as received
		// in the intent.
		pushMsgDb.updateIsReadByTitleAndDate(msgTitle, msgDate, PushMessageDb.STATE_READ);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_layout_back:
			finish();
			break;
		case R.id.btn_lookup:
			// Passes all four message fields on to the web screen, with the content under the name
			// key.
			Intent lookIntent = new Intent(this, WebSecondActivity.class);
			lookIntent.putExtra("url", msgUrl);
			lookIntent.putExtra("name", msgContent);
			lookIntent.putExtra("title", msgTitle);
			lookIntent.putExtra("date", msgDate);
			startActivity(lookIntent);
			break;
		default:
			break;
		}
	}

}
