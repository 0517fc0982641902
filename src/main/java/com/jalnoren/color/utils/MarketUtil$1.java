package com.jalnoren.color.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;

import java.lang.reflect.Field;
import java.util.List;

class MarketUtil$1 implements Runnable {
    public final String val$packageId;

    public MarketUtil$1(String str) {
        this.val$packageId = str;
    }

    @Override
    public final void run() {
        // trim drops surrounding whitespace from the id; a null id throws here.
        Uri uri = Uri.parse("market://details?id=" + this.val$packageId.trim());
        Intent ii = new Intent();
        // The probe only checks whether any activity resolves a market details link, not whether
        // the given package exists.
        ii.setData(Uri.parse("market://details?id=android.browser"));
        List<ResolveInfo> results = BBModuleManager.getContext().getPackageManager().queryIntentActivities(ii, PackageManager.MATCH_DEFAULT_ONLY);
        // Both branches launch the same way; only the second catches a failure such as
        // ActivityNotFoundException.
        if (results.size() != 0) {
            if (ShellCmdBuilder.isMiui()) {
                ShellCmdBuilder builder = ShellCmdBuilder.getInstance();
                builder.addActionView();
                builder.addDataUri(uri.toString());
                builder.addNewTaskFlag();
                builder.execute();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BBModuleManager.getContext().startActivity(intent);
            }
        } else {
            try {
                if (ShellCmdBuilder.isMiui()) {
                    ShellCmdBuilder builder = ShellCmdBuilder.getInstance();
                    builder.addActionView();
                    builder.addDataUri(uri.toString());
                    builder.addNewTaskFlag();
                    builder.execute();
                } else {
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_VIEW);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setData(uri);
                    BBModuleManager.getContext().startActivity(intent2);
                }
            } catch (Exception e) {
                // The message resource is looked up by name at run time in the app's own package.
                String tmp = BBModuleManager.getContext().getString(BBModuleManager.getContext().getResources().getIdentifier("bb_network_not_available", "string", BBModuleManager.getContext().getPackageName()));
                Field tnField = ToastUtil.tnField;
                // The toast is posted only for non-empty text while an activity is active;
                // showToastNow checks activeCount again on the main thread.
                if (!TextUtils.isEmpty(tmp) && KidsAppUtil.activeCount > 0) {
                    KidsThreadUtil.postToMain(() -> KidsToastUtil.showToastNow(android.widget.Toast.LENGTH_SHORT, tmp));
                }
            }
        }
    }
}
