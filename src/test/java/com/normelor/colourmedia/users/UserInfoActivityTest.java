package com.normelor.colourmedia.users;

import static com.normelor.colourmedia.users.UsersTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.users.UsersTestSupport.loggedIn;
import static com.normelor.colourmedia.users.UsersTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.view.View;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.users.api.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.State;

/** The account centre. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private State.User user;

    private UserInfoActivity open() {
        user = stub.state().addUser("13800000001", "secret01");
        app();
        loggedIn(user);
        prefs().edit().putString("user_nickname", "Ann").putString("user_birth", "1990-1-5")
                .putString("user_email", "ann@mail.example").putInt("location_city", 1101).commit();
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    private View row(UserInfoActivity activity, int position) {
        return activity.infoListView.getAdapter().getView(position, null, activity.infoListView);
    }

    @Test
    public void rowsComeFromPrefsAndGenderIsSavedOnTheServer() {
        UserInfoActivity activity = open();
        assertEquals(8, activity.infoListView.getAdapter().getCount());
        assertEquals("Ann", ((TextView) row(activity, 0).findViewById(R.id.tv_user_info_name)).getText().toString());

        activity.showGenderDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // male and female only: item n is sex n + 1
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        final String female = activity.getString(R.string.user_datum_gender_w);
        await(() -> female.equals(prefs().getString("user_gender", null)));
        assertEquals("2", user.sex);
        // the other fields go along unchanged
        assertEquals("1990-1-5", user.birth);
        assertEquals("ann@mail.example", user.email);
    }

    @Test
    public void birthdayPickerSavesTheDate() {
        UserInfoActivity activity = open();
        new DateSetListener(activity).onDateSet(null, 1991, 2, 7);
        await(() -> "1991-3-7".equals(prefs().getString("user_birth", null)));
        assertEquals("1991-3-7", user.birth);
    }

    @Test
    public void addressRowOpensTheCityPickerToSendTheChange() {
        UserInfoActivity activity = open();
        activity.infoListView.performItemClick(row(activity, 6), 6, 6);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserAddressAcitvity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("Ann", next.getStringExtra("nick"));
    }

    @Test
    public void logoutAsksThenClearsTheUser() {
        UserInfoActivity activity = open();
        // never signed in to the hotspot: no net_isLogin, no portal logout
        activity.findViewById(R.id.tv_user_info_quit).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(prefs().getBoolean("isUserLogin", true));
        assertEquals(0, prefs().getInt("user_uid", -1));
    }

    @Test
    public void savedHeadPhotoIsShown() throws Exception {
        user = stub.state().addUser("13800000001", "secret01");
        loggedIn(user);
        File photo = new File(UserManager.getInstance().getAvatarPath(app()));
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ImageView avatar = (ImageView) activity.findViewById(R.id.iv_user_info_photo);
        assertEquals(4, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void avatarFromTheAlbumGoesToTheCutScreen() {
        UserInfoActivity activity = open();
        activity.findViewById(R.id.iv_user_info_photo).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.lv_share_menu);
        menu.performItemClick(null, 0, 0);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent cut = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserPicActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(photo, cut.getData());
    }
}
