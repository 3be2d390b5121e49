// Stand-in for the IM SDK's client (io.rong.imlib): a small in-memory messaging service. connect succeeds for any
// non-empty token; sent and received messages are kept per conversation, newest conversation first.
package io.rong.imlib;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RongIMClient {

	public enum ConversationType {
		PRIVATE, CUSTOMER_SERVICE
	}

	public interface ConnectCallback {
		void onSuccess(String userId);

		void onError(ErrorCode errorCode);

		enum ErrorCode {
			TOKEN_INCORRECT
		}
	}

	public interface SendMessageCallback {
		void onSuccess(int messageId);

		void onError(int messageId);
	}

	public interface OnReceiveMessageListener {
		void onReceived(Message message, int left);
	}

	public static class UserInfo {
		private final String userId;
		private final String name;
		private final String portraitUri;

		public UserInfo(String userId, String name, String portraitUri) {
			this.userId = userId;
			this.name = name;
			this.portraitUri = portraitUri;
		}

		public String getUserId() {
			return userId;
		}

		public String getName() {
			return name;
		}
	}

	public static abstract class MessageContent {
	}

	public static class Message {
		private final int messageId;
		private final ConversationType conversationType;
		private final String targetId;
		private final String senderUserId;
		private final MessageContent content;
		private final long sentTime;

		Message(int messageId, ConversationType conversationType, String targetId, String senderUserId,
				MessageContent content) {
			this.messageId = messageId;
			this.conversationType = conversationType;
			this.targetId = targetId;
			this.senderUserId = senderUserId;
			this.content = content;
			this.sentTime = System.currentTimeMillis();
		}

		public int getMessageId() {
			return messageId;
		}

		public ConversationType getConversationType() {
			return conversationType;
		}

		public String getTargetId() {
			return targetId;
		}

		public String getSenderUserId() {
			return senderUserId;
		}

		public MessageContent getContent() {
			return content;
		}

		public long getSentTime() {
			return sentTime;
		}
	}

	public static class Conversation {
		private final ConversationType conversationType;
		private final String targetId;
		private Message latestMessage;
		private final List<Message> messages = new ArrayList<Message>();
		private int unreadCount;

		Conversation(ConversationType conversationType, String targetId) {
			this.conversationType = conversationType;
			this.targetId = targetId;
		}

		public String getTargetId() {
			return targetId;
		}

		public long getSentTime() {
			return latestMessage.getSentTime();
		}

		public MessageContent getLatestMessage() {
			return latestMessage.getContent();
		}

		public String getSenderUserId() {
			return latestMessage.getSenderUserId();
		}
	}

	private String userId;
	private int lastMessageId;
	private final List<Conversation> conversations = new ArrayList<Conversation>();
	private OnReceiveMessageListener receiveMessageListener;

	/** The user id is the token up to its first ':' (the whole token if it has none). */
	public void connect(String token, ConnectCallback callback) {
		if (TextUtils.isEmpty(token)) {
			callback.onError(ConnectCallback.ErrorCode.TOKEN_INCORRECT);
			return;
		}
		int end = token.indexOf(':');
		String id = end < 0 ? token : token.substring(0, end);
		synchronized (this) {
			userId = id;
		}
		callback.onSuccess(id);
	}

	/** Adds the message to the conversation with targetId; before connect it fails and returns null. */
	public Message sendMessage(ConversationType type, String targetId, MessageContent content,
			SendMessageCallback callback) {
		Message message;
		synchronized (this) {
			message = userId == null ? null : addMessage(type, targetId, userId, content);
		}
		if (callback != null) {
			if (message == null) {
				callback.onError(-1);
			} else {
				callback.onSuccess(message.getMessageId());
			}
		}
		return message;
	}

	/**
	 * Delivers an incoming message from senderUserId (for tests and runs): it is added, unread, to the conversation
	 * with that user and handed to the receive listener.
	 */
	public Message receiveMessage(ConversationType type, String senderUserId, MessageContent content) {
		Message message;
		OnReceiveMessageListener listener;
		synchronized (this) {
			message = addMessage(type, senderUserId, senderUserId, content);
			findConversation(type, senderUserId).unreadCount++;
			listener = receiveMessageListener;
		}
		if (listener != null) {
			listener.onReceived(message, 0);
		}
		return message;
	}

	public synchronized void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveMessageListener = listener;
	}

	public synchronized List<Conversation> getConversationList() {
		return new ArrayList<Conversation>(conversations);
	}

	/** The messages of one conversation, oldest first (empty when there is none). */
	public synchronized List<Message> getHistoryMessages(ConversationType type, String targetId) {
		Conversation conversation = findConversation(type, targetId);
		return conversation == null ? new ArrayList<Message>() : new ArrayList<Message>(conversation.messages);
	}

	public synchronized int getUnreadCount(ConversationType type, String targetId) {
		Conversation conversation = findConversation(type, targetId);
		return conversation == null ? 0 : conversation.unreadCount;
	}

	private Message addMessage(ConversationType type, String targetId, String senderUserId, MessageContent content) {
		Conversation conversation = findConversation(type, targetId);
		if (conversation == null) {
			conversation = new Conversation(type, targetId);
		} else {
			conversations.remove(conversation);
		}
		conversations.add(0, conversation);
		conversation.latestMessage = new Message(++lastMessageId, type, targetId, senderUserId, content);
		conversation.messages.add(conversation.latestMessage);
		return conversation.latestMessage;
	}

	private Conversation findConversation(ConversationType type, String targetId) {
		for (Conversation conversation : conversations) {
			if (conversation.conversationType == type && conversation.targetId.equals(targetId)) {
				return conversation;
			}
		}
		return null;
	}
}
