/*
 * Click handler for gallery items that reads two text views inside the clicked item: one holds a
 * URL and the other a type code that decides the action.
 */
package com.normelor.colourmedia.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.web.WebSecondActivity;

class HomeGalleryItemClickListener implements AdapterView.OnItemClickListener {

	final ShopHomeActivity activity;

	HomeGalleryItemClickListener(ShopHomeActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		TextView textView = (TextView) arg1.findViewById(R.id.gallery_text);
		TextView extraView = (TextView) arg1.findViewById(R.id.tv_gallery_extra);
		// The code is trimmed so surrounding whitespace still matches, while the URL text is
		// passed on exactly as shown.
		String extra = extraView.getText().toString().trim();
		String url = textView.getText().toString();
		// Only code "2" acts, opening the URL in WebSecondActivity under the "url" extra. Every
		// other value leaves the click without effect.
		if (extra.equals("1")) {
			// DO NOTHING...
		} else if (extra.equals("2")) {
			// 内部浏览器
			Intent intent = new Intent(activity.context, WebSecondActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		} else if (extra.equals("3")) {

		}
	}

}
