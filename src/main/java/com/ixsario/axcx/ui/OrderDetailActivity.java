/*
 * Sets MyApplication.locationType to 3, loads the intent's strUrl, and reloads it on restart.
 * Intercepted links either reload that page or open a new screen, LOCATION3 fixes go to the page's
 * APPlocation function, and an ORDER_DETAIL event opens a bundled asset page. EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrderDetailActivity extends BaseActivity {

    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The value 3 lines up with the LOCATION3 tag this class subscribes to.
        MyApplication.locationType = 3;

        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {

        if (url.toUpperCase().equals(strUrl.toUpperCase())) {
            myWebView.loadUrl(strUrl);
        } else {
            Utils.startActivity(this, url);
        }
    }

    @Subscriber(tag = "LOCATION3")
    void location(BDLocation location) {
        myWebView.loadUrl("javascript:APPlocation('" + location.getLongitude() + "','" + location.getLatitude() + "')");
    }

    @Subscriber(tag = "ORDER_DETAIL")
    void startOrderDetail(String file) {
        Utils.startActivity(OrderDetailActivity.this, "file:///android_asset/Mobile/html/" + file);
    }

}
