/*
 * Opens the app screen that a page URL names, and otherwise hands the URL to the system.
 */
package com.ixsario.axcx.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {

    /**
     * 打开页面对应的界面：index.html 是 IndexActivity 的页面，myWallet.html 是 MyWalletActivity 的，
     * 页面地址作为 "strUrl" 传入；不是本应用界面的页面交给系统打开
     */
    public static void startActivity(Context context, String url) {
        // For ".../html/myWallet.html?id=7" the query is cut first, then the folder, then the
        // extension, which leaves "myWallet" and the class com.ixsario.axcx.ui.MyWalletActivity.
        String page = url.split("[?#]")[0];
        page = page.substring(page.lastIndexOf('/') + 1);
        if (page.contains(".")) {
            page = page.substring(0, page.indexOf('.'));
        }
        Intent intent = new Intent().putExtra("strUrl", url);
        if (!page.isEmpty()) {
            intent.setClassName(context, "com.ixsario.axcx.ui." + page.substring(0, 1).toUpperCase() + page.substring(1) + "Activity");
        }
        // If the name is empty (for a URL ending in "/") or no activity by that name resolves, an
        // ACTION_VIEW intent takes over; when nothing can handle it, the exception is caught and
        // nothing happens.
        if (page.isEmpty() || context.getPackageManager().resolveActivity(intent, 0) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
