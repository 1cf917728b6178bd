/*
 * Displays the page from the intent's strUrl extra in myWebView and forwards each intercepted link
 * to Utils.startActivity.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

public class TravelInsuranceActivity extends BaseActivity {

    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        strUrl = getIntent().getStringExtra("strUrl");

        myWebView.loadUrl(strUrl);


    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        // The URL is never loaded in this screen; Utils.startActivity is given it along with this
        // activity.
        Utils.startActivity(this, url);
    }
}
