/*
 * Loads the driver information page from the "strUrl" intent extra into the inherited web view and
 * routes navigations to Utils.startActivity.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * 司机信息
 */
public class DriverInfoActivity extends BaseActivity {


    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        strUrl=getIntent().getStringExtra("strUrl");
        // 访问H5 页面
        myWebView.loadUrl(strUrl);
    }

    /**
     * Each URL reaching this hook opens through Utils.startActivity, and the current web view
     * never loads it here.
     */
    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this, url);
    }
}
