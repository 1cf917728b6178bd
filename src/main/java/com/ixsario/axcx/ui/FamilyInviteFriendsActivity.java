/*
 * Loads the invite page from the Intent's strUrl extra and hands every link the page navigates to
 * to Utils.startActivity instead of loading it here.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * 邀请朋友
 */
public class FamilyInviteFriendsActivity extends BaseActivity {

    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(FamilyInviteFriendsActivity.this, url);
    }
}
