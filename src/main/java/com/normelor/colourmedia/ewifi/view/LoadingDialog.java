package com.normelor.colourmedia.ewifi.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;

/**
 * Small centred dialog with a spinner and a message (layout custom_progress_dialog).
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog createDialog(Context context) {
		LoadingDialog dialog = new LoadingDialog(context, R.style.dialog);
		dialog.setContentView(R.layout.custom_progress_dialog);
		return dialog;
	}

	public LoadingDialog setMessage(String strMessage) {
		((TextView) findViewById(R.id.tv_loading_msg)).setText(strMessage);
		return this;
	}
}
