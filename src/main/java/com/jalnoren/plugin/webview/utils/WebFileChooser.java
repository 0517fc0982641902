/*
 * Answers WebView file requests from either the gallery or the camera. openFileChooser stores the
 * page's callback and then either asks for camera permission, handled by CameraPermissionCallback,
 * or starts an image picker with request code 1001. onFileChosen then delivers the activity result
 * and clears the callback. The static pendingPhotoUri carries the camera output file from the
 * permission callback to onFileChosen, and cancelFileChooser answers null and clears both.
 */
package com.jalnoren.plugin.webview.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.jalnoren.world.component.util.base.ActivityManager;
import com.ralbetec.android.util.PermissionUtils;
import com.ralbetec.android.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class WebFileChooser {
    public ValueCallback<Uri[]> filePathCallback;
    public static Uri pendingPhotoUri;

    public final void onFileChosen(int resultCode, Uri[] results) {
        try {
            if (filePathCallback != null) {
//                根据请求码，确定最终的数组。
                if (1002 == resultCode) {
                    // When the first argument is 1002, results are ignored and the pending photo
                    // URI is used instead; with no pending URI the request is cancelled.
                    if (pendingPhotoUri == null) {
                        cancelFileChooser();
                        return;
                    }
                    results = new Uri[]{pendingPhotoUri};
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(results);
                    filePathCallback = null;
                } else {
                    if (results != null && results.length > 0) {
                        Uri file = results[0];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 取消文件选择
     */
    public final void cancelFileChooser() {
        pendingPhotoUri = null;
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    public final void openFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Activity activity = ActivityManager.getCurrentActivity();
        if (activity == null) {
            return;
        }
        filePathCallback = valueCallback;
        if (fileChooserParams != null && fileChooserParams.isCaptureEnabled()) {
            PermissionUtils.permission("android.permission-group.CAMERA")
                    .callback(new CameraPermissionCallback(this, activity))
                    .request();
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, "Choose"), 1001);
        }
    }

    public static File createImageFile(Activity activity) throws IOException {
//        根据时间戳生成图片名
        String timeStamp = TimeUtils.date2String(new Date(), "yyyyMMdd_HHmmss");
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random suffix between the prefix and .jpg, so two photos taken in
        // the same second do not collide; a null storage directory falls back to the default temp
        // directory.
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        imageFile.deleteOnExit();
        return imageFile;
    }
}
