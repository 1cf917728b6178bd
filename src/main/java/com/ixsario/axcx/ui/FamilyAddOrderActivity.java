/*
 * Shows the order page from the Intent's strUrl extra and reloads it on every restart. It forwards
 * location events tagged LOCATION1 to the page's APPlocation script, longitude first and latitude
 * second, each as a quoted string. It registers with the event bus in onCreate, unregisters in
 * onDestroy, and passes links to Utils.startActivity.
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
public class FamilyAddOrderActivity extends BaseActivity {

    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The 1 matches this page's LOCATION1 tag; FamilyIndexActivity writes 0 in each onResume,
        // so returning there resets the value.
        MyApplication.locationType=1;
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        myWebView.loadUrl(strUrl);
    }


    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * webView页面跳转
     *
     * @param view
     * @param url
     */
    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(FamilyAddOrderActivity.this, url);
    }

    /**
     * 获取定位地址
     * @param o
     */
    @Subscriber(tag = "LOCATION1")
    void location(BDLocation o) {
        myWebView.loadUrl("javascript:APPlocation('" + o.getLongitude() + "','" + o.getLatitude() + "')");
    }
}
