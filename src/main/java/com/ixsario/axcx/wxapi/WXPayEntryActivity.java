/*
 * Shows the page passed as the strUrl extra in the inherited WebView and receives WeChat payment
 * results through the SDK handler. Only COMMAND_PAY_BY_WX responses are handled. Success during a
 * top-up (MyApplication.isChongZhi) resets that flag, notifies the wallet screen via EventBus and
 * opens the wallet page. Every handled result and any exception finishes the activity.
 */
package com.ixsario.axcx.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.ui.BaseActivity;
import com.ixsario.axcx.utils.Utils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.smtt.sdk.WebView;

import org.simple.eventbus.EventBus;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inintsView();
    }

    private void inintsView() {
        String strUrl=getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
        MyApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void sdOverrideUrlLoading(WebView webView, String url) {
        // Link navigation in the WebView is handed to Utils.startActivity rather than the default
        // loading.
        Utils.startActivity(this,url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        try {
            // Other response types are ignored and leave the activity open.
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                switch (resp.errCode){
                    case BaseResp.ErrCode.ERR_OK:
                        if(MyApplication.isChongZhi){//去充值
                            showToast("支付成功");
                            // Cleared at once so a later non-top-up payment does not repeat the
                            // wallet refresh.
                            MyApplication.isChongZhi=false;//充值完成后恢复为false
                            EventBus.getDefault().post(new Object(),"MyWalletActivity");
                            Utils.startActivity(WXPayEntryActivity.this,"file:///android_asset/Mobile/html/myWallet.html");
                        }
                        // Success outside a top-up closes silently with no toast.
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        showToast("取消支付");
                        finish();
                        break;
                    default:
                        showToast("支付失败");
                        finish();
                        break;
                }
            }
        } catch (Exception e) {
                showToast("支付失败");
                finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity directly and returns true, so super.onKeyDown never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
