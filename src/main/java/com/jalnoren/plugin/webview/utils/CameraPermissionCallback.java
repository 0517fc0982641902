/*
 * Once camera permission is granted, builds an image-capture intent that writes into a new file,
 * publishes that file's URI in WebFileChooser.pendingPhotoUri, and starts the camera from the
 * stored activity with request code 1002. Every failure path, and a denied permission, calls
 * cancelFileChooser so the page's file request is answered with null.
 */
package com.jalnoren.plugin.webview.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.jalnoren.world.component.util.base.ActivityManager;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.PermissionUtils;

import java.io.File;
import java.io.IOException;

class CameraPermissionCallback implements PermissionUtils.SimpleCallback {
    public final WebFileChooser chooser;
    public final Activity activity;

    public CameraPermissionCallback(WebFileChooser chooser, Activity activity) {
        this.chooser = chooser;
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        try {
            Intent cameraIntent = null;
            // The current activity, not the stored one, is used to look for a camera app and to
            // create the file; if there is no current activity the intent stays null and the
            // request is cancelled.
            Activity activity = ActivityManager.getCurrentActivity();
            if (activity != null) {
                cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = WebFileChooser.createImageFile(activity);
                    } catch (IOException cameraIntentEx) {
                        cameraIntent = null;
                    }
                    if (photoFile != null) {
                        WebFileChooser.pendingPhotoUri = FileUtils.file2Uri(activity, photoFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, WebFileChooser.pendingPhotoUri);
                    } else {
                        cameraIntent = null;
                    }
                } else {
                    cameraIntent = null;
                }
            }
//            因为有可能为空，此时创建文件失败
            if (cameraIntent != null) {
                // 1002 is the code that WebFileChooser.onFileChosen treats as a camera result.
                this.activity.startActivityForResult(cameraIntent, 1002);
            } else {
                chooser.cancelFileChooser();
            }

        } catch (Exception e) {
            chooser.cancelFileChooser();
        }
    }

    @Override
    public final void onDenied() {
        chooser.cancelFileChooser();
    }
}
