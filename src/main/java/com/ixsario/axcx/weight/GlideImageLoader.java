/*
 * Feeds banner images through Glide. For a String path that is not an http or https URL, it also
 * sets the ImageView from that string parsed as a URI.
 */
package com.ixsario.axcx.weight;

import android.content.Context;
import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
        // 网络图片和资源 id 只交给 Glide，否则会清掉 Glide 已显示的图片
        if (path instanceof String && !URLUtil.isNetworkUrl((String) path)) {
            imageView.setImageURI(Uri.parse((String) path));
        }
    }
}
