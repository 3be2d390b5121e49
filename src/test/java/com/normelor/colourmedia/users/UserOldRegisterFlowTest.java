package com.normelor.colourmedia.users;

import static com.normelor.colourmedia.users.UsersTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.CustomDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/** The old two-step registration on api.php. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserOldRegisterFlowTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private UserCodeActivity open(String phone) {
        app();
        UserCodeActivity activity = Robolectric.buildActivity(UserCodeActivity.class,
                new Intent(app(), UserCodeActivity.class).putExtra("type", 0)).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_register_phone)).setText(phone);
        activity.findViewById(R.id.tv_user_register_submit).performClick();
        return activity;
    }

    @Test
    public void codeThenRegistrationOpensLoginWithTheNewAccount() {
        final UserCodeActivity codeScreen = open("13700000003");
        await(() -> shadowOf(codeScreen).peekNextStartedActivity() != null);
        Intent step2 = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(UserRegActivity.class.getName(), step2.getComponent().getClassName());
        assertEquals("13700000003", step2.getStringExtra("phone"));

        final UserRegActivity reg = Robolectric.buildActivity(UserRegActivity.class, step2).setup().get();
        ((EditText) reg.findViewById(R.id.et_user_password_verify)).setText(stub.state().code("13700000003"));
        ((EditText) reg.findViewById(R.id.et_user_password_password)).setText("abc123");
        reg.findViewById(R.id.tv_user_password_submit).performClick();
        await(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent login = shadowOf(reg).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13700000003", login.getStringExtra("username"));
        assertEquals("abc123", login.getStringExtra("password"));
        State.User u = stub.state().userByPhone("13700000003");
        assertNotNull(u);
        assertEquals("abc123", u.password);
        reg.stopCountdown();
    }

    @Test
    public void forgotPasswordInTheRegisteredDialogShowsTheFindPasswordField() {
        stub.state().addUser("13800000001", "secret01");
        final UserCodeActivity activity = open("13800000001");
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(View.VISIBLE, activity.findPasswordLayout.getVisibility());
        assertEquals(View.GONE, activity.registerLayout.getVisibility());
        assertEquals(1, activity.userType);
    }

    @Test
    public void showPasswordKeepsATextInputTypeWithTheKeyboard() {
        final UserCodeActivity codeScreen = open("13700000004");
        await(() -> shadowOf(codeScreen).peekNextStartedActivity() != null);
        UserRegActivity reg = Robolectric.buildActivity(UserRegActivity.class,
                shadowOf(codeScreen).getNextStartedActivity()).setup().get();
        EditText password = (EditText) reg.findViewById(R.id.et_user_password_password);
        password.setText("abc123");
        reg.findViewById(R.id.btn_user_password_show).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                password.getInputType());
        assertEquals("abc123", password.getText().toString());
        reg.stopCountdown();
    }
}
