/*
 * Builds a signed credit request URL and shows a short overlay window with a gold amount. Each
 * show method inflates the layout as a system window at the bottom centre and fills in the amount.
 * It then starts the animation in hideGoldDialog right away, and that animation's listener removes
 * the window when it finishes. The static fields are overwritten by every show call, so the
 * removal path is given its own view and window manager as arguments instead.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.users.api.CommonUtils;
import com.normelor.colourmedia.users.api.UserManager;

public class GoldDialog {
	public static WindowManager windowManager;
	public static WindowManager.LayoutParams layoutParams;
	public static View dialogView;
	/**
	 * Returns the URL only and sends nothing. uid comes from preferences with a default of 0. The
	 * sign is an MD5 over fid, gid, amount and uid joined without separators, e.g. fid "1", gid
	 * "2", amount "10" and uid 5 hash the text "12105".
	 */
	public static String requestAddCredit(Context mContext, String fid, String gid, String amount) {
		int uid = PrefsUtils.getInt2(mContext,"user_uid",0);//获取用户
		String sign = null;
		// With no stored uid, sign stays null and the string concatenation below writes the text
		// "null" as the sign value.
		if(uid != 0){
			sign = CommonUtils.md5(fid + gid + amount + String.valueOf(uid));
		}
		String[] params = {"mod=downtocredit",
		                   "&fid=" + fid,
				           "&gid=" + gid,
				           "&uid=" + String.valueOf(uid),
				           "&amount=" + amount,
				           "&sign=" + sign
				           };//组合参数
		String request_url = UserManager.getInstance().buildSignedUrl("http://clientuser.samplewifi.example/app_api/credit/addCredit.html", params);
		return request_url;
	}
	//隐藏金币框
	public static void hideGoldDialog(final View dialogView,final WindowManager windowManager,final View sView)
    {
		// The slide plays first and the fade second, and the listener sits on the fade, so the
		// window is removed only after both steps.
		com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
		//y轴移动动画    
        com.nineoldandroids.animation.ObjectAnimator ra = com.nineoldandroids.animation.ObjectAnimator.ofFloat(dialogView, "translationY", new float[]{200,0});    
        ra.setDuration(500);  
        //透明度动画    
        com.nineoldandroids.animation.ObjectAnimator ua = com.nineoldandroids.animation.ObjectAnimator.ofFloat(dialogView, "alpha", new float[]{1f,0});    
        ua.setDuration(800); 
        // sView is the whole inflated window, while the animated dialogView is only its inner
        // layout.
        ua.addListener(new GoldDialogDismissListener(windowManager,sView));
        //动画集合    
        animatorSet.play(ra).before(ua);
        // The set's duration is applied to every child, replacing the 500 and 800 set above, so
        // the sequence lasts about one second.
        animatorSet.setDuration(500);    
		animatorSet.start();  
    }
	//金币框主体
	public static void showGoldDialog(Context context,String gold_num) {
		try {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams();
			// The overlay never takes key focus and lets touches outside it pass to the windows
			// beneath, so the app behind keeps working.
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;  
			// This is a system window type. If the app may not add such windows, addView throws,
			// the catch only logs it, and nothing is shown.
			layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
			layoutParams.format = 1;
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_gold, null);
			windowManager.addView(dialogView, layoutParams);
			LinearLayout ll_add_gold = (LinearLayout) dialogView.findViewById(R.id.ll_add_gold);
			TextView tv_gold_num = (TextView) dialogView.findViewById(R.id.tv_gold_num);
			tv_gold_num.setText(gold_num);
			hideGoldDialog(ll_add_gold,windowManager,dialogView);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	//切图金币框主体
	public static void showGoldDialogWithImage(Context context,String gold_num) {
		try {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams();
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;  
			layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
			layoutParams.format = 1;
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_gold, null);
			windowManager.addView(dialogView, layoutParams);
			LinearLayout ll_add_gold = (LinearLayout) dialogView.findViewById(R.id.ll_add_gold);
			TextView tv_gold_num = (TextView) dialogView.findViewById(R.id.tv_gold_num);
			ImageView iv_gold = (ImageView) dialogView.findViewById(R.id.iv_gold);
			// Unlike showGoldDialog, the icon and panel backgrounds are replaced before the amount
			// is set and the animation starts.
			iv_gold.setBackgroundResource(R.drawable.gold_cut);
			ll_add_gold.setBackgroundResource(R.drawable.cut_gold_bg);
			tv_gold_num.setText(gold_num);
			hideGoldDialog(ll_add_gold,windowManager,dialogView);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
