/*
 * Drives the picture flow for an activity: pick from the gallery (request 16) or take a photo into
 * a new file (17), then crop either source into another file (18), then decode the crop and save
 * it as a JPEG at quality 80. The activity's onActivityResult must call the next step for each
 * code. The steps pass state through the fields: startActivityForResultCameraCompress needs an
 * earlier takePhoto, and the compress step needs an earlier crop.
 */
package com.ixsario.axcx.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相册选图(16)、拍照(17)、裁剪(18)，再压缩成要上传的 JPEG
 */
public class TakePhotoUtils {

    private Activity activity;
    private File folder;
    private File photoFile;
    private File cropFile;

    public TakePhotoUtils(Activity activity, String path) {
        this.activity = activity;
        this.folder = new File(path);
    }

    /**
     * 从相册选择
     */
    public void fromLocalGetImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 16);
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        photoFile = newFile("photo");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full picture to photoFile, so the result intent does not need
        // to carry it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, 17);
    }

    /**
     * 裁剪选中的图片
     */
    public void startPhotoCropCompress(Uri uri) {
        cropFile = newFile("crop");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // With return-data false the cropper writes to cropFile instead of putting a bitmap in the
        // result.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        activity.startActivityForResult(intent, 18);
    }

    /**
     * 裁剪拍下的照片
     */
    public void startActivityForResultCameraCompress() {
        startPhotoCropCompress(Uri.fromFile(photoFile));
    }

    /**
     * 压缩裁剪后的图片
     */
    public File startActivityForCompressResult() throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(cropFile.getPath());
        File file = newFile("upload");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            // Closed in finally so the file handle is released even if compress throws.
            out.close();
        }
        return file;
    }

    private File newFile(String name) {
        // mkdirs is repeated on each call so the folder exists even if it was removed between
        // steps.
        folder.mkdirs();
        // The name is the prefix plus the current millisecond time: "upload" at time 12345 gives
        // upload12345.jpg, so two calls in the same millisecond with the same prefix get the same
        // name.
        return new File(folder, name + System.currentTimeMillis() + ".jpg");
    }
}
