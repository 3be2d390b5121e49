package com.normelor.colourmedia.users;

import static com.normelor.colourmedia.users.UsersTestSupport.app;
import static com.normelor.colourmedia.StubServerRule.await;
import static com.normelor.colourmedia.users.UsersTestSupport.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.users.api.UserManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.State;

/** Crop and upload the avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPicActivityTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void croppedPhotoIsUploadedAndStoredAsTheAvatar() throws Exception {
        final State.User u = stub.state().addUser("13800000001", "secret01");
        app();
        loggedIn(u);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(ImageHelper.portraitDir).mkdirs();
        File picked = new File(app().getCacheDir(), "picked.jpg");
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(picked);
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        Intent intent = new Intent(app(), UserPicActivity.class).setData(Uri.fromFile(picked));
        final UserPicActivity activity = Robolectric.buildActivity(UserPicActivity.class, intent).setup().get();
        assertEquals(200, UserPicActivity.croppedBitmap.getWidth());
        assertEquals(200, UserPicActivity.croppedBitmap.getHeight());
        activity.findViewById(R.id.tv_cut_pic_ok).performClick();
        await(activity::isFinishing);
        assertEquals(2, shadowOf(activity).getResultCode());
        assertNotNull(u.photo);
        assertTrue(u.headphoto.endsWith(u.uid + ".jpg"));
        assertTrue(new File(UserManager.getInstance().getAvatarPath(app())).exists());
    }
}
