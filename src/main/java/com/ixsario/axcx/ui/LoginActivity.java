/*
 * Login web screen that loads the "strUrl" extra and sets MyApplication.isLogin to true when
 * created. While it exists, it receives "LOGIN_WEIXIN" EventBus events and passes their JSON
 * fields into the page's getOpenID function. Link URLs go to Utils.startActivity.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;

import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inintChildView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void inintChildView() {
        EventBus.getDefault().register(this);
        MyApplication.isLogin = true;
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this,url);
    }


    @Subscriber(tag = "LOGIN_WEIXIN")
    void loginAction(JSONObject jsonObject) {
        try {
            // The arguments are openid, nickname, headimgurl and unionid, in that order. If any
            // key is missing, getString throws and the empty catch drops the whole call.
            myWebView.loadUrl("javascript:getOpenID('" + escapeJs(jsonObject.getString("openid")) + "','" + escapeJs(jsonObject.getString("nickname")) + "','" + escapeJs(jsonObject.getString("headimgurl")) + "','" + escapeJs(jsonObject.getString("unionid")) + "')");
        } catch (Exception e) {
        }
    }

    // 转义后可安全放入单引号的JS字符串
    private static String escapeJs(String value) {
        // Backslashes are replaced before quotes; otherwise the backslash inserted before each
        // quote would itself be doubled. For example, O'Neil becomes O\'Neil.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }


}
