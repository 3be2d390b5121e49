/*
 * In-app browser screen: onCreate resolves a start URL, notes whether the unified manager's
 * activity stack holds anything, wires the views, then loads the page. The URL comes from the url
 * query parameter of a VIEW intent, else a url extra, else a bundled 404 page. Relative URLs are
 * resolved through ApiUrls, and URLs whose host passes isHotspotHost get user and Wi-Fi parameters
 * appended. PageLoadClient keeps the current URL, title and nav arrows updated as pages load.
 * Leaving while that stack was empty starts UpdateMainActivity first.
 */
package com.normelor.colourmedia.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.activity.AppUnifiedManager;
import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtils;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.ShareHelper;
import com.normelor.colourmedia.ewifi.utils.WebDownloadListener;
import com.normelor.colourmedia.ewifi.utils.WebViewUrlHandler;
import com.normelor.colourmedia.ewifi.utils.WifiConnectionManager;
import com.normelor.colourmedia.ewifi.view.ProgressWebView;
import com.normelor.colourmedia.users.api.UserManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Locale;

public class WebSecondActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private LinearLayout rightLayout;
	private ImageView backButton;
	private ProgressWebView webView;

	private ImageView goBackButton;
	private ImageView goForwardButton;
	private ImageView collectButton;
	private ImageView shareButton;
	private ImageView refreshButton;
	
	/**
	 * Sampled once in onCreate; false means leaving must start UpdateMainActivity.
	 */
	private boolean hasUnifiedApp;

	private UMSocialService shareService ;

	/**
	 * URL as received, before resolving or parameters; finished-page URLs are compared with it to
	 * decide when the caller's title is replaced.
	 */
	private String initialUrl = null;
	private String pageName = null;
	private String pageTitle = null;
	private String shareImageUrl = null;
	/**
	 * Updated by PageLoadClient on each intercepted navigation; the share action sends it as the
	 * link.
	 */
	String currentUrl;
	/**
	 * Once any page has set the document title, every later finished page sets it too.
	 */
	private Boolean titleLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myie_webview);
		shareService = UMServiceFactory.getUMSocialService("com.normelor.colourmedia.ewifi.nanjing");
		// Order matters: initViews reads initialUrl to hide sharing for local files, and
		// loadPageUrl needs titleView and webView from initViews.
		parseIntentUrl();
		checkUnifiedApps();
		initViews();
		loadPageUrl();
	}
	private void parseIntentUrl() {
		Intent intent = getIntent();
		// A VIEW intent carries the target in its url query parameter; a missing parameter leaves
		// initialUrl null, so the extra is tried next.
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				String paramUrl = uri.getQueryParameter("url");
				initialUrl = paramUrl;
			}
		}
		if (initialUrl == null) {
			// activity内部点击传过来数据
			initialUrl = getIntent().getStringExtra("url");
		}
		// A missing or empty URL falls back to the bundled 404 page, which also hides the share
		// button.
		if (initialUrl == null || initialUrl.equals("")) {
			initialUrl = "file:///android_asset/404.html";
		}
		currentUrl = resolveUrl(initialUrl);
	}

	private void initViews() {
		// 标题栏
		backButton = (ImageView) findViewById(R.id.head_layout_back);
		backButton.setBackgroundResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);

		rightLayout = (LinearLayout) findViewById(R.id.head_layout_showRight);
		rightLayout.setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.head_layout_center);

		webView = (ProgressWebView) findViewById(R.id.wv_web);
		webView.setWebViewClient(new PageLoadClient(this, 1));
		webView.setDownloadListener(new WebDownloadListener(this));
		// 底部导航
		goBackButton = (ImageView) findViewById(R.id.iv_web_goback);
		goBackButton.setOnClickListener(this);
		goForwardButton = (ImageView) findViewById(R.id.iv_web_next);
		goForwardButton.setOnClickListener(this);
		collectButton = (ImageView) findViewById(R.id.iv_web_collect);
		collectButton.setOnClickListener(this);
		refreshButton=(ImageView) findViewById(R.id.iv_web_refresh);
		refreshButton.setOnClickListener(this);
		shareButton = (ImageView) findViewById(R.id.iv_web_share);
		shareButton.setOnClickListener(this);
		if (initialUrl.startsWith("file:///")) {
			shareButton.setVisibility(View.GONE);
		} else {
			shareButton.setVisibility(View.VISIBLE);
		}

		// Nothing has loaded yet, so both arrows get their unavailable look; PageLoadClient
		// refreshes them after each page.
		updateNavButtons();
	}

	private void checkUnifiedApps() {
		if (AppUnifiedManager.getInstance().getActivityStack().size()>0) {
			hasUnifiedApp = true;
		} else {
			hasUnifiedApp = false;
		}
	}

	private void loadPageUrl() {
		// The name extra is the initial title and also labels the analytics event.
		pageName = getIntent().getStringExtra("name");
		pageTitle = getIntent().getStringExtra("title");
		shareImageUrl = getIntent().getStringExtra("SHARE_IMAGE");
		titleView.setText(pageName);
		// Parameters are added only for hotspot hosts; the result is both what loads and what
		// sharing reports until navigation changes it.
		currentUrl = appendUserParams(currentUrl);
		webView.loadUrl(currentUrl);
		MobclickAgent.onEvent(this, "recommend_web_cleck", pageName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_layout_back:
			if (!hasUnifiedApp) {
					AppUnifiedManager.getInstance().setHost("m.hotspot.example");
					Intent i = new Intent(this, UpdateMainActivity.class);
					startActivity(i);
			}
			finish();
			break;

		case R.id.iv_web_goback:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.iv_web_next:
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		case R.id.iv_web_refresh:
			webView.reload();
			break;
		case R.id.iv_web_collect:
			finish();
			break;
		case R.id.iv_web_share:
			Bitmap bmp;
			// A cached bitmap for the resolved share-image URL is used when present; otherwise a
			// bitmap is taken from the tapped share view.
			if (shareImageUrl != null) {
				bmp = ImageHelper.bitmapCache.get(ApiUrls.resolveUrl(shareImageUrl));
				if (bmp == null) {
					bmp = com.normelor.colourmedia.ewifi.activity.image.ImageHelper.getViewBitmap(v);
				} else {
					bmp = ImageHelper.bitmapCache.get(ApiUrls.resolveUrl(shareImageUrl));
				}
			} else {
				bmp = com.normelor.colourmedia.ewifi.activity.image.ImageHelper.getViewBitmap(v);
			}
			ShareHelper shareHelper = ShareHelper.getInstance();
			// The page's current title serves as both share title and text.
			shareHelper.setShareParams(this,shareService,bmp,webView.getTitle(),webView.getTitle(),currentUrl);
			shareHelper.share(v);
			break;

		}
	}

	private void updateNavButtons() {
		if (webView.canGoBack()) {
			goBackButton.setBackgroundResource(R.drawable.web2_goback_selector);
		} else {
			goBackButton.setBackgroundResource(R.drawable.web2_back_no);
		}
		if (webView.canGoForward()) {
			goForwardButton.setBackgroundResource(R.drawable.web2_next_selector);
		} else {
			goForwardButton.setBackgroundResource(R.drawable.web2_next_no);
		}
	}

	/**
	 * @param url
	 *            链接或相对链接。
	 * @return 返回完整的URL。
	 */
	private String resolveUrl(String url) {
		if (url.startsWith("http://") || url.startsWith("file:///")) {
			return url;
		}else{
			return ApiUrls.resolveUrl(url);
		}
	}


	class PageLoadClient extends WebViewUrlHandler {

		public PageLoadClient(Activity activity, int viewId) {
			super(activity, viewId);
		}


		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Each intercepted link becomes the current URL before the base handler decides how to
			// load it.
			currentUrl = resolveUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (titleLoaded) {
				String title = view.getTitle();
				titleView.setText(title);
			}
			// The caller's name stays for a first page whose URL equals initialUrl. A missing name
			// or any other URL switches to the document title and sets titleLoaded; e.g. a hotspot
			// page loads with appended parameters, so its URL differs and the name is replaced at
			// once.
			if (TextUtils.isEmpty(pageName) || !url.equals(initialUrl)) {
				String title = view.getTitle();
				titleView.setText(title);
				titleLoaded = true;
			}
			super.onPageFinished(view, initialUrl);
			// Refreshing after each page keeps the arrows in step with the WebView's back and
			// forward history.
			updateNavButtons();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** SSO授权回调 */
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		// Only request codes with a registered handler are forwarded to the share service.
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Web history is walked back first; back leaves the screen only when none remains.
		// Exceptions are logged, and super.onBackPressed still closes the activity.
		try {
			if (webView.canGoBack()) {
				webView.goBack();
				return;
			}
			if (!hasUnifiedApp) {
				AppUnifiedManager.getInstance().setHost("m.hotspot.example");
				Intent i = new Intent(this, UpdateMainActivity.class);
				startActivity(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onBackPressed();
	}
	// 将用户信息加入url
	public String appendUserParams(String url) {
		// Appends channel id, the user name as phone, city (0 when unset), AP BSSID, device MAC
		// and islogin (1 or 0). The separator is & when a ? is already present, else ?; e.g.
		// ...?a=1 becomes ...?a=1&channelid=.... Other hosts, or an exception, return the URL
		// unchanged.
		try {
			if (isHotspotHost(url)) {
				String phone = UserManager.getInstance().getUserName(this);
				int city = PrefsUtils.getInt2(this, "location_city", 0);
				int channelId = AppUtils.getChannelId(this);
				String apmac = WifiConnectionManager.getInstance(this).getBssid();
				String mac = WifiConnectionManager.getInstance(this).getMacAddress2();
				int islogin = UserManager.getInstance().isUserLogin(this)?1:0;
				if (url.contains("?")) {
					url = url + "&channelid=" + channelId + "&phone=" + phone + "&city=" + city + "&apmac=" + apmac
							+ "&mac=" + mac+"&islogin="+islogin;
				} else {
					url = url + "?channelid=" + channelId + "&phone=" + phone + "&city=" + city + "&apmac="
							+ apmac + "&mac=" + mac+"&islogin="+islogin;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	private boolean isHotspotHost(String url) {
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		// Locale.US lower-casing keeps matching free of locale case rules; the bare domain, any
		// subdomain or one fixed IP address match.
		host = host.toLowerCase(Locale.US);
		return host.equals("hotspot.example") || host.endsWith(".hotspot.example")
				|| host.equals("203.0.113.100");
	}
}
