/*
 * Sets up the process at start: it initialises xUtils, registers the WeChat API handle, tracks
 * every created activity, and starts location updates that are posted on the EventBus. Screens set
 * the static flags before a WeChat, payment, location or upload action, and the flags are read
 * when the result comes back. Each flag therefore describes only the most recent request. AppExit
 * finishes every tracked activity and then kills the process.
 */
package com.ixsario.axcx.command;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static IWXAPI api;
    /**
     * 微信授权来自登录(true)还是注册(false)
     */
    public static boolean isLogin;
    /**
     * 微信回调是分享(true)还是授权登录(false)
     */
    public static boolean isShaer;
    /**
     * 支付是否为充值
     */
    public static boolean isChongZhi;
    /**
     * 定位结果发往 "LOCATION" + locationType
     */
    public static int locationType;
    /**
     * 图片上传发往的界面，见 BaseActivity.IMG_TAGS
     */
    public static int imgType;

    /**
     * Filled and emptied by the lifecycle callbacks registered in onCreate, so only activities
     * created after that registration appear here.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        LocationClient locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The tag is built at each fix, so the fix goes to whichever screen last set
                // locationType; with locationType 2 the tag is "LOCATION2".
                EventBus.getDefault().post(location, "LOCATION" + locationType);
            }
        });
        locationClient.start();
    }

    /**
     * 退出程序
     */
    public static void AppExit() {
        // Loops over a copy so that removals by the destroyed callback cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
