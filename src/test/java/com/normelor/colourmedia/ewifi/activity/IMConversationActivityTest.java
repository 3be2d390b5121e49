package com.normelor.colourmedia.ewifi.activity;

import static org.junit.Assert.assertEquals;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IMConversationActivityTest {

    @Before
    public void connect() {
        PrefsUtils.putInt(RuntimeEnvironment.getApplication(), "user_uid", 10001);
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "user_name", "Me");
        RongIM.connect("10001", new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
            }
        });
    }

    @Test
    public void chatWithAFriendShowsTheTitleAndSendsTheTypedText() {
        Intent intent = new Intent().putExtra("targetId", "10002").putExtra("title", "Friend").putExtra("type", "private");
        IMConversationActivity activity = Robolectric.buildActivity(IMConversationActivity.class, intent).setup().get();
        assertEquals("Friend", ((TextView) activity.findViewById(R.id.home_title)).getText().toString());
        ViewGroup chat = (ViewGroup) activity.findViewById(R.id.conversation);
        ViewGroup bar = (ViewGroup) ((ViewGroup) chat.getChildAt(0)).getChildAt(1);
        ((EditText) bar.getChildAt(0)).setText("hello");
        ((Button) bar.getChildAt(1)).performClick();
        RongIMClient.Message sent = RongIM.getInstance().getRongIMClient()
                .getHistoryMessages(RongIMClient.ConversationType.PRIVATE, "10002").get(0);
        assertEquals("hello", ((TextMessage) sent.getContent()).getContent());
        assertEquals("10001", sent.getSenderUserId());
        // the user-info provider answers for both sides of the chat
        assertEquals("Me", RongIM.getGetUserInfoProvider().getUserInfo("10001").getName());
        assertEquals("Friend", RongIM.getGetUserInfoProvider().getUserInfo("10002").getName());
    }

    @Test
    public void aRongLinkTakesTitleFromTheCachedFriendList() {
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "friend_list",
                "[{\"uid\":\"10003\",\"nick\":\"Linked\",\"headphoto\":\"\"}]");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.normelor.colourmedia.ewifi.nanjing/conversation/private?targetId=10003"));
        IMConversationActivity activity = Robolectric.buildActivity(IMConversationActivity.class, intent).setup().get();
        assertEquals("Linked", ((TextView) activity.findViewById(R.id.home_title)).getText().toString());
    }
}
