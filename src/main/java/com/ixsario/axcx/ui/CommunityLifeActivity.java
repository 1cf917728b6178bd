/*
 * Loads the community life page named by the "strUrl" intent extra and routes page navigations to
 * Utils.startActivity.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * 爱车星空生活
 */
public class CommunityLifeActivity extends BaseActivity {

    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    /**
     * Each URL passed here goes to Utils.startActivity instead of replacing the page in myWebView.
     */
    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this, url);
    }
}
