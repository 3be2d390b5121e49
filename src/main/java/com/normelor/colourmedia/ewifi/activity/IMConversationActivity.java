/*
 * Opens a chat screen for one contact. onCreate reads the target id, title, photo and type from
 * extras, then initConversation rewrites the intent data into a conversation URI before inflating
 * the layout. When no targetId extra is present, the target comes from the incoming URI, and its
 * nick and photo are looked up in a friend list cached as JSON in preferences. The local user and
 * the contact are kept as two UserInfo entries that findUserInfo searches, and a user-info
 * provider is registered with RongIM.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IMConversationActivity extends FragmentActivity {

	private ArrayList<UserInfo> userInfos;
	private List<FriendInfo> friendList;
	private String targetId;
	private String photo;
	private String title;
	private Intent intent;
	private String conversationType = "private";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		// getStringExtra returns null for missing keys rather than throwing, so any missing extra
		// leaves its field null. This includes conversationType, which loses its "private"
		// default.
		try {
			targetId = intent.getStringExtra("targetId");
			title = intent.getStringExtra("title");
			photo = intent.getStringExtra("photo");
			conversationType = intent.getStringExtra("type");
		} catch (Exception e) {

			e.printStackTrace();
		}

		initConversation();

	}

	/**
	 * 构造会话Uri并初始化界面与用户信息
	 */
	private void initConversation() {
		// A null targetId means the contact must come from the incoming intent's data URI, so that
		// URI has to be present here.
		if (null == targetId) {
			// 从Uri中取聊天对象，并在好友列表中查找其昵称与头像
			targetId = intent.getData().getQueryParameter("targetId");
			friendList = new ArrayList<IMConversationActivity.FriendInfo>();
			loadFriendList();
			// Stops at the first friend whose uid matches. If none matches, title and photo keep
			// the values read from the extras.
			for (int i = 0; i < friendList.size(); i++) {
				if (friendList.get(i).getUid().equals(targetId)) {
					title = friendList.get(i).getNick();
					photo = friendList.get(i).getHeadPhoto();
					break;
				}
			}
			// The conversation type is the incoming URI's last path segment, upper-cased; for
			// example, a segment "private" becomes "PRIVATE".
			getIntent()
					.setData(
							Uri.parse("rong://com.normelor.colourmedia.ewifi.nanjing")
									.buildUpon()
									.appendPath("conversation")
									.appendPath(
											intent.getData()
													.getLastPathSegment()
													.toUpperCase())
									.appendQueryParameter("targetId", targetId)
									.appendQueryParameter("title", title)
									.build());
		} else {
			// 根据Intent传入的参数构造会话Uri
			getIntent()
					.setData(
							Uri.parse("rong://com.normelor.colourmedia.ewifi.nanjing")
									.buildUpon()
									.appendPath("conversation")
									.appendPath(conversationType)
									.appendQueryParameter("targetId", targetId)
									.appendQueryParameter("title", title)
									.build());
		}
		setContentView(R.layout.activity_im_conversation);
		findViewById(R.id.home_back).setVisibility(View.VISIBLE);
		findViewById(R.id.home_back).setOnClickListener(
				new IMConversationFinishClickListener(IMConversationActivity.this));
		TextView textView = (TextView) findViewById(R.id.home_title);
		textView.setText(title);

		// The local user's id, name and photo come from preferences, with 0 and empty strings when
		// they are absent.
		int uid = PrefsUtils.getInt2(IMConversationActivity.this, "user_uid", 0);
		String nick = PrefsUtils.getString2(IMConversationActivity.this, "user_name", "");
		// This local variable hides the photo field; this.photo below still refers to the
		// contact's photo.
		String photo = PrefsUtils.getString2(IMConversationActivity.this, "user_photo", "");
		userInfos = new ArrayList<UserInfo>();
		UserInfo mine = new UserInfo(String.valueOf(uid), nick, photo);
		UserInfo you = new UserInfo(targetId, title, this.photo);
		userInfos.add(mine);
		userInfos.add(you);
		
		RongIM.setGetUserInfoProvider(new IMConversationUserInfoProvider(
				IMConversationActivity.this), false);
	}

	private void loadFriendList() {
		try {
			String response = PrefsUtils.getString2(IMConversationActivity.this, "friend_list", "");
			// An empty or malformed string makes the JSONArray constructor throw. The catch
			// swallows that and leaves friendList empty, so no nick or photo is found.
			JSONArray jsonArray = new JSONArray(response);
			if (null != jsonArray && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					FriendInfo info = new FriendInfo();
					// optString returns "" for a missing key, so an entry without a uid never
					// matches a non-empty targetId.
					info.setUid(jsonArray.getJSONObject(i).optString("uid"));
					info.setNick(jsonArray.getJSONObject(i).optString("nick"));
					info.setHeadPhoto(jsonArray.getJSONObject(i).optString(
							"headphoto"));
					friendList.add(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public UserInfo findUserInfo(String userId) {
		// Returns null for an empty id and before initConversation has built the list.
		if (TextUtils.isEmpty(userId) || userInfos == null) {
			return null;
		}
		// The list holds only two entries: the local user first, then the contact.
		for (UserInfo userInfo : userInfos) {
			if (userId.equals(userInfo.getUserId())) {
				return userInfo;
			}
		}
		return null;
	}

	private class FriendInfo {
		private String uid;
		private String nick;
		private String headPhoto;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getNick() {
			return nick;
		}

		public void setNick(String nick) {
			this.nick = nick;
		}

		public String getHeadPhoto() {
			return headPhoto;
		}

		public void setHeadPhoto(String headPhoto) {
			this.headPhoto = headPhoto;
		}
	}

}
