/*
 * Sends a chosen number of 石榴 from the current user to the user named in the intent. It shows the
 * receiver's nickname and photo, reads a count and a message, and checks the count against the
 * balance UserManager reports. It then queues a Volley GET whose result goes to
 * SendBeanResponseListener or SendBeanErrorListener. A loading dialog is shown before the request,
 * and the queue is stopped in onDestroy.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.bean.SendBeanBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ImageOptionsFactory;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.CircleImageView;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SendBeanActivity extends Activity implements View.OnClickListener {

	private CircleImageView photoView;
	EditText numberInput;
	EditText contentInput;
	private TextView sendButton;
	String nickName;
	String targetId;
	RequestQueue requestQueue;

	/** 头像URL **/
	String headPhotoUrl;
	/**
	 * Sender uid from preferences, 0 when none is stored. It goes into the request as uid.
	 */
	private int userId;
	/** 留言内容 **/
	String content;
	LoadingDialogHelper progressHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_bean);
		initTitleBar();
		initViews();
	}

	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}

	private void initTitleBar() {
		ImageView sendBack = (ImageView) findViewById(R.id.home_back);
		TextView title = (TextView) findViewById(R.id.home_title);
		title.setText("赠石榴给朋友");
		sendBack.setOnClickListener(this);
	}

	private void initViews() {
		userId = PrefsUtils.getInt2(this,
				"user_uid", 0);
		progressHelper = new LoadingDialogHelper(this);
		requestQueue = Volley.newRequestQueue(SendBeanActivity.this);
		nickName = getIntent().getStringExtra("nick");
		targetId = getIntent().getStringExtra("targetId");
		headPhotoUrl = getIntent().getStringExtra("headphoto");
		photoView = (CircleImageView) findViewById(R.id.iv_photo);
		TextView nameText = (TextView) findViewById(R.id.tv_name);
		numberInput = (EditText) findViewById(R.id.et_num);
		contentInput = (EditText) findViewById(R.id.et_content);
		sendButton = (TextView) findViewById(R.id.tv_send);
		nameText.setText(nickName);
		ImageLoader.getInstance().displayImage(headPhotoUrl,photoView,
				ImageOptionsFactory.createOptions((R.drawable.user_photo)));
		sendButton.setOnClickListener(this);
		numberInput.setOnFocusChangeListener(new GiftHintFocusListener(this));
		contentInput.setOnFocusChangeListener(new MessageHintFocusListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_back:
			finish();
			break;
		case R.id.tv_send:
			String danum = numberInput.getText().toString();
			content = contentInput.getText().toString();
			// The balance arrives as a string and is parsed before the input is checked. A
			// non-numeric value throws here.
			int donum = Integer.parseInt(UserManager.getInstance().getGoldTip(
					this));
			// An empty count shows a prompt toast and sends nothing.
			if (!danum.equals("")) {
				// Sends only when the balance is positive and at least the typed count. Example:
				// with a balance of 10, a count of 10 is sent and 11 shows the shortage toast. A
				// count that is not a decimal int makes parseInt throw.
				if (donum > 0 && donum >= Integer.parseInt(danum)) {
					// The query carries the sender uid, the receiver from targetId and the count
					// as typed.
					String SendbeanUrl = "http://clientuser.portal.example/app_api/credit/presentCredit.html?"
							+ "mod=presentCredit&uid="
							+ userId
							+ "&receiverUid="
							+ targetId
							+ "&number=" + danum;
					// The dialog is shown before the request is queued. Nothing in this method
					// hides it again.
					progressHelper.showLoading(R.string.webview_load_title);
					GsonRequest<SendBeanBean> SendGsonRequest = new GsonRequest<SendBeanBean>(
							Request.Method.GET, SendbeanUrl, SendBeanBean.class,
							new SendBeanResponseListener(this),
							new SendBeanErrorListener(this));
					requestQueue.add(SendGsonRequest);
				} else {
					Toast.makeText(SendBeanActivity.this, "石榴数量不足",
							Toast.LENGTH_SHORT).show();
				}
				break;
			} else {
				Toast.makeText(SendBeanActivity.this, "请输入赠送石榴的数量",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
