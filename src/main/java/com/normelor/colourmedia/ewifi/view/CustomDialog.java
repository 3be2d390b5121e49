package com.normelor.colourmedia.ewifi.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;

/**
 * App-styled dialog (layout custom_dialog): a title, a message or a custom view, and up to two
 * buttons. A button dismisses the dialog and then calls its listener.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private View contentView;
		private String positiveButtonText;
		private String negativeButtonText;
		private int positiveButtonColor;
		private int negativeButtonColor;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int title) {
			return setTitle(context.getString(title));
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int message) {
			return setMessage(context.getString(message));
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(text), listener);
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener, int colorRes) {
			positiveButtonColor = colorRes;
			return setPositiveButton(context.getString(text), listener);
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveButtonText = text;
			positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(text), listener);
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener, int colorRes) {
			negativeButtonColor = colorRes;
			return setNegativeButton(context.getString(text), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeButtonText = text;
			negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
			TextView titleView = (TextView) layout.findViewById(R.id.title);
			titleView.setText(title);
			titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
			bindButton(dialog, (Button) layout.findViewById(R.id.positiveButton), positiveButtonText,
					positiveButtonColor, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, (Button) layout.findViewById(R.id.negativeButton), negativeButtonText,
					negativeButtonColor, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			LinearLayout content = (LinearLayout) layout.findViewById(R.id.content);
			if (message != null) {
				TextView messageView = new TextView(context);
				messageView.setPadding(5, 5, 5, 5);
				messageView.setTextSize(16);
				messageView.setTextColor(context.getResources().getColor(R.color.gray_height));
				messageView.setText(message);
				content.addView(messageView);
			} else if (contentView != null) {
				content.addView(contentView);
			}
			dialog.setContentView(layout);
			return dialog;
		}

		private void bindButton(final CustomDialog dialog, Button button, String text, int colorRes,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			if (colorRes != 0) {
				button.setTextColor(context.getResources().getColor(colorRes));
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			});
		}
	}

	/** Same builder under the name half of the callers use. */
	public static class AlertDialogBuilder extends Builder {
		public AlertDialogBuilder(Context context) {
			super(context);
		}
	}
}
