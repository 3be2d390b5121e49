/*
 * Holds request and result codes, paging sizes, a colon-value parser, CryptAES parameter
 * encryption and a builder for a photo-source popup. createSharePopup dims the activity window
 * while it builds the popup and registers WindowAlphaResetListener to undo the dimming on dismiss.
 * The caller then has to show the popup itself.
 */
package com.normelor.colourmedia.users.api;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.shopping.utils.CryptAES;

public class ShareMenuUtils {
	
	public static final int PLACEHOLDER = 0;
	public static final int PLACEHOLDER_B = 0;
	public static final int PLACEHOLDER_C = 1;
	public static final String secretKey = "YOUR_SECRET_KEY";
	/**
	 * Request codes run from 5001 to 5007 and result codes from 101 to 110, so the values within
	 * each group are distinct.
	 */
	public final static int requestCodeOne = 5001;
	public final static int requestCodeTwo = 5002;
	public final static int requestCodeThree = 5003;
	public final static int requestCodeFour = 5004;
	public final static int requestCodeFive = 5005;
	public final static int requestCodeSix = 5006;
	public final static int requestCodeSeven = 5007;
	public final static int pageSize = 10;
	public final static int resultCodeOne = 101;
	public final static int resultCodeTwo = 102;
	public final static int resultCodeThree = 103;
	public final static int resultCodeFour = 104;
	public final static int resultCodeFive = 105;
	public final static int resultCodeSix = 106;
	public final static int resultCodeSeven = 107;
	public final static int resultCodeEight = 108;
	public final static int resultCodeNine = 109;
	public final static int resultCodeTen = 110;
	public final static int limitTen = 10;

	/**
	 * 获取标签当中的值
	 */
	public static String extractValue(String str) {
		// Takes the text between the first ':' and the last '}', so "{a:5}" gives "5". Without a
		// '}' the end index is -1 and substring throws; without a ':' the start is 0.
		int s = str.indexOf(":");
		int ee = str.lastIndexOf("}");
		return str.substring(s + 1, ee);
	}

	/**
	 * 加密方法，endFlag为true时追加结束标记
	 */
	public static String encryptParams(boolean endFlag, String... params) {
		String origDataBase64 = "";
		// Parameters are joined with no separator, so callers add their own '&'. With endFlag,
		// ("a=1", "&b=2") becomes "a=1&b=2&flagend=3" before it is trimmed and encrypted.
		for (int i = 0; i < params.length; i++) {
			origDataBase64 += params[i];
		}
		if (endFlag) {
			origDataBase64 += "&flagend=3";
		}
		return CryptAES.encrypt(CryptAES.encryptKey, origDataBase64.trim());
	}

	/**
	 * 创建分享菜单弹框
	 */
	public static PopupWindow createSharePopup(final Activity activity) {
		// 弹手机拍照上传头像选项窗口
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.share_menu, null);
		PopupWindow popupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);// 弹框大小
		popupWindow.setAnimationStyle(R.style.umeng_socialize_dialog_animations);
		popupWindow.setOutsideTouchable(true); // 点击旁边隐藏窗口
		// 0x000000 has a zero alpha byte, so the background is fully transparent.
		ColorDrawable cd = new ColorDrawable(0x000000);
		popupWindow.setBackgroundDrawable(cd);// 用透明颜色设置背景

		popupWindow.setFocusable(true);// 获取焦点
		// A newly built popup is not showing yet, so this branch always dims the window to 0.4
		// alpha before the caller displays it.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			WindowManager.LayoutParams lp = activity.getWindow()
					.getAttributes();
			lp.alpha = 0.4f;
			activity.getWindow().setAttributes(lp);
		}
		// 窗口消失时，用该方法把背景调回亮色
		popupWindow.setOnDismissListener(new WindowAlphaResetListener(activity));
		// GridView分享界面
		((GridView) view.findViewById(R.id.gv_share_menu))
				.setVisibility(View.GONE);
		// 选择分享界面
		ListView lvShareMenu = (ListView) (view
				.findViewById(R.id.lv_share_menu));
		lvShareMenu.setVisibility(View.VISIBLE);
		String[] menuArr = new String[] { "从相册选择", "拍照" };
		lvShareMenu.setAdapter(new ArrayAdapter<String>(activity,
				R.layout.item_camera, menuArr));
		lvShareMenu.setOnItemClickListener(new PhotoMenuItemClickListener(activity, popupWindow));
		// 取消
		Button button = (Button) view.findViewById(R.id.btn_share_menu);
		button.setOnClickListener(new PopupCancelClickListener(popupWindow));
		return popupWindow;
	}
}
