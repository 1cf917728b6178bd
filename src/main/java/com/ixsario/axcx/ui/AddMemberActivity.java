/*
 * Hosts a member-registration web page and lets it ask for a profile picture upload. A page event
 * tagged IMG_ADDMEMBERACTIVITY stores a type and opens an album/camera action sheet; the chosen
 * position is kept so choicePhoto can run either at once or after the runtime permission result.
 * Picked or captured images pass through TakePhotoUtils in onActivityResult, the compressed file
 * is posted with HttpClientPost, and on success the returned filePath goes back to the page's
 * getImgSrc with the stored type. The EventBus registration made in inintChildView is undone in
 * onDestroy.
 */
package com.ixsario.axcx.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.ixsario.axcx.command.AppConfig;
import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.http.HttpClientPost;
import com.ixsario.axcx.utils.TakePhotoUtils;
import com.ixsario.axcx.utils.Utils;
import com.example.weight.alertview.AlertView;
import com.example.weight.alertview.OnItemClickListener;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 注册成员
 */
public class AddMemberActivity extends BaseActivity implements OnItemClickListener, HttpClientPost.HttpUtilHelperCallback {

    // 权限请求码
    private static final int REQUEST_CODE = 0;

    private String strUrl;// H5链接地址

    private AlertView alerView;// 上传头像选择方式

    TakePhotoUtils takePhotoUtils;// 拍照工具
    /**
     * Kept between onItemClick and onRequestPermissionsResult, because the permission dialog
     * interrupts the flow before choicePhoto runs.
     */
    private int alertPosition;// 选择位置

    private HttpClientPost httpClientPost;

    private File file;// 图片

    /**
     * Set by loadImg and sent back unchanged as the first argument of getImgSrc after an upload.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inintChildView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化子类控件
     */
    private void inintChildView() {
        EventBus.getDefault().register(this);
        takePhotoUtils = new TakePhotoUtils(this, AppConfig.PATH);

        httpClientPost = new HttpClientPost(this, this);

        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);

        MyApplication.imgType = 3;

    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this, url);
    }


    // ----------------------------------头像选择以及上传---------------------------------------------
    @Subscriber(tag = "IMG_ADDMEMBERACTIVITY")
    void loadImg(String type) {
        this.type = type;
        openAlertView();
    }

    /**
     * ASLERTVIEW点击事件
     *
     * @param o
     * @param position
     */
    @Override
    public void onItemClick(Object o, int position) {
        // A position of -1 is ignored, leaving alertPosition unchanged and asking for no
        // permissions.
        if (position == -1) {
            return;
        }
        alertPosition = position;
        // Below Android 6.0 permissions are granted at install time, so the picker opens directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //一次询问多个权限
                list.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //一次询问多个权限
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //一次询问多个权限
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // Missing permissions are asked in one request; while any is missing, choicePhoto is
            // not called here but once the request is granted.
            if (list.size() >= 1) {
                ActivityCompat.requestPermissions(this, (String[]) list.toArray(new String[list.size()]), REQUEST_CODE);
            } else {
                choicePhoto();
            }
        } else {
            choicePhoto();
        }
    }

    /**
     * 启动选择照片/拍照弹框
     */
    private void openAlertView() {
        //参2：提示信息  3:取消菜单项 4：确定按钮菜单项(两个参数至少一个有值,若都没有请使用参一：单列弹框) 5:菜单项例如new String[]
        // {"1111","2222",...}  6：上下文 7:AlerTstyle枚举类型 8：监听器
        alerView = new AlertView(null, null, "取消"
                , null, new String[]{"从相册选择", "拍照"}, AddMemberActivity.this, AlertView.Style.ActionSheet, this);
        alerView.show();
    }

    void choicePhoto() {
        // Only positions 0 and 1 do anything; any other value falls through silently.
        switch (alertPosition) {
            case 0:// 从相册选择
                takePhotoUtils.fromLocalGetImage();
                break;
            case 1:// 拍照选择
                takePhotoUtils.takePhoto();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限全部授予后再打开所选的相册或相机
        if (requestCode == REQUEST_CODE && grantResults.length > 0) {
            // A single denied permission ends the flow: nothing opens and no message is shown.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            choicePhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception thrown in these steps ends in the same failure toast instead of leaving
        // the activity.
        try {
            if (requestCode == 16) {// 相册（上传自动生成一个文件夹返回新路径）
                if (data != null) {
                    takePhotoUtils.startPhotoCropCompress(data.getData());
                }
            } else if (requestCode == 17) {// 拍照（上传自动生成一个文件夹返回新路径）
                takePhotoUtils.startActivityForResultCameraCompress();
            } else if (requestCode == 18) {// 压缩（上传自动生成一个文件夹返回新路径）
                File file = takePhotoUtils.startActivityForCompressResult();
                // Upload starts only when the compressed file exists; otherwise nothing is shown
                // and no loading indicator appears.
                if (file.exists()) {
                    updateImageUrlTask(file);
                }
            }
        } catch (Exception e) {
            showToast("图片上传失败！");
        }
    }

    /***
     * @param file 待上传的图片
     */
    void updateImageUrlTask(File file) {
        // The loading indicator shown here is dismissed in successCallback or errorCallback.
        showLoading();
        // 图片上传
        httpClientPost.loadImage(0, file.getPath(), AppConfig.UPLOAD_SERVER + "/api/upload/controller?appKey=YOUR_APP_KEY&module=IOS&field=IOSPicture&action=custom");
    }

    @Override
    public void successCallback(int statusCode, String response) {
        try {
            dismissLoading();
            JSONObject responses = new JSONObject(response);
            // A reply without a "state" key also counts as success; e.g. {"filePath":"a.png"} with
            // type "1" runs javascript:getImgSrc("1","a.png").
            if (!responses.has("state") || responses.getString("state").equals("SUCCESS")) {
                myWebView.loadUrl("javascript:getImgSrc(" + jsString(type) + "," + jsString(responses.getString("filePath")) + ")");
            } else {
                // The server's "error" text and a generic failure message are toasted one after
                // the other.
                showToast(responses.getString("error"));
                showToast("图片上传失败了");
            }
        } catch (Exception e) {
            // A malformed reply or a missing filePath lands here, and the indicator is still
            // dismissed.
            dismissLoading();
            showToast("图片上传失败了");
        }
    }

    /**
     * 转为JS字符串字面量
     */
    private static String jsString(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    @Override
    public void errorCallback(String response, int statusCode) {
        // dismissLoading is repeated in the catch so the indicator goes away even if the toast
        // throws.
        try {
            dismissLoading();
            showToast("图片上传失败了");
        } catch (Exception e) {
            dismissLoading();
        }
    }
}
