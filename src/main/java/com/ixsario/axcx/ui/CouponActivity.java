/*
 * Shows a coupon page and reloads it in place when a navigation targets the page's own address.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * 优惠券
 */
public class CouponActivity extends BaseActivity {

    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        if (strUrl.toUpperCase().equals(url.toUpperCase())) {
            myWebView.loadUrl(url);
        } else {
            Utils.startActivity(this, url);
        }
    }
}
