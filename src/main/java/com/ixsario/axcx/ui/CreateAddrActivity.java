/*
 * Loads the new-address page given by the "strUrl" intent extra into the inherited web view and
 * sends page navigations to Utils.startActivity.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * 新建地址
 */
public class CreateAddrActivity extends BaseActivity {

    private String strUrl;// H5.地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        strUrl=getIntent().getStringExtra("strUrl");

        // 加载H5页面
        myWebView.loadUrl(strUrl);
    }

    /**
     * This override does not load the URL into myWebView; each one is forwarded to
     * Utils.startActivity.
     */
    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this,url);
    }
}
