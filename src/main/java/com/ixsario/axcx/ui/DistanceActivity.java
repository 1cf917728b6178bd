/*
 * Shows the user's mileage page, reloads it on restart, and exits the app on a second back press
 * within 2000 ms of the first.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * 我的公里
 */
public class DistanceActivity extends BaseActivity {

    private String strUrl;
    /**
     * Starting at 0 makes the first back press always show the hint, because the current time is
     * far more than 2000 ms past 0.
     */
    private long firstTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        strUrl=getIntent().getStringExtra("strUrl");
        System.out.println(strUrl);
        // 访问H5页面
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this,url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after the last hint shows the hint again and restarts the
            // two-press window.
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序-", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                this.finish();
                MyApplication.AppExit();
            }
            // The back key is consumed in both branches, so super.onKeyDown only handles other
            // keys.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
