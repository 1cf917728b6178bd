/*
 * Loads the intent's strUrl into myWebView and sends each intercepted link to Utils.startActivity.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

public class SignActivity extends BaseActivity {

    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }


    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        // The URL is not loaded here; Utils.startActivity handles it with this activity as
        // context.
        Utils.startActivity(this, url);
    }

}
