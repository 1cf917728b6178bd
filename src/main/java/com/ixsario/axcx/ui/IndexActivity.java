/*
 * Home screen that loads a fixed page bundled in the app's assets rather than an intent extra, and
 * loads it again on restart. Links whose URL contains that page's path stay in the same web view,
 * and all others go to Utils.startActivity. The activity is subscribed to the EventBus from
 * onCreate until onDestroy and forwards "LOCATION0" location events into the page as a JavaScript
 * call. It sets MyApplication.locationType to 0 on creation and on each resume, and exits on two
 * Back presses within two seconds.
 */
package com.ixsario.axcx.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.utils.Utils;
import com.tencent.smtt.sdk.WebView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 首页
 */
public class IndexActivity extends BaseActivity {

    private String strUrl;
    private long firstTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without registration the @Subscriber method
        // below receives no events.
        EventBus.getDefault().register(this);
        MyApplication.locationType = 0;
        myWebView.loadUrl("file:///android_asset/Mobile/html/index.html");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, not only at creation, so the shared static reads 0 each time
        // this screen comes back to the front.
        MyApplication.locationType = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        // This is a substring match, so the index page with a fragment or query, such as
        // "...index.html#top", still loads in place. The actual url is loaded, not the bare path.
        if (url.toUpperCase().contains("file:///android_asset/Mobile/html/index.html".toUpperCase())) {
            myWebView.loadUrl(url);
        } else {
            Utils.startActivity(this,url);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        myWebView.loadUrl("file:///android_asset/Mobile/html/index.html");
    }



    @Subscriber(tag = "LOCATION0")
    void location(BDLocation bdLocation) {
        // Longitude is passed before latitude, each as a quoted string built from the double's
        // text, e.g. APPlocation('116.4','39.9').
        myWebView.loadUrl("javascript:APPlocation('" + bdLocation.getLongitude() + "','" + bdLocation.getLatitude() + "')");
    }


    // 双击退出事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // firstTime starts at 0, so the first press always shows the hint. A second press
            // within 2000 ms finishes the activity and calls MyApplication.AppExit.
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

}
