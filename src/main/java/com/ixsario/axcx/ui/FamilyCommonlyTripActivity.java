/*
 * Shows the common-trip page from strUrl, reloads it on each restart, and opens other links
 * through Utils.startActivity.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * 常用出行地址
 */
public class FamilyCommonlyTripActivity extends BaseActivity {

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
        if (url.toUpperCase().equals(strUrl.toUpperCase())) {
            myWebView.loadUrl(strUrl);
        } else {
            Utils.startActivity(FamilyCommonlyTripActivity.this,url);
        }
    }
}
