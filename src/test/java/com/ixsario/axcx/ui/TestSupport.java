package com.ixsario.axcx.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * What the tests read off a screen, and waiting for work that ends on the main thread.
 */
public class TestSupport {

    public static String lastUrl(BaseActivity activity) {
        return shadowOf((WebView) activity.myWebView.getView()).getLastLoadedUrl();
    }

    public static void clickLink(BaseActivity activity, String url) {
        WebView webView = (WebView) activity.myWebView.getView();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    public static BaseActivity.JsBridge bridge(BaseActivity activity) {
        return (BaseActivity.JsBridge) shadowOf((WebView) activity.myWebView.getView()).getJavascriptInterface("android");
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Runs the main looper until done is true, for 10 s at most.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.call()) {
            if (System.nanoTime() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
