package com.ixsario.axcx.command;

import android.os.Environment;

/**
 * 应用配置
 */
public class AppConfig {
    /**
     * 拍照、裁剪、压缩的图片文件夹
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/axcx/";
    /**
     * 图片上传服务器地址，设置项 axcx.upload.server
     */
    public static String UPLOAD_SERVER = System.getProperty("axcx.upload.server", "http://203.0.113.10:8092");
    /**
     * 微信接口地址，设置项 axcx.wx.api
     */
    public static String WX_API = System.getProperty("axcx.wx.api", "https://api.weixin.qq.com");
}
