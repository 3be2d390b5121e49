/*
 * Shows one full-screen web page: onCreate builds a WebView with JavaScript enabled, loads a fixed
 * address into it and makes it the whole content view, while the options menu comes from the
 * wifi_seek menu resource.
 */
package com.zero.wifi_seek;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.normelor.colourmedia.ewifi.nanjing.R;

public class WifiSeekActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View localView = createWebView();
        setContentView(localView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wifi_seek, menu);
        return true;
    }

    private View createWebView() {
        WebView localWebView = new WebView(this);
        WebSettings localWebSettings = localWebView.getSettings();
        localWebSettings.setJavaScriptEnabled(true);
        // The page load starts before the view is on screen, and it shows once setContentView
        // attaches the view.
        localWebView.loadUrl("http://203.0.113.100");
        return localWebView;
    }

}
