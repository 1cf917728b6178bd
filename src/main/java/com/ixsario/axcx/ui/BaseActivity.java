/*
 * Base class for the web screens. Each subclass gets a full-screen WebView with JavaScript
 * enabled; every link the page follows goes to the subclass's sdOverrideUrlLoading instead of
 * loading, and the page can call the JsBridge methods as window.android. The activity stays
 * registered on the EventBus from onCreate to onDestroy, so subscriber methods in subclasses
 * receive events only in that span. Bridge methods either post tagged events or start WeChat
 * requests, and before a WeChat request they set the MyApplication flags so the reply can be told
 * apart.
 */
package com.ixsario.axcx.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.example.weight.loadimage.LoadingDialog;
import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.wxapi.WXPay;
import com.ixsario.axcx.wxapi.WxPayEntity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 所有页面界面的基类：显示 H5 页面，页面里的链接交给 sdOverrideUrlLoading，页面通过 "android" 调用应用
 */
public abstract class BaseActivity extends Activity {

    /**
     * 图片上传事件，下标为 MyApplication.imgType
     */
    private static final String[] IMG_TAGS = {"IMG_RIGISTER", "IMG_EDITMYINFOACTIVITY",
            "IMG_DRIVERREVIEWACTIVITY", "IMG_ADDMEMBERACTIVITY", "IMG_EDITDRIVEINFOACTIVITY"};

    /**
     * Created in onCreate, so a subclass sees null here until super.onCreate has run.
     */
    protected WebView myWebView;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myWebView = new WebView(this);
        setContentView(myWebView);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                sdOverrideUrlLoading(view, url);
                // Returning true stops the WebView from loading the URL itself; a link does only
                // what the subclass does with it.
                return true;
            }
        });
        myWebView.addJavascriptInterface(new JsBridge(), "android");
        // Paired with unregister in onDestroy; without that, the bus would keep a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * webView页面跳转
     */
    protected abstract void sdOverrideUrlLoading(WebView view, String url);

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    protected void showLoading() {
        // Built once and reused on later calls; a touch outside the dialog dismisses it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this);
        }
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 页面调用应用的接口：window.android.xxx(...)
     */
    public class JsBridge {

        /**
         * 上传图片，type 随 getImgSrc 返回页面
         */
        @JavascriptInterface
        public void upLoadImg(String type) {
            // imgType must be between 0 and 4 to index IMG_TAGS; with imgType 1 the type is posted
            // under "IMG_EDITMYINFOACTIVITY".
            EventBus.getDefault().post(type, IMG_TAGS[MyApplication.imgType]);
        }

        /**
         * 微信授权登录
         */
        @JavascriptInterface
        public void wxLogin() {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "axcx";
            // Set before sendReq so the flag already reads as authorization when WeChat replies.
            MyApplication.isShaer = false;
            MyApplication.api.sendReq(req);
        }

        /**
         * 微信分享网页
         */
        @JavascriptInterface
        public void wxShare(String url, String title, String description) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = title;
            message.description = description;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A millisecond timestamp gives each share request its own transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            // WXSceneSession sends the page to a chat.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            MyApplication.isShaer = true;
            MyApplication.api.sendReq(req);
        }

        /**
         * 微信支付，order 为含 appid、partnerid、prepayid、noncestr、timestamp、sign 的 JSON
         */
        @JavascriptInterface
        public void wxPay(final String order) {
            // JavascriptInterface methods run on a WebView thread, not the main thread, so the
            // payment call and any toast are moved to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A missing key or malformed JSON throws JSONException, which shows a
                        // failure toast and starts no payment.
                        JSONObject json = new JSONObject(order);
                        WxPayEntity entity = new WxPayEntity();
                        entity.appid = json.getString("appid");
                        entity.partnerid = json.getString("partnerid");
                        entity.prepayid = json.getString("prepayid");
                        entity.noncestr = json.getString("noncestr");
                        entity.timestamp = json.getString("timestamp");
                        entity.sign = json.getString("sign");
                        new WXPay().myWxPay(BaseActivity.this, entity);
                    } catch (JSONException e) {
                        showToast("支付失败");
                    }
                }
            });
        }

        /**
         * 打开订单详情页面，file 为页面文件名
         */
        @JavascriptInterface
        public void orderDetail(String file) {
            // Only posts the page name under "ORDER_DETAIL"; whichever subscriber receives it
            // decides which screen opens.
            EventBus.getDefault().post(file, "ORDER_DETAIL");
        }
    }
}
