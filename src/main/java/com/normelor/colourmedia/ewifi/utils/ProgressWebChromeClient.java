/*
 * Shows a loading dialog on the first progress callback and dismisses it when progress reaches
 * 100. The shown flag is never reset, so later page loads in the same WebView show no dialog.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.LoadingDialog;

public class ProgressWebChromeClient extends WebChromeClient {
    private boolean loadingShown = false;
    private Context context;
    private LoadingDialog dialog = null;
    
    public ProgressWebChromeClient(Context context) {
        this.context = context;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        
        if(!loadingShown) {
            showLoading(R.string.webview_loading);
            loadingShown = true;
        }
        
        if(newProgress == 100) {
            hideLoading();
        }
    }
    
    public void showLoading(int resid) {
        if(dialog == null)
            dialog = LoadingDialog.createDialog(context);
        dialog.show();
    }
    
    public void hideLoading() {
        if(dialog != null) {
            dialog.dismiss();
            // Cleared so that a later showLoading creates a new dialog rather than reusing the
            // dismissed one.
            dialog = null;
        }
    }
    
 
}
