/*
 * Lists stored push messages from PushMessageDb. It shows either the list with a delete button or
 * an empty-state text. refresh runs in every onResume, so coming back to this screen re-queries
 * the database. Item clicks, long clicks and the clear dialog's buttons go to listener classes
 * that receive this activity.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.adapter.PushMsgAdapter;
import com.normelor.colourmedia.ewifi.bean.PushBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.storage.PushMessageDb;

import java.util.List;

public class PushMsgActivity extends Activity implements View.OnClickListener {

	Context context;
	private ImageView backButton;
	private TextView titleView;
	private ImageView deleteButton;
	private ListView msgList;
	private TextView emptyView;
	PushMessageDb pushMsgDb;

	// adapter相关
	private PushMsgAdapter msgAdapter;

	List<PushBean> messages;
	private String msgType;
	private Boolean fromNotification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_message);
		context = this;
		pushMsgDb = new PushMessageDb(context);
		msgType = getIntent().getStringExtra("type");
		initViews();
		// True when the launching intent carries any msgClick extra. Only the back button reads
		// it.
		fromNotification = getIntent().getStringExtra("msgClick") != null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	/**
	 * Builds a new adapter over a fresh query each time. A null or empty result hides both the
	 * list and the delete button.
	 */
	final void refresh() {
		messages = pushMsgDb.getAllMessages();
		if (messages != null && messages.size() > 0) {
			deleteButton.setVisibility(View.VISIBLE);
			msgList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			msgAdapter = new PushMsgAdapter(context, messages);
			msgList.setAdapter(msgAdapter);
		} else {
			deleteButton.setVisibility(View.GONE);
			msgList.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.head_layout_back);
		backButton.setBackgroundResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.head_layout_center);
		titleView.setText(R.string.msg_title);
		deleteButton = (ImageView) findViewById(R.id.head_layout_me);
		deleteButton.setBackgroundResource(R.drawable.delete_btn_selector);
		deleteButton.setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.tv_push_noread);
		msgList = (ListView) findViewById(R.id.lv_push_msg);
		msgList.setOnItemClickListener(new PushMsgItemClickListener(PushMsgActivity.this));
		msgList.setOnItemLongClickListener(new PushMsgItemLongClickListener(PushMsgActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.head_layout_back:
			// When opened from a notification, the main screen is started after the unified
			// manager's host is set, before this screen finishes.
			if (fromNotification) {
				AppUnifiedManager.getInstance().setHost("m.portal.example");

				Intent intent = new Intent(this, UpdateMainActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		// 删除
		case R.id.head_layout_me:
			// Clearing needs confirmation first. The dialog's confirm and cancel buttons are
			// handled by separate listener classes given this activity.
			new CustomDialog.Builder(context).setTitle(R.string.dialog_title)
					.setMessage(R.string.push_clear)
					.setPositiveButton(R.string.dialog_confirm, new PushClearConfirmListener(this))
					.setNegativeButton(R.string.dialog_cancel, new PushDismissListener(this))
					.create().show();
			break;
		}
	}

}
