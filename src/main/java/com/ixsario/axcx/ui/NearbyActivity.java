/*
 * Displays the intent's strUrl page in myWebView, forwards intercepted links to
 * Utils.startActivity, and relays each LOCATION0 BDLocation to the page as an APPlocation call.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

import org.simple.eventbus.Subscriber;

public class NearbyActivity extends BaseActivity {

    private String strUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);

    }


    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this, url);
    }

    @Subscriber(tag = "LOCATION0")
    void location(BDLocation location) {
        // The argument order is longitude, latitude. A fix at 120.1, 30.2 becomes
        // javascript:APPlocation('120.1','30.2').
        myWebView.loadUrl("javascript:APPlocation('" + location.getLongitude() + "','" + location.getLatitude() + "')");
    }

}
