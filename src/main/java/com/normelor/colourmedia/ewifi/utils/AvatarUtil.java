package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.normelor.colourmedia.users.api.UserManager;

public class AvatarUtil {

	/**
	 * The saved avatar of the logged-in user; null when there is none.
	 */
	public static Bitmap getUserAvatar(Context context) {
		return BitmapFactory.decodeFile(UserManager.getInstance().getAvatarPath(context));
	}

	public Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
