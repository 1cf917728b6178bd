/*
 * Shows the web page named by the "strUrl" intent extra and reloads it when the activity restarts.
 * Every URL given to sdOverrideUrlLoading goes to Utils.startActivity and is not loaded in this
 * web view. Back exits the app only when pressed twice within two seconds.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * 我的Activity
 */
public class FamilyMyInfoActivity extends BaseActivity {

    private String strUrl;
    /**
     * Time in ms of the last Back press that showed the hint. Its start value of 0 means the first
     * press is always more than 2000 ms past it.
     */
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
        // Reloads the page each time the activity returns from being stopped, so coming back from
        // another screen shows freshly loaded content.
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
            // Trace with firstTime at 10,000: a press at 11,500 gives 1,500, so the app exits. A
            // press at 12,500 gives 2,500, so the hint shows again and the window restarts.
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序-", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                finish();
                MyApplication.AppExit();
            }
            // Returning true consumes Back in both branches, so the superclass never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
