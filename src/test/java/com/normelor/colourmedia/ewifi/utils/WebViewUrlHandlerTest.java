package com.normelor.colourmedia.ewifi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.normelor.colourmedia.shopping.ShopHomeActivity;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.normelor.colourmedia.web.WebSecondActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewUrlHandlerTest {

	@Test
	public void routesLinksByKeyword() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		WebView webView = new WebView(activity);
		WebViewUrlHandler handler = new WebViewUrlHandler(activity, WebViewUrlHandler.MODE_SECOND_PAGE);

		handler.shouldOverrideUrlLoading(webView, "http://m.portal.example/index.html");
		assertEquals("file:///android_asset/404.html", shadowOf(webView).getLastLoadedUrl());

		handler.shouldOverrideUrlLoading(webView, "http://www.portal.example/shop/lijiduihuan");
		assertEquals(ShopHomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		handler.shouldOverrideUrlLoading(webView, "http://bj.portal.example/news/1.html");
		Intent second = shadow.getNextStartedActivity();
		assertEquals(WebSecondActivity.class.getName(), second.getComponent().getClassName());
		String url = second.getStringExtra("url");
		assertTrue(url, url.startsWith("http://bj.portal.example/news/1.html?channelid=") && url.endsWith("&islogin=0"));

		handler.shouldOverrideUrlLoading(webView, "http://www.other.example/a.html");
		assertEquals("http://www.other.example/a.html", shadow.getNextStartedActivity().getStringExtra("url"));

		handler.shouldOverrideUrlLoading(webView, "http://www.portal.example/userlogin");
		assertEquals(UserLoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
