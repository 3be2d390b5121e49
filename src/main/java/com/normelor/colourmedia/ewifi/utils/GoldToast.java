/*
 * Inflates a custom layout, puts the given text in its app_gold_num TextView, and shows it right
 * away as a toast centred horizontally. The toast is returned so callers can cancel it. The
 * constructor only forwards to Toast, and the static factory builds a plain Toast rather than a
 * GoldToast.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;

public class GoldToast extends Toast {

    public GoldToast(Context context) {
        super(context);
    }

    public static Toast makeGoldToast(Context context, String num, int duration) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root element's layout_ attributes are not
        // applied, so the toast window decides the view's size.
        View view = layoutInflater.inflate(R.layout.aactivity_add_gold, null);
        TextView textView = (TextView) view.findViewById(R.id.app_gold_num);
        textView.setText(num);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
        return toast;
    }

}
