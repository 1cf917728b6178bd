/*
 * Shows a route-book page, forwards LOCATION0 location events to its APPlocation function, keeps
 * its own address in this view and sends other URLs to Utils.startActivity.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

import org.simple.eventbus.Subscriber;

/**
 * 爱车星空路书航线
 */
public class CommunityTripActivity extends BaseActivity {
    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Subscriber(tag = "LOCATION0")
    void location(BDLocation bdLocation) {
        myWebView.loadUrl("javascript:APPlocation('" + bdLocation.getLongitude() + "','" + bdLocation.getLatitude() + "')");
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        if (url.toUpperCase().equals(strUrl.toUpperCase())) {
            myWebView.loadUrl(strUrl);
        } else {
            Utils.startActivity(this, url);
        }
    }
}
