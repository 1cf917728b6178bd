/*
 * Loads the "strUrl" extra, reloads it on restart and sends every URL given to
 * sdOverrideUrlLoading to Utils.startActivity. Two Back presses within two seconds exit the app. A
 * "LOGIN_WEIXIN" subscriber method passes login fields from a JSON object into the page's
 * getOpenID function.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 我的Activity
 */
public class MyInfoActivity extends BaseActivity {

    private String strUrl;
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on each restart, so the page is fetched again after returning from another
        // screen.
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this,url);

    }

    // 双击退出事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // firstTime starts at 0, so the first press always shows the hint. With firstTime at
            // 5,000, a press at 6,000 (1,000 ms later) exits, while one at 8,000 shows the hint
            // again.
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序-", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                finish();
                MyApplication.AppExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscriber(tag = "LOGIN_WEIXIN")
    void loginAction(JSONObject jsonObject) {
        try {
            // The arguments are openid, nickname, headimgurl and unionid, in that order. A missing
            // key makes getString throw, and the empty catch drops the call.
            myWebView.loadUrl("javascript:getOpenID('" + escapeJs(jsonObject.getString("openid")) + "','" + escapeJs(jsonObject.getString("nickname")) + "','" + escapeJs(jsonObject.getString("headimgurl")) + "','" + escapeJs(jsonObject.getString("unionid")) + "')");
        } catch (Exception e) {
        }
    }

    // 转义后可安全放入单引号的JS字符串
    private static String escapeJs(String value) {
        // Backslashes are replaced first so the ones added before quotes are not doubled; for
        // example, a\b'c becomes a\\b\'c.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

}
