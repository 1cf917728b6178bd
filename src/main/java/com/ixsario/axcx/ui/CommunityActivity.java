/*
 * Shows a community home page that reloads on restart, hands navigations to Utils.startActivity,
 * and treats two back presses within two seconds as a request to exit the app.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * 爱车星空
 */
public class CommunityActivity extends BaseActivity {
    private String strUrl;
    /**
     * Time of the back press that last showed the hint; starting at 0 makes the first press always
     * show it.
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
        myWebView.loadUrl(strUrl);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this, url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With a press at t=10000 and another at t=11500, the 1500 ms gap is not over 2000, so
            // the app exits.
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序-", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                this.finish();
                MyApplication.AppExit();
            }
            // Returning true consumes the back key in both branches, so the default back handling
            // never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
