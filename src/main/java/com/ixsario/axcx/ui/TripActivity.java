/*
 * Loads the intent's strUrl into myWebView, sends intercepted links to Utils.startActivity, and
 * passes each LOCATION0 BDLocation to the page's APPlocation function.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

import org.simple.eventbus.Subscriber;

public class TripActivity extends BaseActivity {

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
        // The page receives longitude then latitude as quoted strings. For example, 113.3 and 23.1
        // give javascript:APPlocation('113.3','23.1').
        myWebView.loadUrl("javascript:APPlocation('" + location.getLongitude() + "','" + location.getLatitude() + "')");
    }

}
