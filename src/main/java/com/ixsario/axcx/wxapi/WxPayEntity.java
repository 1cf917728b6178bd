package com.ixsario.axcx.wxapi;

public class WxPayEntity{
    public String appid; //应用Id
    public String partnerid;//商户号id
    public String prepayid;//预支付交易Id
    public String noncestr;//随机字符串
    public String timestamp;//时间戳
    public String sign;//签名
}
