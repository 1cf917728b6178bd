/*
 * Loads the intent's strUrl into myWebView, sets the shared MyApplication.isChongZhi flag on every
 * resume, and forwards intercepted links to Utils.startActivity.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

public class RechargeActivity extends BaseActivity {

    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume, including the first one after onCreate; nothing here sets the
        // flag back to false.
        MyApplication.isChongZhi = true;
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this, url);
    }
}
