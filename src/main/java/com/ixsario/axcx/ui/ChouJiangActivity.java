/*
 * Shows the lottery page from the "strUrl" intent extra and forwards each page navigation to
 * Utils.startActivity.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * 抽奖
 */
public class ChouJiangActivity extends BaseActivity {
    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    /**
     * Navigation leaves this screen: the URL is handed to Utils.startActivity and is not loaded
     * into myWebView here.
     */
    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this, url);
    }
}
