package com.normelor.colourmedia.ewifi.activity;

import static com.normelor.colourmedia.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.bean.IMFriendMessageBean;
import com.normelor.colourmedia.ewifi.discover.MineFragment;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** Friends and conversations, the friend detail and sending gold. */
@RunWith(RobolectricTestRunner.class)
public class IMFriendsTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    private State.User me;
    private State.User friend;

    @Before
    public void loggedInWithAFriend() {
        CryptAES.init();
        me = stub.state().addUser("13800000021", "secret21");
        friend = stub.state().addUser("13800000022", "secret22");
        friend.nick = "Bob";
        stub.state().befriend(me, friend);
        PrefsUtils.putBoolean(app, "isUserLogin", true);
        PrefsUtils.putInt(app, "user_uid", me.uid);
        PrefsUtils.putString(app, "rong_user_token", String.valueOf(me.uid));
        MineFragment.rongConnected = false;
        IMFriendOrganizationActivity.needsRefresh = false;
    }

    @Test
    public void friendsPageConnectsTheImListsFriendsAndRefreshesConversations() {
        ActivityController<IMFriendOrganizationActivity> controller =
                Robolectric.buildActivity(IMFriendOrganizationActivity.class).setup();
        assertTrue(MineFragment.rongConnected);
        // the customer-service row first, then the server's friends, cached for the chat screen
        await(() -> PrefsUtils.getString2(app, "friend_list", "").contains("Bob"));
        ListView friends = (ListView) controller.get().findViewById(R.id.lv_friend);
        assertEquals(2, friends.getAdapter().getCount());

        RongIM.getInstance().getRongIMClient().receiveMessage(RongIMClient.ConversationType.PRIVATE,
                String.valueOf(friend.uid), new TextMessage("hi"));
        assertEquals(1, RongIM.getInstance().getConversationList().size());
        controller.destroy();
        // the receiver is gone with the screen
        app.sendBroadcast(new Intent("action_16wifi_im_receive_message"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void friendDetailDeletesTheFriendAndReturns100() {
        Intent intent = new Intent().putExtra("uid", String.valueOf(friend.uid)).putExtra("nick", "Bob")
                .putExtra("detail", "").putExtra("dateline", "").putExtra("headphoto", "").putExtra("sex", "0")
                .putExtra("lv", "1").putExtra("city", "3201").putExtra("ww", "0");
        IMUserinfoDetailActivity detail = Robolectric.buildActivity(IMUserinfoDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.tv_detele).performClick();
        await(detail::isFinishing);
        assertEquals(100, shadowOf(detail).getResultCode());
        assertTrue(stub.state().friendsOf(me).isEmpty());
    }

    @Test
    public void sendingGoldIsRefusedOverTheBalanceThenMovesItAndOpensTheChat() {
        stub.state().addGold(me, 50, "test");
        PrefsUtils.putString(app, "user_gold_tip", "50");
        Intent intent = new Intent().putExtra("nick", "Bob").putExtra("targetId", String.valueOf(friend.uid));
        SendBeanActivity send = Robolectric.buildActivity(SendBeanActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.et_num)).setText("80");
        send.findViewById(R.id.tv_send).performClick();
        assertEquals("石榴数量不足", ShadowToast.getTextOfLatestToast());

        RongIM.connect(String.valueOf(me.uid), new RongIMClient.ConnectCallback() {
            public void onSuccess(String userId) {
            }

            public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
            }
        });
        ((EditText) send.findViewById(R.id.et_num)).setText("20");
        ((EditText) send.findViewById(R.id.et_content)).setText("for you");
        send.findViewById(R.id.tv_send).performClick();
        await(send::isFinishing);
        assertEquals(30, stub.state().gold(me.uid));
        assertEquals(IMConversationActivity.class.getName(),
                shadowOf(send).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendingTheWholeGoldBalanceIsAllowed() {
        stub.state().addGold(me, 50, "test");
        PrefsUtils.putString(app, "user_gold_tip", "50");
        Intent intent = new Intent().putExtra("nick", "Bob").putExtra("targetId", String.valueOf(friend.uid));
        SendBeanActivity send = Robolectric.buildActivity(SendBeanActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.et_num)).setText("50");
        send.findViewById(R.id.tv_send).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isFinishing());
        assertEquals(0, stub.state().gold(me.uid));
    }

    @Test
    public void aFriendWithAnEmptyNickIsListedUnderHash() {
        friend.nick = "";
        ActivityController<IMFriendOrganizationActivity> controller =
                Robolectric.buildActivity(IMFriendOrganizationActivity.class).setup();
        ListView friends = (ListView) controller.get().findViewById(R.id.lv_friend);
        await(() -> friends.getAdapter() != null);
        assertEquals(2, friends.getAdapter().getCount());
        IMFriendMessageBean last = (IMFriendMessageBean) friends.getAdapter().getItem(1);
        assertEquals(String.valueOf(friend.uid), last.getUid());
        assertEquals("#", last.getSortLetters());
        controller.destroy();
    }
}
