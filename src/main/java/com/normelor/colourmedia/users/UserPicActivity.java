package com.normelor.colourmedia.users;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;

import java.io.InputStream;

/**
 * 裁剪头像：把所选图片（Intent data）居中裁成正方形并缩放，确认后上传。
 * 上传成功 setResult(2)。
 */
public class UserPicActivity extends Activity implements View.OnClickListener {

	/** 头像边长（像素） */
	private static final int AVATAR_SIZE = 200;

	static Bitmap croppedBitmap;
	Context context;
	LoadingDialogHelper dialogHelper;
	Handler handler = new AvatarUploadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut_pic);
		context = this;
		dialogHelper = new LoadingDialogHelper(context);
		findViewById(R.id.tv_cut_pic_cancel).setOnClickListener(this);
		findViewById(R.id.tv_cut_pic_ok).setOnClickListener(this);
		Bitmap source = null;
		try {
			InputStream in = getContentResolver().openInputStream(getIntent().getData());
			source = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (source == null) {
			Toast.makeText(context, "头像设置失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		int side = Math.min(source.getWidth(), source.getHeight());
		Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
				(source.getHeight() - side) / 2, side, side);
		croppedBitmap = Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true);
		((ImageView) findViewById(R.id.iv_cut_pic)).setImageBitmap(croppedBitmap);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_cut_pic_cancel) {
			finish();
		} else if (v.getId() == R.id.tv_cut_pic_ok) {
			dialogHelper.showLoading(R.string.user_datum_submit_uinfo, false);
			new AvatarUploadThread(this).start();
		}
	}
}
