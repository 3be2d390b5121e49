package com.normelor.colourmedia.ewifi.utils;

import android.view.View;
import android.view.WindowManager;

//监听金币框消失动画
class GoldDialogDismissListener implements com.b.a.a.a_2{
	private final WindowManager windowManager;
	private final View dialogView;
	GoldDialogDismissListener(WindowManager windowManager,View dialogView){
		this.windowManager = windowManager;
		this.dialogView = dialogView;
	}
	@Override
	public void a(com.b.a.a animation) {
		
	}
	
	@Override
	public void b(com.b.a.a animation) {
		
	}
	
	@Override
	public void c(com.b.a.a animation) {
		try {
			windowManager.removeView(dialogView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void d(com.b.a.a animation) {
		try {
			windowManager.removeView(dialogView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
