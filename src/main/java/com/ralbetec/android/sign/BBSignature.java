package com.ralbetec.android.sign;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.ralbetec.android.sign.util.GetMetadataUtil;
import com.ralbetec.android.sign.util.ProtectCheckHelper;

import java.security.MessageDigest;

/**
 * App signature check, run once at start (BaseInit, ColoringGraftManager). The SHA-1 of the
 * installed package's signing certificate must equal the manifest meta-data "bb_signature"; a
 * missing value, an unreadable certificate or a mismatch fails the check, and a failed check ends
 * the process unless isDebug. The anti-debug check (ProtectCheckHelper) follows the same flag.
 */
public class BBSignature {
    private static volatile BBSignature instance;
    private final Context context;
    private final boolean isDebug;
    private boolean signatureValid;

    private BBSignature(Context context, boolean isDebug) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.isDebug = isDebug;
    }

    public static BBSignature getInstance(Context context, boolean isDebug) {
        if (instance == null) {
            synchronized (BBSignature.class) {
                if (instance == null) {
                    instance = new BBSignature(context, isDebug);
                }
            }
        }
        return instance;
    }

    public void init() {
        ProtectCheckHelper.IS_DEBUG = isDebug;
        Object expected = GetMetadataUtil.getMetadata(context, "bb_signature");
        String actual = getSignatureSha1();
        signatureValid = actual != null && expected != null
                && actual.equalsIgnoreCase(String.valueOf(expected).replace(":", ""));
        if (!signatureValid && !isDebug) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public boolean isSignatureValid() {
        return signatureValid;
    }

    private String getSignatureSha1() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02X", b));
            }
            return TextUtils.isEmpty(builder) ? null : builder.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
