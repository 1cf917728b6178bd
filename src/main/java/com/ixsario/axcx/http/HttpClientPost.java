/*
 * Sends POST requests through xUtils and passes the outcome to the callback given at construction.
 * On success the callback gets the response body with the caller's id; on error it gets the
 * exception's message with the id. loadImage wraps one file as the multipart field "file" and then
 * takes the same path. Cancellation and finish are ignored, so a cancelled request calls neither
 * callback method.
 */
package com.ixsario.axcx.http;

import android.content.Context;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * xUtils 的 POST 请求，结果回到主线程的 HttpUtilHelperCallback
 */
public class HttpClientPost {

    public interface HttpUtilHelperCallback {
        void successCallback(int id, String result);

        void errorCallback(String error, int id);
    }

    private HttpUtilHelperCallback callback;

    /**
     * The context is not kept; only the callback is stored.
     */
    public HttpClientPost(Context context, HttpUtilHelperCallback callback) {
        this.callback = callback;
    }

    /**
     * 上传图片
     */
    public void loadImage(int id, String filePath, String url) {
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        params.addBodyParameter("file", new File(filePath));
        xutilsPost(id, params);
    }

    public void xutilsPost(final int id, RequestParams params) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.successCallback(id, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // getMessage() can be null for an exception created without a message.
                callback.errorCallback(ex.getMessage(), id);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
