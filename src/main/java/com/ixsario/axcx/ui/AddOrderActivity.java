/*
 * Shows an order page and feeds it location fixes: it registers with EventBus, sets
 * MyApplication.locationType to 1, receives events tagged LOCATION1, and reloads the page whenever
 * the activity restarts.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 添加订单
 */
public class AddOrderActivity extends BaseActivity {

    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        MyApplication.locationType = 1;

        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    /**
     * Reloading on restart refreshes the page after the user comes back from another screen.
     */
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
        Utils.startActivity(this, url);
    }

    /**
     * Longitude comes first; a fix at 116.4, 39.9 runs javascript:APPlocation('116.4','39.9').
     */
    @Subscriber(tag = "LOCATION1")
    void location(BDLocation bdLocation) {
        myWebView.loadUrl("javascript:APPlocation('" + bdLocation.getLongitude() + "','" + bdLocation.getLatitude() + "')");
    }
}
