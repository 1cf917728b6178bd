/*
 * Shows the "strUrl" page. Any URL given to sdOverrideUrlLoading is opened through
 * Utils.startActivity, and this activity then finishes.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

public class LeavingMessageActivity extends BaseActivity {
    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this,url);
        // Finishing after the start removes this screen from the back stack, so Back from the new
        // screen does not return here.
        finish();
    }
}
