/*
 * Removes a gold overlay window when its fade animation ends or is cancelled; the window manager
 * and view are captured at construction.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.view.View;
import android.view.WindowManager;

//监听金币框消失动画
class GoldDialogDismissListener implements com.nineoldandroids.animation.Animator.AnimatorListener{
	private final WindowManager windowManager;
	private final View dialogView;
	GoldDialogDismissListener(WindowManager windowManager,View dialogView){
		this.windowManager = windowManager;
		this.dialogView = dialogView;
	}
	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
		
	}
	
	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
		
	}
	
	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		try {
			windowManager.removeView(dialogView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
		// Cancelling an animator also triggers onAnimationEnd, so removeView can run twice. The
		// second call throws because the view is already detached, and the catch absorbs it.
		try {
			windowManager.removeView(dialogView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
