/*
 * Stand-in for the banner library's image loader (com.youth.banner 1.x), which no registry serves
 * here: only what GlideImageLoader uses.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
