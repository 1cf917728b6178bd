/*
 * Registers with the default EventBus, sets MyApplication.locationType to 0, and loads the
 * intent's strUrl into myWebView. Intercepted links go to Utils.startActivity, and LOCATION0
 * locations are handed to the page's APPlocation function.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class NearbyDetailsActivity extends BaseActivity {

    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The value 0 matches the digit in the LOCATION0 tag subscribed below, just as
        // OrderDetailActivity sets 3 next to LOCATION3.
        MyApplication.locationType = 0;
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }


    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this, url);
    }

    @Subscriber(tag = "LOCATION0")
    void location(BDLocation location) {
        // Longitude and latitude are passed as quoted strings, in that order.
        myWebView.loadUrl("javascript:APPlocation('" + location.getLongitude() + "','" + location.getLatitude() + "')");
    }

}
