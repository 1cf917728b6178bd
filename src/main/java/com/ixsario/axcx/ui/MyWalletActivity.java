/*
 * Loads the intent's strUrl into myWebView and forwards intercepted links to Utils.startActivity.
 * The same strUrl is reloaded on restart and whenever an event tagged MyWalletActivity arrives.
 * The class registers with the default EventBus in onCreate and unregisters in onDestroy.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyWalletActivity extends BaseActivity {

    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen reloads strUrl, so the page starts over rather than
        // keeping its earlier state.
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

    @Subscriber(tag = "MyWalletActivity")
    void onRefreshUrl(Object object) {
        myWebView.loadUrl(strUrl);
    }
}
