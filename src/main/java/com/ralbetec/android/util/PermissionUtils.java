/*
 * Checks runtime permissions through ContextCompat against the application held by Utils.
 * permission builds an instance whose list holds the requested names, with the camera, storage and
 * microphone groups expanded into single permissions and duplicates dropped. callback stores a
 * simple listener, a full listener or both. request splits the list into granted and denied and
 * reports to whichever listeners are set, on the calling thread.
 */
package com.ralbetec.android.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Permission checks. A request answers from the permissions the app already holds: it shows no
 * system dialog, so a permission not yet granted is reported as denied (not forever).
 */
public final class PermissionUtils {

    /**
     * Keeps the request order; a permission named both directly and through its group appears
     * once.
     */
    private final List<String> permissions = new ArrayList<>();
    private SimpleCallback simpleCallback;
    private FullCallback fullCallback;

    private PermissionUtils(String... permissions) {
        for (String permission : permissions) {
            for (String p : expand(permission)) {
                // permission("android.permission-group.STORAGE", READ_EXTERNAL_STORAGE) yields two
                // entries, not three.
                if (!this.permissions.contains(p)) {
                    this.permissions.add(p);
                }
            }
        }
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            for (String p : expand(permission)) {
                // Fails on the first permission not held; with no arguments the result is true.
                if (!isGranted(p)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isGranted(String permission) {
        // Before M every permission counts as held. Without an initialized app, every check fails.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || (Utils.getApp() != null
                && ContextCompat.checkSelfPermission(Utils.getApp(), permission) == PackageManager.PERMISSION_GRANTED);
    }

    private static List<String> expand(String permission) {
        // Only these three group names are expanded; any other string, including other group
        // names, is checked as a permission of its own.
        switch (permission) {
            case "android.permission-group.CAMERA":
                return Arrays.asList(Manifest.permission.CAMERA);
            case "android.permission-group.STORAGE":
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case "android.permission-group.MICROPHONE":
                return Arrays.asList(Manifest.permission.RECORD_AUDIO);
            default:
                return Arrays.asList(permission);
        }
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.simpleCallback = callback;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.fullCallback = callback;
        return this;
    }

    public void request() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (isGranted(p)) {
                granted.add(p);
            } else {
                denied.add(p);
            }
        }
        // The simple callback gets onGranted only when every permission is held, which includes an
        // empty list.
        if (simpleCallback != null) {
            if (denied.isEmpty()) {
                simpleCallback.onGranted();
            } else {
                simpleCallback.onDenied();
            }
        }
        if (fullCallback != null) {
            // The full callback can get both onGranted and onDenied in one request, each only with
            // a non-empty list, so an empty list calls neither.
            if (!granted.isEmpty()) {
                fullCallback.onGranted(granted);
            }
            if (!denied.isEmpty()) {
                // The denied-forever list is always empty because no dialog result is ever
                // inspected.
                fullCallback.onDenied(new ArrayList<>(), denied);
            }
        }
    }
}
