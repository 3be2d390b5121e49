package com.normelor.colourmedia.ewifi.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.normelor.colourmedia.ewifi.adapter.ShareMenuAdapter;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.shopping.bean.ShopTasksBean;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * The share panel (layout share_menu): a grid of platforms; a tap shares the text, link and
 * picture set by setShareParams through the social service.
 */
public class ShareHelper implements AdapterView.OnItemClickListener, View.OnClickListener,
		SocializeListeners.SnsPostListener {

	private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS,
			SHARE_MEDIA.EMAIL, SHARE_MEDIA.GENERIC};

	private static ShareHelper instance;

	private Activity activity;
	private UMSocialService shareService;
	private Bitmap bitmap;
	private String title;
	private String content;
	private String url;
	private ShopTasksBean.ShopTaskBean task;
	private Button taskButton;
	private PopupWindow popupWindow;

	public static ShareHelper getInstance() {
		if (instance == null)
			instance = new ShareHelper();
		return instance;
	}

	/**
	 * Also forgets the task of an earlier share.
	 */
	public void setShareParams(Activity activity, UMSocialService shareService, Bitmap bitmap,
			String title, String content, String url) {
		this.activity = activity;
		this.shareService = shareService;
		this.bitmap = bitmap;
		this.title = title;
		this.content = content;
		this.url = url;
		this.task = null;
		this.taskButton = null;
	}

	public void setTask(ShopTasksBean.ShopTaskBean task) {
		this.task = task;
	}

	/**
	 * The task's button shows the task as done once the share succeeds.
	 */
	public void setTaskButton(Button taskButton) {
		this.taskButton = taskButton;
	}

	/**
	 * Shows the share panel at the bottom of the window of the given view.
	 */
	public void share(View view) {
		View menu = LayoutInflater.from(activity).inflate(R.layout.share_menu, null);
		popupWindow = new PopupWindow(menu, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
		popupWindow.setFocusable(true);
		menu.findViewById(R.id.lv_share_menu).setVisibility(View.GONE);
		GridView grid = (GridView) menu.findViewById(R.id.gv_share_menu);
		grid.setAdapter(new ShareMenuAdapter(activity, true));
		grid.setOnItemClickListener(this);
		menu.findViewById(R.id.btn_share_menu).setOnClickListener(this);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Grid position n shares to the platform of the n-th tile of strings_share_menu.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popupWindow.dismiss();
		shareService.setShareContent((content != null ? content : title) + (url != null ? url : ""));
		if (bitmap != null) {
			shareService.setShareMedia(new UMImage(activity, bitmap));
		}
		shareService.postShare(activity, PLATFORMS[position], this);
	}

	// 取消
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
		if (status == 200 && task != null && taskButton != null) {
			taskButton.setClickable(false);
			taskButton.setText(R.string.shop_task_succeed);
		}
	}
}
