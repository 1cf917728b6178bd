/*
 * Hosts a page in myWebView and serves it through EventBus tags for image upload, closing, and
 * passing login fields. An IMG_RIGISTER event stores its string in type and opens an action sheet.
 * The chosen item is kept in alertPosition, runtime permissions are requested if needed, and
 * choicePhoto starts the album or camera through TakePhotoUtils. onActivityResult steps through
 * request codes 16, 17 and 18 and ends by uploading the file with HttpClientPost. successCallback
 * then passes type and the returned filePath to the page's getImgSrc function.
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

public class RegisterActivity extends BaseActivity implements OnItemClickListener, HttpClientPost.HttpUtilHelperCallback {

    private String strUrl;
    /**
     * Used for the permission request in onItemClick; onRequestPermissionsResult acts only on
     * results carrying this code.
     */
    private final static int REQUEST_CODE = 0x0000;//请求码
    TakePhotoUtils takePhotoUtils;
    private File file;
    private AlertView alerView;
    /**
     * Holds the action-sheet choice so choicePhoto can still use it after the asynchronous
     * permission dialog returns: 0 opens the album, 1 the camera.
     */
    private int alertPosition = 0;
    private HttpClientPost httpClientPost;
    /**
     * Set by each IMG_RIGISTER event and sent back unchanged as the first getImgSrc argument, so
     * only the most recent request's value is returned.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inintChildView();
    }

    private void inintChildView() {
        // Registration comes first so the subscriber methods below can receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        MyApplication.isLogin = false;
        takePhotoUtils = new TakePhotoUtils(this, AppConfig.PATH);

        httpClientPost = new HttpClientPost(this, this);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
        // The shared login flag and imgType are reset every time this screen is created.
        MyApplication.imgType = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(this, url);
    }

    @Subscriber(tag = "IMG_RIGISTER")
    void loadImg(String str) {
        // type must be stored before the sheet opens because the upload result is reported with it
        // much later.
        type = str;
        openAlertView();
    }

    @Subscriber(tag = "REGISTER_CLOSE")
    void closeActivity(Object object) {
        finish();
    }


    @Subscriber(tag = "REGISTER_LOGIN_WEIXIN")
    void weiXinLogin(JSONObject response) {
        try {
            // Each field is escaped before being placed inside single quotes. If any of the four
            // keys is missing, getString throws, the exception is swallowed, and the page gets no
            // call.
            myWebView.loadUrl("javascript:getOpenID('" + escapeJs(response.getString("openid")) + "','" + escapeJs(response.getString("nickname")) + "','" + escapeJs(response.getString("headimgurl")) + "','" + escapeJs(response.getString("unionid")) + "')");
        } catch (Exception e) {
        }
    }

    /**
     * 转义JS单引号字符串中的反斜杠和单引号
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled before quotes are escaped; the reverse order would double the
        // backslash just added. For example, a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }


    /********************************************************
     * THE START OF UpLoadImg
     *******************************************************/

    /**
     * 点击选择弹框
     *
     * @param o
     * @param position
     */
    @Override
    public void onItemClick(Object o, int position) {
        // A position of -1 returns early, leaving the previous alertPosition and asking for no
        // permissions.
        if (position == -1) {
            return;
        }
        alertPosition = position;
        // Below API 23 permissions are granted at install time, so the photo source opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // If anything is missing, only the request is made; the photo source opens once it is granted.
            if (permissionList.size() >= 1) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE);
            } else {
                choicePhoto();
            }
        } else {
            choicePhoto();
        }
    }

    /**
     * 弹出alertView
     */
    private void openAlertView() {
        alerView = new AlertView(null, null, "取消", null, new String[]{"从相册选择", "拍照"}, this, AlertView.Style.ActionSheet, this);
        alerView.show();

    }

    /**
     * 选择照片来源
     */
    void choicePhoto() {
        // Any position other than 0 or 1 does nothing.
        switch (alertPosition) {
            case 0:
                takePhotoUtils.fromLocalGetImage();
                break;
            case 1:
                takePhotoUtils.takePhoto();
                break;
            default:
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限全部授予后再打开所选的相册或相机
        if (requestCode == REQUEST_CODE && grantResults.length > 0) {
            // A single denied permission ends the method without opening anything; an empty result
            // array is skipped by the check above.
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
            // The branch depends only on requestCode. Code 16 crops and compresses the returned
            // image URI, skipping null data; 17 compresses the camera capture; 18 uploads the
            // compressed file. Any exception in the chain shows the failure toast.
            if (requestCode == 16) {
                if (data != null) {
                    takePhotoUtils.startPhotoCropCompress(data.getData());
                }
            } else if (requestCode == 17) {
                takePhotoUtils.startActivityForResultCameraCompress();
            } else if (requestCode == 18) {
                File file = takePhotoUtils.startActivityForCompressResult();
                // Only a file that exists is uploaded; a null return would throw and fall through
                // to the failure toast.
                if (file.exists()) {
                    updateImageUrlTask(file);
                }

            }
        } catch (Exception e) {
            showToast("图片上传失败！");
        }

    }

    /**
     * 上传图片
     *
     * @param fil
     */
    void updateImageUrlTask(File fil) {
        // The loading indicator shown here is dismissed on every path of both callbacks.
        showLoading();
        String url = AppConfig.UPLOAD_SERVER + "/api/upload/controller?appKey=YOUR_APP_KEY&module=IOS&field=IOSPicture&action=custom";
        // The task id 0 is not checked by successCallback, so any success response is treated as
        // this upload.
        httpClientPost.loadImage(0, fil.getPath(), url);
    }


    @Override
    public void successCallback(int taskId, String response) {
        try {
            dismissLoading();
            JSONObject json = new JSONObject(response);
            // A response with no "state" key counts as success; otherwise the value must be
            // exactly "SUCCESS". For example, {"state":"SUCCESS","filePath":"/a.jpg"} with type
            // "1" calls getImgSrc('1','/a.jpg').
            if (!json.has("state") || json.getString("state").equals("SUCCESS")) {
                myWebView.loadUrl("javascript:getImgSrc('" + escapeJs(String.valueOf(type)) + "','" + escapeJs(json.getString("filePath")) + "')");
            } else {
                // On failure the server's error text is shown, then the generic message. If
                // "error" is absent, getString throws and the catch shows only the generic toast.
                showToast(json.getString("error"));
                showToast("图片上传失败了");
            }
        } catch (Exception e) {
            dismissLoading();
            showToast("图片上传失败了");
        }

    }


    @Override
    public void errorCallback(String ex, int statuses) {
        try {
            dismissLoading();
            // The ex text and status code are not shown; the user only sees the generic failure
            // toast.
            showToast("图片上传失败了");
        } catch (Exception e) {
            dismissLoading();
        }
    }

    /********************************************************
     * THE END OF UpLoadImg
     *******************************************************/
}
