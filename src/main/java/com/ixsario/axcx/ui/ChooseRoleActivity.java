/*
 * Loads the role selection page named by the "strUrl" intent extra and routes page navigations to
 * Utils.startActivity.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * 选择角色
 */
public class ChooseRoleActivity extends BaseActivity {

    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);

    }

    /**
     * Any URL reaching this hook goes to Utils.startActivity; this override never loads it into
     * the current web view.
     */
    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this,url);
    }
}
