/*
 * Shows the "strUrl" page and reloads it on restart. A link to that same address, compared
 * case-insensitively, reloads in place; any other URL is passed to Utils.startActivity.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

public class MyAddrActivity extends BaseActivity {

    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        if (strUrl.toUpperCase().equals(url.toUpperCase())) {
            myWebView.loadUrl(url);

        } else {
            Utils.startActivity(this,url);
        }
    }
}
