/*
 * Shows the departure-address page for a new trip and passes LOCATION0 location events to its
 * APPlocation function as longitude and latitude strings.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

import org.simple.eventbus.Subscriber;

/**
 * 添加行程(出发地址)
 */
public class AddStrokeActivity extends BaseActivity {
    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    /**
     * locationType is reset to 0 on every resume, not only at creation, so the value holds again
     * after another screen changes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.locationType = 0;
    }

    /**
     * Coming back to this screen reloads the original address and drops any in-page navigation.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this, url);
    }

    @Subscriber(tag = "LOCATION0")
    void location(BDLocation bdLocation) {
        myWebView.loadUrl("javascript:APPlocation('" + bdLocation.getLongitude() + "','" + bdLocation.getLatitude() + "')");
    }
}
