/*
 * Lists every stored push message and lets the user clear them all. onResume reloads the messages
 * from PushMessageDb and builds a new adapter, so the list is current whenever the screen returns.
 * When there are no messages, the list and the clear button are hidden and an empty-state text is
 * shown. The back button opens UpdateMainActivity first when the screen was opened with the
 * "msgClick" extra, and otherwise just closes.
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
import com.umeng.fb.FeedbackAgent;

import java.util.List;

public class MsgActivity extends Activity implements View.OnClickListener {
	Context context;

	private ImageView backButton;
	private ImageView meButton;
	private TextView titleView;
	private TextView noReadText;
	private ListView msgList;
	PushMessageDb pushStore;
	List<PushBean> messages;
	private PushMsgAdapter msgAdapter;
	private FeedbackAgent feedbackAgent;
	String msgType;
	private Boolean fromClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_message);
		context = this;
		pushStore = new PushMessageDb(context);
		// The feedback agent is created here but not used anywhere in this class.
		feedbackAgent = new FeedbackAgent(this);
		initViews();
		// False unless the "msgClick" extra is there. This flag is read only when the back button
		// is pressed.
		fromClick = getIntent().getStringExtra("msgClick") != null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}

	final void refreshList() {
		// Reads everything from the store again on each refresh, so messages removed elsewhere
		// disappear here too.
		messages = pushStore.getAllMessages();
		
		if (messages != null && messages.size() > 0) {
			msgList.setVisibility(View.VISIBLE);
			meButton.setVisibility(View.VISIBLE);
			noReadText.setVisibility(View.GONE);
			// A new adapter is made on every refresh instead of updating the old one.
			msgAdapter = new PushMsgAdapter(context, messages);
			msgList.setAdapter(msgAdapter);
		} else {
			meButton.setVisibility(View.GONE);
			msgList.setVisibility(View.GONE);
			noReadText.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.head_layout_back);
		backButton.setBackgroundResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.head_layout_center);
		titleView.setText("消息通知");

		meButton = (ImageView) findViewById(R.id.head_layout_me);
		meButton.setBackgroundResource(R.drawable.shop_pop_selector);
		meButton.setOnClickListener(this);

		noReadText = (TextView) findViewById(R.id.tv_push_noread);
		msgList = (ListView) findViewById(R.id.lv_push_msg);
		msgList.setOnItemClickListener(new MsgItemClickListener(this));
		msgList.setOnItemLongClickListener(new MsgItemLongClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_layout_back:
			if (fromClick) {
				// When opened with the "msgClick" extra, the host is set before the main screen
				// starts, so that screen gets this host.
				AppUnifiedManager.getInstance().setHost("m.portal.example");
				Intent intent = new Intent(MsgActivity.this,UpdateMainActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.head_layout_me:
			// The clear action asks for confirmation first. The dialog's buttons decide what
			// happens next.
			CustomDialog.Builder buider = new CustomDialog.Builder(context)
					.setTitle(R.string.dialog_title).setMessage(R.string.push_clear);
			buider.setPositiveButton(R.string.dialog_confirm,
					new ClearConfirmListener(this));
			buider.setNegativeButton(R.string.dialog_cancel,
					new ClearCancelListener(this));
			buider.create().show();
			break;
		default:
			break;
		}
	}
}
