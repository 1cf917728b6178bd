/*
 * Sends a WeChat app-payment request built from a server-issued WxPayEntity. If the installed
 * client's API level is below the payment minimum, it shows a toast instead.
 */
package com.ixsario.axcx.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.ixsario.axcx.command.MyApplication;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXPay {

    public void  myWxPay(Context context, WxPayEntity wxPayEntity){
        if (isWxPay()) {
            PayReq req = new PayReq();
            req.appId = wxPayEntity.appid;
            req.partnerId = wxPayEntity.partnerid;
            req.prepayId = wxPayEntity.prepayid;
            req.nonceStr = wxPayEntity.noncestr;
            req.timeStamp = wxPayEntity.timestamp;
            // Fixed package value expected by WeChat for app payments; the entity carries no such
            // field.
            req.packageValue = "Sign=WXPay";
            req.sign = wxPayEntity.sign;
            req.extData = "app data";
            MyApplication.api.sendReq(req);
        } else {
            Toast.makeText(context, "您的微信版本过低或未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isWxPay() {
        // Compares the client's reported API level with the payment minimum.
        return MyApplication.api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }
}
