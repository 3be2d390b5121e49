// Stand-in for the feedback SDK's feedback screen (com.umeng.fb): a text box and a send button; a non-empty message is
// posted with the contact the app set (FeedbackAgent.setUserInfo) to the SDK's server, fb.umeng.example.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class ConversationActivity extends Activity {

	static final String CONTACT = "contact";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText text = new EditText(this);
		Button send = new Button(this);
		send.setText("发送");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(text);
		layout.addView(send);
		setContentView(layout);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String message = text.getText().toString().trim();
				if (message.length() == 0) {
					Toast.makeText(ConversationActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
					return;
				}
				@SuppressWarnings("unchecked")
				final Map<String, String> contact = (Map<String, String>) getIntent().getSerializableExtra(CONTACT);
				new Thread() {
					@Override
					public void run() {
						post(message, contact);
					}
				}.start();
				Toast.makeText(ConversationActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	static void post(String message, Map<String, String> contact) {
		try {
			StringBuilder body = new StringBuilder("content=").append(URLEncoder.encode(message, "UTF-8"));
			if (contact != null) {
				for (Map.Entry<String, String> e : contact.entrySet()) {
					if (e.getValue() != null) {
						body.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(e.getValue(), "UTF-8"));
					}
				}
			}
			HttpURLConnection c = (HttpURLConnection) new URL("http://fb.umeng.example/feedback").openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			c.getOutputStream().write(body.toString().getBytes("UTF-8"));
			c.getResponseCode();
			c.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
