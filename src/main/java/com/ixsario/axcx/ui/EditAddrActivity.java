/*
 * Loads the page named by the launching Intent's strUrl extra, and passes links that the page
 * navigates to on to Utils.startActivity instead of loading them here.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * 编辑地址页面
 */
public class EditAddrActivity extends BaseActivity{
    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    /**
     * webView页面跳转
     *
     * @param view
     * @param url
     */
    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(EditAddrActivity.this,url);
    }

}
