// Stand-in for the IM SDK's chat screen (io.rong.imkit.fragment.ConversationFragment), placed by the app's
// activity_im_conversation layout. It reads the conversation from its activity's data,
// rong://<package>/conversation/<type>?targetId=..&title=.., lists that conversation's messages from the in-memory
// client with the senders' names from RongIM's user-info provider, and sends the typed text as a TextMessage.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.util.Locale;

public class ConversationFragment extends Fragment implements View.OnClickListener {
	private RongIMClient.ConversationType type;
	private String targetId;
	private ArrayAdapter<String> adapter;
	private EditText input;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		android.net.Uri data = getActivity().getIntent().getData();
		type = RongIMClient.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
		targetId = data.getQueryParameter("targetId");
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(getActivity());
		input = new EditText(getActivity());
		bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(getActivity());
		send.setText("Send");
		send.setOnClickListener(this);
		bar.addView(send);
		root.addView(bar);
		showMessages();
		return root;
	}

	@Override
	public void onClick(View v) {
		String text = input.getText().toString();
		if (text.length() > 0) {
			RongIM.getInstance().getRongIMClient().sendMessage(type, targetId, new TextMessage(text), null);
			input.setText("");
			showMessages();
		}
	}

	private void showMessages() {
		adapter.clear();
		for (RongIMClient.Message message : RongIM.getInstance().getRongIMClient().getHistoryMessages(type, targetId)) {
			RongIMClient.UserInfo sender = RongIM.getGetUserInfoProvider() == null ? null
					: RongIM.getGetUserInfoProvider().getUserInfo(message.getSenderUserId());
			String text = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "";
			adapter.add((sender == null ? message.getSenderUserId() : sender.getName()) + ": " + text);
		}
	}
}
