package com.normelor.colourmedia.users;

import static com.normelor.colourmedia.users.UsersTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.users.UsersTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.shopping.utils.CryptAES;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** Register with an SMS code and an invite code; find a password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserRegisterActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private UserRegisterActivity open(int type) {
        return open(type, 0);
    }

    private UserRegisterActivity open(int type, int flag) {
        app();
        return Robolectric.buildActivity(UserRegisterActivity.class,
                new Intent(app(), UserRegisterActivity.class).putExtra("type", type).putExtra("flag", flag)).setup().get();
    }

    private void requestCode(UserRegisterActivity activity, final String phone) {
        ((EditText) activity.findViewById(R.id.et_register_phone_check)).setText(phone);
        activity.findViewById(R.id.ll_register_verify_time).performClick();
        await(() -> stub.state().code(phone) != null);
    }

    private void submit(UserRegisterActivity activity, String code, String password) {
        ((EditText) activity.findViewById(R.id.et_user_checkcode)).setText(code);
        ((EditText) activity.findViewById(R.id.et_user_password_check)).setText(password);
        activity.findViewById(R.id.tv_check_finish).performClick();
    }

    @Test
    public void registerThenInviteCodeLogsTheNewUserIn() {
        State.User inviter = stub.state().addUser("13800000009", "secret09");
        final UserRegisterActivity activity = open(0);
        requestCode(activity, "13700000001");
        submit(activity, stub.state().code("13700000001"), "abc123");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInviteActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        final UserInviteActivity invite = Robolectric.buildActivity(UserInviteActivity.class, next).setup().get();
        ((EditText) invite.findViewById(R.id.user_invite_code)).setText(inviter.invitepin);
        invite.findViewById(R.id.tv_user_invite_submit).performClick();
        await(invite::isFinishing);
        State.User u = stub.state().userByPhone("13700000001");
        assertNotNull(u);
        assertEquals("abc123", u.password);
        assertEquals(inviter.uid, u.invitedBy);
        assertTrue(prefs().getBoolean("isUserLogin", false));
        assertEquals(u.uid, prefs().getInt("user_uid", 0));
        assertEquals("13700000001", prefs().getString("user_name", null));
    }

    @Test
    public void aRegisteredPhoneGetsTheAlreadyRegisteredDialog() {
        stub.state().addUser("13800000001", "secret01");
        UserRegisterActivity activity = open(0);
        ((EditText) activity.findViewById(R.id.et_register_phone_check)).setText("13800000001");
        activity.findViewById(R.id.ll_register_verify_time).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof com.normelor.colourmedia.ewifi.view.LoadingDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.normelor.colourmedia.ewifi.view.CustomDialog);
        assertTrue(activity.verifyTimeLayout.isEnabled());
    }

    @Test
    public void findPasswordSetsANewPassword() {
        final State.User u = stub.state().addUser("13800000001", "secret01");
        final UserRegisterActivity activity = open(1);
        requestCode(activity, "13800000001");
        submit(activity, stub.state().code("13800000001"), "newpass1");
        await(activity::isFinishing);
        assertEquals("newpass1", u.password);
        assertEquals(u.uid, prefs().getInt("user_uid", 0));
        assertEquals("newpass1", CryptAES.decrypt(CryptAES.encryptKey, prefs().getString("user_password", null)));
    }

    @Test
    public void registeringFromTheGuideGoesOnToTheMainScreen() {
        final UserRegisterActivity activity = open(0, 3);
        requestCode(activity, "13700000001");
        submit(activity, stub.state().code("13700000001"), "abc123");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        final UserInviteActivity invite = Robolectric.buildActivity(UserInviteActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        invite.findViewById(R.id.tv_user_invite_submit).performClick();
        await(invite::isFinishing);
        assertEquals(com.normelor.colourmedia.ewifi.activity.UpdateMainActivity.class.getName(),
                shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }
}
