package com.normelor.colourmedia.ewifi.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.normelor.colourmedia.ewifi.utils.WebViewUrlHandler;

/**
 * The web view of the Activities tab. showPage loads a page whose links are routed by
 * WebViewUrlHandler in the given mode; the view is ready once the current url has finished
 * loading.
 */
public class LocalView extends WebView {
	private String currUrl;
	private String finishedUrl;

	public LocalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}

	/**
	 * @param mode WebViewUrlHandler.MODE_SECOND_PAGE or MODE_IN_PLACE
	 */
	public void showPage(String url, int mode) {
		currUrl = url;
		setWebViewClient(new LocalPageClient((Activity) getContext(), mode));
		loadUrl(url);
	}

	/**
	 * Sets the url this view stands for when it shows another page in its place (the 404 page).
	 */
	public void setCurrUrl(String url) {
		currUrl = url;
	}

	public boolean isReady() {
		return currUrl != null && currUrl.equals(finishedUrl);
	}

	class LocalPageClient extends WebViewUrlHandler {
		LocalPageClient(Activity activity, int mode) {
			super(activity, mode);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			finishedUrl = url;
			super.onPageFinished(view, url);
		}
	}
}
