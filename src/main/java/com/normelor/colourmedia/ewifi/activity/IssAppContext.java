package com.normelor.colourmedia.ewifi.activity;

import android.app.Application;
import android.graphics.Bitmap;

import com.normelor.colourmedia.dragnews.ChannelDbHelper;
import com.normelor.colourmedia.ewifi.activity.image.ImageHelper;
import com.normelor.colourmedia.ewifi.im.IMContext;
import com.normelor.colourmedia.ewifi.im.RongCloudEvent;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.c.a.b.d_2;
import com.c.a.b.e_2;

import io.rong.imkit.RongIM;

import java.io.File;

public class IssAppContext extends Application {
	private static IssAppContext instance;
	private ChannelDbHelper dragNewsManager;

	public static IssAppContext getInstance() {
		return instance;
	}

	public ChannelDbHelper getDragNewsManager() {
		if (dragNewsManager == null)
			dragNewsManager = new ChannelDbHelper(instance);
		return dragNewsManager;
	}

	@Override
	public void onTerminate() {
		if (dragNewsManager != null) {
			dragNewsManager.close();
		}
		super.onTerminate();
	}

	public void clearPending() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		File cacheDir=new File(ImageHelper.imageCacheDir);
	
		com.c.a.b.c_2 options = new com.c.a.b.c_2.a()
				.b(true) 
				.c(true) 
				.a(com.c.a.b.a.g.IN_SAMPLE_INT).a(Bitmap.Config.RGB_565)
				.c(R.drawable.image_null)
							.d();
		
		e_2 config = new e_2.a(getApplicationContext()).a(options).b(3).a(480, 800)
				.a(480, 800, Bitmap.CompressFormat.PNG, 70, null).a(new com.c.a.a.b.a.f(2097152)).c(2097152).d(13)
				.a(new com.c.a.a.a.a.d(cacheDir)).e(50 * 1024 * 1024).f(1000)
				.a().a(new com.c.a.a.a.b.c_2()).a(com.c.a.b.a.m.LIFO).b().c();
		
		d_2.a().a(config);
		
		//初始化融云SDK
		RongIM.init(this);
		//初始化RongCloud事件
		RongCloudEvent.init(this);
		IMContext.init(this);
		
	}
}
