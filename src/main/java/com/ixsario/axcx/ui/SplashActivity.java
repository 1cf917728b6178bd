/*
 * Shows a full-screen splash layout and, on API 23 and above, first requests any missing location,
 * storage and phone-state permissions. A grant, or nothing to request, starts a background thread
 * that waits three seconds and then calls turnToMain. turnToMain reads the stored isFirst flag and
 * opens IndexActivity or WelcomeActivity. A denial exits the application instead, and the splash
 * finishes itself whenever it stops.
 */
package com.ixsario.axcx.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.ixsario.axcx.R;
import com.ixsario.axcx.command.MyApplication;
import com.example.weight.utils.StringUtils;

import java.util.ArrayList;

public class SplashActivity extends Activity {
    /**
     * Holds whichever next-screen intent turnToMain builds.
     */
    private Intent intent;

    /**
     * The request code used in getPersimmions and matched in onRequestPermissionsResult.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    private String permissionInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before content is set, so the title removal and
        // full-screen flag come before setContentView.
        setContentView(R.layout.activity_splash);
        getPersimmions();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop keeps the splash out of the back stack once the next screen covers it;
        // it also finishes if the user leaves the app while it is showing.
        finish();
    }

    /**
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @Description:android 6.0+ 权限请求结果回调
     * 需要进行权限请求的代码段需要进行重写
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SDK_PERMISSION_REQUEST) {
            // The outcome depends on the first entry of grantResults only. Granted starts the
            // timer; anything else, or an interrupted request with no results, exits the app.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only grantResults[0] is checked, which is the first permission getPersimmions
                // added. If fine location was already granted and only phone state was missing,
                // that entry decides alone.
                startTime();
            } else {
                MyApplication.AppExit();
                finish();
            }
        }
    }

    /**
     * @Description:判断程序是否第一次使用，选择适应跳转页面
     */
    private void turnToMain() {
        // A true flag leads to IndexActivity and anything else to WelcomeActivity.
        Boolean isFirst = StringUtils.getBooleanSharePrefrences(this, "isFirst");
        if (isFirst) {
            intent = new Intent(SplashActivity.this, IndexActivity.class);
        } else {
            intent = new Intent(SplashActivity.this, WelcomeActivity.class);
        }
        startActivity(intent);
        // The slide animation has to be set immediately after startActivity to apply to this
        // transition.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

    }

    /**
     * @Description:Logo界面显示3秒后自动跳转下一个界面
     */
    private void startTime() {
        // The three-second wait runs off the main thread so the splash layout stays responsive
        // while it shows.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                } finally {
                    // Being in finally, navigation still happens if the sleep is interrupted, just
                    // sooner.
                    turnToMain();
                }
            }
        }.start();
    }

    //android 6.0+需要动态申请权限
    @TargetApi(23)
    private void getPersimmions() {
        // Runtime permissions only exist from API 23, so older devices go straight to the timer.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }
			/*
			 * 读写权限和电话状态权限非必要权限(建议授予)只会申请一次，用户同意或者禁止，只会弹一次
			 */
            // 读写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            // 读取电话状态权限
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            if (permissions.size() > 0) {
                // All missing permissions go into one dialog; when none are missing, the timer
                // starts right away.
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            } else {
                startTime();
            }
        } else {
            startTime();
        }
    }


    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // A return of true means the permission is already granted or a rationale is due after an
        // earlier denial; in both cases it is not added. Only a missing permission with no
        // rationale pending is added, and false is returned.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }
}
