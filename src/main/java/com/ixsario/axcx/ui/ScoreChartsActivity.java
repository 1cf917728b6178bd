/*
 * Shows the page given by the intent's strUrl extra in myWebView and passes each intercepted link
 * to Utils.startActivity.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

public class ScoreChartsActivity extends BaseActivity {
    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        // This screen never follows the URL itself; Utils.startActivity is handed it instead.
        Utils.startActivity(this, url);
    }
}
