/*
 * Shows the driver-information web page from the Intent's strUrl extra and serves its photo
 * requests. An IMG_EDITDRIVEINFOACTIVITY event saves its string in type and opens a gallery/camera
 * sheet. The tapped index is stored, permissions are requested when missing, and TakePhotoUtils
 * takes over. Results flow back through onActivityResult to an upload, and a successful reply runs
 * getImgSrc in the page with type and the returned filePath.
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
 * 驾驶人资料页面
 */
public class EditDriveInfoActivity extends BaseActivity implements OnItemClickListener, HttpClientPost.HttpUtilHelperCallback {
    /**
     * Lets onRequestPermissionsResult tell the reply to onItemClick's request apart from any other
     * request code.
     */
    private static final int REQUEST_CODE = 0;
    private AlertView alerView;
    TakePhotoUtils takePhotoUtils;
    /**
     * Kept in a field because, when permissions must be asked for, choicePhoto runs later from
     * onRequestPermissionsResult with no argument.
     */
    private int alertPosition;//试图的index
    /**
     * Read only when the upload reply arrives, so it holds whatever string the most recent event
     * carried at that moment.
     */
    private String type;
    private File file;
    private HttpClientPost httpClientPost;
    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inintChildView();
    }

    /**
     * 页面生命
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in inintChildView, ending event delivery to this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化
     */
    private void inintChildView() {
        EventBus.getDefault().register(this);
        takePhotoUtils = new TakePhotoUtils(EditDriveInfoActivity.this, AppConfig.PATH);
        httpClientPost = new HttpClientPost(this, this);
        strUrl = getIntent().getStringExtra("strUrl");
        myWebView.loadUrl(strUrl);
        // Set to 4 on this page. The same static field gets 2 from DriverReviewActivity and 1 from
        // EditMyInfoActivity, so the last page created wins.
        MyApplication.imgType = 4;
    }

    /**
     * webView页面跳转
     *
     * @param view
     * @param url
     */
    @Override
    protected void sdOverrideUrlLoading(WebView view, String url) {
        Utils.startActivity(EditDriveInfoActivity.this,url);
    }

    /**
     * 选择框
     *
     * @param o
     * @param position
     */
    @Override
    public void onItemClick(Object o, int position) {
        // -1 leaves alertPosition and permissions untouched and opens nothing.
        if (position == -1) {
            return;
        }
        this.alertPosition = position;
        // Below API 23 permissions are granted at install time, so the picker opens at once.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> mPermissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // If any permission is missing, this tap only asks for it, and the picker opens once they
            // are granted. With all three granted, the picker opens at once.
            if (mPermissionList.size() >= 1) {//请求缺少的权限
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), REQUEST_CODE);
            } else {//权限已全部授予
                choicePhoto();
            }
        } else {//android 6.0以下
            choicePhoto();
        }
    }

    /**
     * 事件通知
     *
     * @param o
     */
    @Subscriber(tag = "IMG_EDITDRIVEINFOACTIVITY")
    void loadImg(String o) {
        this.type = o;
        openAlertView();
    }

    /**
     * 弹出框
     */
    private void openAlertView() {
        // Item order sets the indexes choicePhoto handles: the first item is 0 and the second is
        // 1.
        alerView = new AlertView(null, null, "取消", null,
                new String[]{"从相册选择", "拍照"},
                EditDriveInfoActivity.this, AlertView.Style.ActionSheet, this);
        alerView.show();
    }

    /**
     * 选择照片方式
     */
    void choicePhoto() {
        // Indexes other than 0 and 1 fall through with no action.
        switch (alertPosition) {
            case 0://从相册选择
                takePhotoUtils.fromLocalGetImage();
                break;
            case 1://拍照
                takePhotoUtils.takePhoto();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限全部授予后再打开所选的相册或相机
        if (requestCode == REQUEST_CODE && grantResults.length > 0) {
            // If even one permission was denied nothing opens, and the user has to pick from the
            // sheet again.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            choicePhoto();
        }
    }

    /**
     * 页面回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only the code 18 branch uploads; codes 16 and 17 pass their data to TakePhotoUtils,
            // and a null Intent for 16 skips that step.
            if (requestCode == 16) {//从相册选择
                if (data != null)
                    takePhotoUtils.startPhotoCropCompress(data.getData());
            } else if (requestCode == 17) {//拍照
                takePhotoUtils.startActivityForResultCameraCompress();
            } else if (requestCode == 18) {//压缩完成
                File path = takePhotoUtils.startActivityForCompressResult();
                // A missing file stops here silently, with no upload and no toast.
                if (path.exists()) {
                    updateImageUrlTask(path);
                }
            }
        } catch (Exception e) {
            // Exceptions from any branch, such as a null file for code 18, end in this toast.
            showToast("图片上传失败！");
        }
    }

    /**
     * 上传图片
     * @param path
     */
    void updateImageUrlTask(File path) {
        // Hidden again in successCallback or errorCallback, whichever the upload triggers.
        showLoading();
        httpClientPost.loadImage(0, path.getPath(),
                AppConfig.UPLOAD_SERVER + "/api/upload/controller?appKey=YOUR_APP_KEY&module=IOS&field=IOSPicture&action=custom");
    }

    @Override
    public void successCallback(int requestID, String result) {
        try {
            dismissLoading();
            JSONObject obj = new JSONObject(result);
            // Success is state SUCCESS or no state key at all; for example
            // {"state":"SUCCESS","filePath":"b.png"} runs getImgSrc with type and "b.png".
            if (!(obj.has("state")) || obj.getString("state").equals("SUCCESS")) {
                // Both values go through JSONObject.quote, which adds double quotes and escapes
                // inner quotes and backslashes, so the script receives them as string literals.
                myWebView.loadUrl("javascript:getImgSrc(" + JSONObject.quote(type) + "," + JSONObject.quote(obj.getString("filePath")) + ")");
            } else {
                // With a failing state and no error key, getString throws and only the catch toast
                // is shown.
                showToast(obj.getString("error"));
                showToast("图片上传失败了");
            }
        } catch (Exception e) {
            dismissLoading();
            showToast("图片上传失败了");
        }
    }

    @Override
    public void errorCallback(String e, int requestID) {
        try {
            dismissLoading();
            showToast("图片上传失败了");
        } catch (Exception ex) {
            dismissLoading();
        }
    }
}
