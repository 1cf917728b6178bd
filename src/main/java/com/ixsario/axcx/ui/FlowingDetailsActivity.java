/*
 * Loads the "strUrl" extra in the web view. A link back to that same address, compared
 * case-insensitively, is reloaded in place, and any other URL is handed to Utils.startActivity.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

public class FlowingDetailsActivity extends BaseActivity {
    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }


    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        if (url.toUpperCase().equals(strUrl.toUpperCase())) {
            myWebView.loadUrl(strUrl);

        } else {
            Utils.startActivity(this,url);
        }
    }
}
