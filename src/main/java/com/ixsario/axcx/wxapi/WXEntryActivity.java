/*
 * Receives WeChat SDK callbacks and runs either the share result or the OAuth login flow, chosen
 * by MyApplication.isShaer. A login response's code goes to getToken. Its reply (request 0) yields
 * access_token and openid for getUserInfo (request 1), and that reply is posted on EventBus as
 * LOGIN_WEIXIN or REGISTER_LOGIN_WEIXIN. Every outcome shows a toast or posts an event and then
 * finishes the activity. loadingDialog is shown before each request and dismissed in either HTTP
 * callback.
 */
package com.ixsario.axcx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.ixsario.axcx.command.AppConfig;
import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.http.HttpClientPost;
import com.example.weight.loadimage.LoadingDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class WXEntryActivity extends Activity implements  IWXAPIEventHandler, HttpClientPost.HttpUtilHelperCallback {

    /**
     * Last authorization code taken from a login response.
     */
    private String strCode;
    private LoadingDialog loadingDialog;
    /**
     * Created in onCreate with this activity as both context and callback, so HTTP replies arrive
     * in successCallback and errorCallback.
     */
    private HttpClientPost httpClientPost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before handleIntent so that a login response dispatched from it already has a
        // client for getToken.
        httpClientPost=new HttpClientPost(this,this);
        //如果没回调onResp，八成是这句没有写
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest WeChat callback.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        MyApplication.api.handleIntent(intent, this);
    }

    public void showLoading() {
        // The dialog is created once and reused across both requests.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this);
        }
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showToast(String msg){
        Toast.makeText(WXEntryActivity.this, msg, Toast.LENGTH_LONG).show();
    }
    @Override
    public void onReq(BaseReq req) {
        showToast("onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if(MyApplication.isShaer){
                    showToast("分享成功");
                    finish();
                }else{
                    // In login mode the response is expected to be a SendAuth.Resp carrying the
                    // one-time code.
                    strCode=((SendAuth.Resp) resp).code;

                    getToken(strCode);  //返回access_token和openid
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if(MyApplication.isShaer){
                    showToast("取消分享");
                }else{
                    showToast("取消授权！");
                    // Login listeners are told to close on cancel or failure; share mode posts
                    // nothing.
                    EventBus.getDefault().post(new Object(),"REGISTER_CLOSE");
                }
                finish();
                break;
            // Denied authorization shares the default branch with every other error code.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            default:
                if(MyApplication.isShaer){
                    showToast("分享失败");
                }else{
                    showToast("授权登录失败！！");
                    EventBus.getDefault().post(new Object(),"REGISTER_CLOSE");
                }
                finish();
                break;
        }
    }

    private void getToken(String code){ //1、获取token和openid
        showLoading();
        RequestParams requestParams=new RequestParams(AppConfig.WX_API + "/sns/oauth2/access_token?appid=YOUR_WX_APP_ID"
                +"&secret=YOUR_WX_APP_SECRET"
                +"&code="+code
                +"&grant_type=authorization_code");
        // Request number 0 marks this as the token step in successCallback.
        httpClientPost.xutilsPost(0,requestParams);
    }

    private void getUserInfo(String token,String openid){ //2、获取用户信息
        showLoading();
        RequestParams requestParams=new RequestParams(AppConfig.WX_API + "/sns/userinfo?access_token="
                +token+"&openid="
                +openid);
        httpClientPost.xutilsPost(1,requestParams);
    }

    @Override
    public void successCallback(int Code, String successInfo) {
        JSONObject jsonObject;
        try {
            dismissLoading();
            jsonObject = new JSONObject(successInfo);
            // Only an explicit success of false stops the flow here; replies without that key go
            // on to the switch.
            if(jsonObject.has("success")){
                if(!jsonObject.getBoolean("success")){
                    showToast(jsonObject.getString("message")); //服务器返回的信息
                    finish();
                    return;
                }
            }
            String strToken=null;
            String strOpenid=null;            
            switch (Code){
                case 0:
                    strToken=jsonObject.getString("access_token");
                    strOpenid=jsonObject.getString("openid");
                    getUserInfo(strToken,strOpenid);
                    break;
                case 1:
                    // isLogin picks which screen's subscriber gets the user-info JSON.
                    if(MyApplication.isLogin){
                        EventBus.getDefault().post(jsonObject,"LOGIN_WEIXIN");
                    }else{
                        EventBus.getDefault().post(jsonObject,"REGISTER_LOGIN_WEIXIN");
                    }
                    finish();
                    break;
            }
        } catch (Exception e) {
            showToast("微信授权出错咯");
            dismissLoading();
            finish();
        }
    }

    @Override
    public void errorCallback(String errorInfo, int Code) {
        try {
            dismissLoading();
            showToast("微信授权失败咯");
            finish();
        } catch (Exception e) {
            dismissLoading();
        }

    }
}
