/*
 * Sends one BBIPCMessage to another process as a ContentProvider insert and returns the reply. The
 * message is stored as JSON under KEY_IPC and the target URI under KEY_URI. The provider answers
 * with a Uri whose query parameters hold the result and its type. sendMessage returns null on
 * empty input, a missing resolver, an absent result parameter or any thrown error.
 */
package com.ralbetec.jalnoren.ipc.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.aidl.BBIPCMessage;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;
import com.ralbetec.jalnoren.ipc.cp.CpIPCUtil;

import unnamed.ErrorReporter;

public class CpIPCHelper {

    public static final String TAG = "BBIPC";

    public static final String KEY_IPC = "KEY_IPC";
    public static final String KEY_URI = "KEY_URI";

    public static String[] sendMessage(DynamicIPCParam ipcParamBean, BBIPCMessage message) {
        if (message == null || TextUtils.isEmpty(message.getContent()) || ipcParamBean == null)
            return null;
        try {
            String authority = ipcParamBean.authority;
            // An empty authority in the param bean falls back to IPCHelper's main-process
            // authority.
            String uriString = CpIPCUtil.getContentUri(TextUtils.isEmpty(authority) ? IPCHelper.getMainProcessAuthority() : authority);
            ContentResolver contentResolver = IPCHelper.getAppContext().getContentResolver();
            if (contentResolver == null)
                return null;
            ContentValues values = new ContentValues();
            values.put(KEY_IPC, IPCHelper.toJson(message));
            values.put(KEY_URI, uriString);
            Uri uri = contentResolver.insert(Uri.parse(uriString), values);
            String response = CpIPCUtil.getCommonResultParameter(uri);
            if (response == null)
                return null;
            // Index 0 is the JSON result; index 1 is the type name, null when the reply carried no
            // result_type.
            return new String[]{response, CpIPCUtil.getCommonResultType(uri)};
        } catch (Throwable error) {
            IPCHelper.logE(TAG, ErrorReporter.appendThrowable(error, new StringBuilder("IPC 通信异常: ")));
        }
        return null;
    }
}
