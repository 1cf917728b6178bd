/*
 * Web screen for choosing, compressing and uploading an image. An "IMG_EDITMYINFOACTIVITY"
 * EventBus event opens an action sheet. The chosen option is stored, camera and storage
 * permissions are checked on API 23 and above, and TakePhotoUtils then opens the album or the
 * camera. Results return through onActivityResult, where the compressed file is uploaded by
 * HttpClientPost, and successCallback passes the returned file path to the page's getImgSrc
 * function. Creation also sets MyApplication.imgType to 1.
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

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 上传图片
 */
public class InformationSubActivity extends BaseActivity implements OnItemClickListener, HttpClientPost.HttpUtilHelperCallback {

    private File file;
    /**
     * Holds the option chosen in the action sheet. It is kept in a field because choicePhoto may
     * run later, from onRequestPermissionsResult, after the permission dialog closes.
     */
    private int alertPosition;
    private HttpClientPost httpClientPost;
    private AlertView alerView;
    private String strUrl;
    /**
     * Matches the code checked in onRequestPermissionsResult; results carrying any other code are
     * ignored there.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    TakePhotoUtils takePhotoUtils;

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

    private void inintChildView() {
        // Registered before the page loads and unregistered in onDestroy, so image events reach
        // loadImg while this activity exists.
        EventBus.getDefault().register(this);
        takePhotoUtils = new TakePhotoUtils(this, AppConfig.PATH);
        // This activity is both context and callback, so upload results arrive in successCallback
        // or errorCallback.
        httpClientPost = new HttpClientPost(this, this);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
        MyApplication.imgType = 1;
    }

    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this,url);
    }


    @Subscriber(tag = "IMG_EDITMYINFOACTIVITY")
    void loadImg(Object object) {
        openAlertView();
    }


    @Override
    public void onItemClick(Object o, int position) {
        // -1 is the cancel button, so nothing is stored or opened.
        if (position == -1) {
            // 取消

        } else {
            alertPosition = position;
            // Below API 23 permissions are granted at install time, so the picker opens directly.
            if (Build.VERSION.SDK_INT >= 23) {
                ArrayList<String> mPermissionList = new ArrayList<>();
                if (ActivityCompat.checkSelfPermission(InformationSubActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(Manifest.permission.CAMERA);
                }
                if (ActivityCompat.checkSelfPermission(InformationSubActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (ActivityCompat.checkSelfPermission(InformationSubActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                // 如果没有授予该权限，就去提示用户请求
                if (mPermissionList.size() >= 1) {
                    // Only the permissions not yet granted are requested, and the picker is not
                    // opened in this branch but once they are granted.
                    ActivityCompat.requestPermissions(InformationSubActivity.this, mPermissionList.toArray(new String[mPermissionList.size()]), REQUEST_CODE);
                } else {
                    choicePhoto();
                }
            } else {
                choicePhoto();
            }
        }
    }

    private void openAlertView() {
        // Button order sets the position: index 0 is the album and index 1 the camera, matching
        // the cases in choicePhoto.
        alerView = new AlertView(null, null, "取消", null, new String[]{"从相册选择", "拍照"}, this, AlertView.Style.ActionSheet, this);
        alerView.show();
    }

    void choicePhoto() {
        // Any position other than 0 or 1 falls through and opens nothing.
        switch (alertPosition) {
            case 0:
                takePhotoUtils.fromLocalGetImage();
                break;
            case 1:
                takePhotoUtils.takePhoto();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限全部授予后再打开所选的相册或相机
        if (requestCode == REQUEST_CODE && grantResults.length > 0) {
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
        try {
            // 16: 相册返回, 17: 拍照返回, 18: 压缩结果
            if (requestCode == 16) {
                // data is null when the album returns without a selection, and then nothing is
                // cropped.
                if (data != null) {
                    takePhotoUtils.startPhotoCropCompress(data.getData());
                }
            } else if (requestCode == 17) {
                takePhotoUtils.startActivityForResultCameraCompress();
            } else if (requestCode == 18) {
                // 处理结果
                File file = takePhotoUtils.startActivityForCompressResult();
                // Only an existing compressed file is uploaded. An exception from any step,
                // including a null file, shows the failure toast below.
                if (file.exists()) {
                    updateImageUrlTask(file);
                }
            }
        } catch (Exception e) {
            showToast("图片上传失败！");
        }
    }

    void updateImageUrlTask(File file) {
        showLoading();
        // Flag 0 tags this request; the callbacks in this class do not read the flag.
        httpClientPost.loadImage(0, file.getPath(), AppConfig.UPLOAD_SERVER + "/api/upload/controller?appKey=YOUR_APP_KEY&module=IOS&field=IOSPicture&action=custom");
    }

    @Override
    public void successCallback(int flag, String result) {
        try {
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result);
            // The upload counts as failed only when a "state" key is present and is not "SUCCESS";
            // a reply without "state" is treated as success. On failure both the server's "error"
            // text and a generic message are shown.
            if (jsonObject.has("state") && !jsonObject.getString("state").equals("SUCCESS")) {
                showToast(jsonObject.getString("error"));
                showToast("图片上传失败了");
            } else {
                // A missing "filePath" throws JSONException and lands in the catch, so the page is
                // not called.
                myWebView.loadUrl("javascript:getImgSrc('" + escapeJs(jsonObject.getString("filePath")) + "')");
            }
        } catch (Exception e) {
            dismissLoading();
            showToast("图片上传失败了");
        }
    }

    // 转义为单引号JS字符串
    private static String escapeJs(String value) {
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again; e.g. it's becomes it\'s. Percent becomes \x25, and U+2028 and U+2029
        // become escape sequences; each still reads as the same character inside the JS literal.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    @Override
    public void errorCallback(String errmsg, int flag) {
        try {
            // The catch below still dismisses the loading indicator if showing the toast throws.
            dismissLoading();
            showToast("图片上传失败了");
        } catch (Exception e) {
            dismissLoading();
        }
    }
}
