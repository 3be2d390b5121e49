package com.normelor.colourmedia.users;

import static com.normelor.colourmedia.users.UsersTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.State;

/** A friend's details from the invitations list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserFriendActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void theFriendsProfileIsShown() {
        State.User friend = stub.state().addUser("13800000002", "secret02");
        friend.nick = "Zed";
        friend.detail = "hello";
        friend.sex = "2";
        app();
        Intent intent = new Intent(app(), UserFriendActivity.class).putExtra("user_name", "13800000002")
                .putExtra("date", "2015-06-01");
        final UserFriendActivity activity = Robolectric.buildActivity(UserFriendActivity.class, intent).setup().get();
        final TextView nick = (TextView) activity.findViewById(R.id.tv_user_friend_nick);
        await(() -> "Zed".equals(nick.getText().toString()));
        assertEquals("hello", ((TextView) activity.findViewById(R.id.tv_user_friend_intro)).getText().toString());
        assertEquals(activity.getString(R.string.user_datum_gender_w),
                ((TextView) activity.findViewById(R.id.tv_user_friend_gender)).getText().toString());
        assertEquals("13800000002", ((TextView) activity.findViewById(R.id.tv_user_friend_phone)).getText().toString());
        assertEquals("2015-06-01", ((TextView) activity.findViewById(R.id.tv_user_friend_date)).getText().toString());
    }
}
