/*
 * Shows the page from strUrl and passes links to Utils.startActivity. Location events tagged
 * LOCATION0 go to the page's APPlocation script as quoted longitude and latitude.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

import org.simple.eventbus.Subscriber;

public class FamilyIndexActivity extends BaseActivity {
    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Written on each resume, so after FamilyAddOrderActivity set 1 the shared value returns
        // to 0 when this page is shown again.
        MyApplication.locationType = 0;
    }

    /**
     * webView页面跳转
     *
     * @param view
     * @param url
     */
    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(FamilyIndexActivity.this, url);
    }

    @Subscriber(tag = "LOCATION0")
    void location(BDLocation o) {
        myWebView.loadUrl("javascript:APPlocation('" + o.getLongitude() + "','" + o.getLatitude() + "')");
    }
}
