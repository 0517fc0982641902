/*
 * Builds content URIs from authorities and packs IPC replies into a Uri's query parameters.
 * "result" holds the payload and "result_type" an optional class name. The getters read back
 * exactly what the builders write, so both sides must use these keys.
 */
package com.ralbetec.jalnoren.ipc.cp;

import android.net.Uri;

import com.ralbetec.jalnoren.ipc.IPCHelper;

import unnamed.ClickSoundPlayer;

public class CpIPCUtil {

    public static final String CONTENT = "content://";
    public static final String IPC_RESULT_KEY = "result";
    public static final String IPC_RESULT_TYPE_KEY = "result_type";


    public static String getContentUri(String authoritie) {
        return ClickSoundPlayer.concat(CONTENT, authoritie);
    }

    public static String getCommonResultParameter(Uri uri) {
        if (uri == null)
            return null;
        return uri.getQueryParameter(IPC_RESULT_KEY);
    }

    public static String getCommonResultType(Uri uri) {
        if (uri == null)
            return null;
        return uri.getQueryParameter(IPC_RESULT_TYPE_KEY);
    }

    /**
     * 发送IPC数据，并携带处理后的实体Class全名
     *
     * @param path            uri path
     * @param object          发送对象
     * @param needResultClazz 是否需要额外数据， 客户端需要达成一致，否则不处理
     */
    public static Uri getCommonResultUri(String path, Object object, boolean needResultClazz) {
        // A null object gives a Uri with no result, which getCommonResultParameter reads back as
        // null.
        Uri.Builder builder = new Uri.Builder().appendPath(path);
        if (object != null) {
            builder.appendQueryParameter(IPC_RESULT_KEY, IPCHelper.toJson(object));
            if (needResultClazz)
                builder.appendQueryParameter(IPC_RESULT_TYPE_KEY, object.getClass().getName());
        }
        return builder.build();
    }

    public static Uri.Builder getCommonResultUriBuilder(String path, String data) {
        Uri.Builder builder = new Uri.Builder().appendPath(path);
        if (data != null) {
            builder.appendQueryParameter(IPC_RESULT_KEY, data);
        }
        return builder;
    }


    /**
     * A non-null data needs at least two entries, result first and type second, matching the array
     * that CpIPCHelper.sendMessage returns.
     */
    public static Uri getCommonResultUri(String path, String[] data) {
        Uri.Builder builder = new Uri.Builder().appendPath(path);
        if (data != null) {
            builder.appendQueryParameter(IPC_RESULT_KEY, data[0]);
            builder.appendQueryParameter(IPC_RESULT_TYPE_KEY, data[1]);
        }
        return builder.build();
    }

}
