/*
 * Shows the page from strUrl, reloads it on restart, and sends links to Utils.startActivity. The
 * back key becomes a two-press exit that finishes the activity and calls MyApplication.AppExit.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * 亲情距离
 */
public class FamilyDistanceActivity extends BaseActivity {
    private long firstTime = 0;
    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strUrl = getIntent().getStringExtra("strUrl");
        System.out.println(strUrl);
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(FamilyDistanceActivity.this, url);
    }

    /**
     * 双击返回键退出
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // firstTime starts at 0, so the first press always shows the toast; a press at 10000
            // ms stores 10000, and a second press at 11500 ms (1500 ms later) exits.
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(FamilyDistanceActivity.this, "再按一次退出程序-", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                finish();
                MyApplication.AppExit();
            }
            // Returning true consumes the back key, so default handling never closes the activity
            // on a single press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
