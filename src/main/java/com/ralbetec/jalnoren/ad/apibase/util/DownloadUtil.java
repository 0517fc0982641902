/*
 * Starts app package downloads through the system DownloadManager, optionally behind a
 * confirmation dialog, and installs them once they are complete. The startDownload overloads first
 * check and fill in the bean with isCanDownload(Context, SystemDownloadBean), then look up an
 * earlier record in DownloadDao by type, unique id and URL, and ask DownloadManager for that
 * record's status. A missing record, or an unfinished, failed or deleted download, leads to
 * download (the dialog path) or downloading (the direct path). A finished download whose file
 * still exists goes to install. downloading enqueues the request, stores the download id and
 * target path on a worker thread, and reports the start URL; every toast is posted to the UI
 * thread.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralbetec.jalnoren.ad.apibase.interfaces.CommonDialogInterface;
import com.ralbetec.jalnoren.ad.apibase.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.HashCombiner;
import unnamed.ClickSoundPlayer;
import unnamed.PopupKeys;

public class DownloadUtil {

    /**
     * Writes two lower-case hex digits per byte, so a 16-byte MD5 digest becomes a 32-character
     * string; %02x on a negative Byte prints its unsigned value, e.g. -1 gives "ff" and 10 gives
     * "0a".
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", Byte.valueOf(b)));
        }
        return sb.toString();
    }

    /**
     * Builds log text only; it reads the type, unique id and URL directly, so the bean must be
     * non-null.
     */
    public static String describeBean(SystemDownloadBean systemDownloadBean) {
        return "systemDownloadBean type:" + systemDownloadBean.getType() + ",UniqueId:" + systemDownloadBean.getUniqueId() + ",Url:" + systemDownloadBean.getUrl();
    }

    /**
     * When the bean asks for confirmation, this shows a dialog and returns at once, leaving the
     * listener callbacks and the download to the user's choice. Otherwise it calls onConfirm
     * immediately and starts the download on the calling thread. The listener may be null, and
     * dialogOption is passed through unchanged to CommonDialogUtil.showDialog.
     */
    private static void download(final Context context, final SystemDownloadBean systemDownloadBean, final DownloadDialogInterface downloadDialogInterface, boolean dialogOption) {
        final String name = systemDownloadBean.getName();
        if (systemDownloadBean.isDownloadConfirm()) {
            String message = !TextUtils.isEmpty(name) ? "确认下载\"" + name + "\"应用?" : "确认下载该应用?";
            if (!TextUtils.isEmpty(systemDownloadBean.getDownloadDialogTitle())) {
                // A title of the form "A,B" replaces the message, with A quoted as the app name
                // and B in parentheses. A title without a comma keeps the default message, and any
                // text after a second comma is ignored.
                String[] titleParts = systemDownloadBean.getDownloadDialogTitle().split(",");
                if (1 < titleParts.length) {
                    StringBuilder sb = new StringBuilder("确认下载\"");
                    sb.append(titleParts[0]);
                    sb.append("\"应用?(");
                    message = sb.append(titleParts[1]).append(")").toString();
                }
            }
            if (downloadDialogInterface != null) {
                // onShow is called before the dialog is requested, so the listener hears about the
                // dialog before any confirm or cancel callback.
                downloadDialogInterface.onShow();
            }
            CommonDialogUtil.showDialog(context, message, new CommonDialogInterface() {
                @Override
                public void onConfirm() {
                    DownloadDialogInterface dialogInterface = downloadDialogInterface;
                    if (dialogInterface != null) {
                        dialogInterface.onConfirm();
                    }
                    if (!TextUtils.isEmpty(name)) {
                        DownloadUtil.showDownloadToast(context, "开始下载 " + name);
                    }
                    // The download starts only on confirm; the cancel and dismiss paths enqueue
                    // nothing.
                    DownloadUtil.downloading(context, systemDownloadBean);
                }

                @Override
                public void onCancel() {
                    DownloadDialogInterface dialogInterface = downloadDialogInterface;
                    if (dialogInterface != null) {
                        dialogInterface.onCancel();
                    }
                }

                @Override
                public void onDismiss() {
                }
            }, dialogOption);
            return;
        }
        DownloadDialogInterface dialogInterface = downloadDialogInterface;
        if (dialogInterface != null) {
            dialogInterface.onConfirm();
        }
        if (!TextUtils.isEmpty(name)) {
            showToast(context, ClickSoundPlayer.concat("开始下载 ", name));
        }
        downloading(context, systemDownloadBean);
    }

    /**
     * Any exception while building or enqueueing the request is caught and turned into a failure
     * toast, so it never reaches the caller. The DAO record and the start report are only reached
     * after enqueue succeeds.
     */
    public static void downloading(Context context, SystemDownloadBean systemDownloadBean) {
        if (!isCanDownload(context)) {
            showToast(context, "系统没有下载器，无法下载");
            return;
        }
        try {
            String url = systemDownloadBean.getUrl();
            // A blank name falls back to the millisecond clock value, so the notification title is
            // never empty.
            final String name = TextUtils.isEmpty(systemDownloadBean.getName()) ? String.valueOf(System.currentTimeMillis()) : systemDownloadBean.getName();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            if (systemDownloadBean.isShowNotification()) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            } else {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
            final String uniqueId = systemDownloadBean.getUniqueId();
            // The file name is derived from the URL without its fragment
            String fileKey = url;
            try {
                Uri uri = Uri.parse(url);
                fileKey = uri.getScheme() + uri.getSchemeSpecificPart();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hashing the key means the same URL, whatever its fragment, always maps to the same
            // local file name.
            final String hashedName = md5Encrypt(fileKey);
            final int type = systemDownloadBean.getType();
            final String postfix = SystemDownloadBean.getPostfix(type);
            // The path is <app external downloads dir>/<32 hex chars><postfix>, where the postfix
            // comes from the bean's type.
            final String filePath = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + hashedName + postfix;
            // The destination is pinned to filePath only when external storage is mounted;
            // otherwise the request keeps DownloadManager's default destination.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                request.setDestinationUri(Uri.fromFile(new File(filePath)));
            }
            final String title = name + postfix;
            request.setTitle(title);
            final DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService("download");
            if (!TextUtils.isEmpty(systemDownloadBean.getDesc())) {
                request.setDescription(systemDownloadBean.getDesc());
            }
            // The MIME type is always the Android package type, whatever the bean's type.
            request.setMimeType("application/vnd.android.package-archive");

            // The returned id is the key that queryDownloadState later uses to find this download.
            final long downloadId = downloadManager.enqueue(request);
            LogUtil.i("DownloadUtil", () -> {
                StringBuilder sb = new StringBuilder("DownloadManager.Request downloadUrl:");
                sb.append(url);
                sb.append(",downloadId:");
                sb.append(downloadId);
                HashCombiner.appendFields(sb, ",DestinationUri:", filePath, ",title:", title);
                return sb.append(",description:").append(systemDownloadBean.getDesc()).toString();
            });
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    // This record ties type, unique id and URL to the download id and path, and it
                    // is what the startDownload overloads look up on a later call.
                    DownloadDao.getInstance(BaseDBHelper.getInstance(context)).insert(type, uniqueId, downloadId, url, filePath, systemDownloadBean);
                }
            });
            ReportUtil.reportAd(systemDownloadBean.getStartDownloadUrl());
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, "下载失败");
        }
    }

    public static String describeNullAdBean() {
        return "queryDownloadState adDownloadBean is null";
    }

    /**
     * Only status 8 counts as successful: 8 gives "status:8, SUCCESSFUL:true", and 2 gives
     * "status:2, SUCCESSFUL:false".
     */
    public static String describeDownloadState(int status) {
        StringBuilder builder = new StringBuilder("queryDownloadState status:").append(status).append(", SUCCESSFUL:");
        builder.append(status == 8 ? "true" : "false");
        return builder.toString();
    }

    private static String getMIMEType(File file) {
        String name = file.getName();
        // Takes the lower-cased text after the last dot, e.g. "app.APK" gives "apk"; a name
        // without a dot uses the whole name as the extension.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase());
    }

    public static void showDownloadToast(Context context, String message) {
        showToast(context, message);
    }

    /**
     * Opens the file through a FileProvider URI with a VIEW intent. The authority is the package
     * name plus a fixed suffix and must match a provider declared by the app. getUriForFile is
     * outside the try, so its exceptions reach the caller.
     */
    public static void install(Context context, String path) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(path);
        Uri uriForFile = FileProvider.getUriForFile(context.getApplicationContext(), context.getApplicationContext().getPackageName() + ".babybusad.fileprovider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The MIME type comes from the content resolver for the provider URI, not from the file
        // extension.
        intent.setDataAndType(uriForFile, context.getContentResolver().getType(uriForFile));
        try {
            context.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, "没有找到打开此类文件的程序");
        }
    }

    /**
     * Fails, with a toast, for a null bean or an empty URL. Otherwise it changes the bean in place
     * so later code and the DAO query never see null: a blank unique id and a blank name get
     * replacement values, and a blank description gets a default in-progress text.
     */
    private static boolean isCanDownload(Context context, SystemDownloadBean systemDownloadBean) {
        if (systemDownloadBean == null || TextUtils.isEmpty(systemDownloadBean.getUrl())) {
            showToast(context, "下载链接不正确");
            return false;
        }
        if (TextUtils.isEmpty(systemDownloadBean.getUniqueId())) {
            systemDownloadBean.setUniqueId("");
        }
        if (TextUtils.isEmpty(systemDownloadBean.getName())) {
            systemDownloadBean.setName("");
        }
        if (TextUtils.isEmpty(systemDownloadBean.getDesc())) {
            systemDownloadBean.setDesc("下载中");
        }
        return true;
    }

    public static boolean isDialogShowing() {
        return CommonDialogUtil.isShowing();
    }

    private static String md5Encrypt(String text) {
        try {
            // The text is encoded with the platform default charset. If MD5 is unavailable, the
            // error is logged and null is returned.
            return bytesToHexString(MessageDigest.getInstance("MD5").digest(text.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Skips the check and the DAO lookup and goes straight to the dialog-or-direct decision in
     * download.
     */
    public static void confirmAndDownload(Context context, SystemDownloadBean systemDownloadBean, DownloadDialogInterface downloadDialogInterface, boolean dialogOption) {
        download(context, systemDownloadBean, downloadDialogInterface, dialogOption);
    }

    /**
     * Finds the row by id and reads its "status" column. The result stays 16 when there is no
     * cursor, no row, or the query throws, and the finally block closes the cursor even though the
     * value is returned from inside the try.
     */
    public static int queryDownloadState(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService("download");
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        // Falls back to STATUS_FAILED when the download cannot be found
        int status = 16;
        try {
            try {
                cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex("status"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return status;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Posting to the UI thread lets callers on any thread show a toast; the application context
     * keeps the toast independent of the caller's lifetime.
     */
    private static void showToast(final Context context, final String message) {
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the default confirming step, which just calls download.
     */
    public static void startDownload(Context context, SystemDownloadBean systemDownloadBean, DownloadDialogInterface downloadDialogInterface, boolean dialogOption) {
        startDownload(context, systemDownloadBean, downloadDialogInterface, dialogOption, new IConfirming() {
            @Override
            public void dialog(Context ctx, SystemDownloadBean bean, DownloadDialogInterface listener, boolean option) {
                download(ctx, bean, listener, option);
            }
        });
    }

    /**
     * For a valid bean, the choice is: no record leads to confirming. Status 1 or 2 shows a
     * "downloading" toast and calls onConfirm, but only when there is a listener. A successful
     * download whose file exists is installed and onConfirm is called. Every other case leads to
     * confirming. For example, 16 (failed) is not 1, 2, 4 or 8, so it reaches the second
     * confirming call.
     */
    public static void startDownload(Context context, SystemDownloadBean systemDownloadBean, DownloadDialogInterface downloadDialogInterface, boolean dialogOption, IConfirming confirming) {
        if (confirming == null) {
            confirming = new IConfirming() {
                @Override
                public void dialog(Context ctx, SystemDownloadBean bean, DownloadDialogInterface listener, boolean option) {
                    download(ctx, bean, listener, option);
                }
            };
        }
        // On a failed check, only the toast from isCanDownload is shown and nothing else happens.
        if (isCanDownload(context, systemDownloadBean)) {
            AdDownloadBean queryAdDownloadBean = DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAdDownloadBean(systemDownloadBean.getType(), systemDownloadBean.getUniqueId(), systemDownloadBean.getUrl());
            if (queryAdDownloadBean == null) {
                confirming.dialog(context, systemDownloadBean, downloadDialogInterface, dialogOption);
                return;
            }
            int queryDownloadState = queryDownloadState(context, queryAdDownloadBean.downloadId);
            // 1 = pending, 2 = running, 4 = paused, 8 = successful
            if (queryDownloadState != 1 && queryDownloadState != 2) {
                if (queryDownloadState == 4) {
                    confirming.dialog(context, systemDownloadBean, downloadDialogInterface, dialogOption);
                    return;
                }
                if (queryDownloadState != 8) {
                    confirming.dialog(context, systemDownloadBean, downloadDialogInterface, dialogOption);
                    return;
                }
                if (!new File(queryAdDownloadBean.path).exists()) {
                    confirming.dialog(context, systemDownloadBean, downloadDialogInterface, dialogOption);
                    return;
                }
                install(context, queryAdDownloadBean.path);
                if (downloadDialogInterface != null) {
                    downloadDialogInterface.onConfirm();
                    return;
                }
                return;
            }
            if (downloadDialogInterface != null) {
                showToast(context, "下载中...");
                downloadDialogInterface.onConfirm();
            }
        }
    }

    /**
     * Checks the enabled state of the system downloads provider package. If the lookup throws, for
     * example when that package is absent, downloads are treated as unavailable.
     */
    public static boolean isCanDownload(Context context) {
        try {
            int applicationEnabledSetting = context.getApplicationContext().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // 2, 3 and 4 are the disabled states of the download provider
            return (applicationEnabledSetting == 2 || applicationEnabledSetting == 3 || applicationEnabledSetting == 4) ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Never shows a dialog. Every state other than 8, including pending and running, calls
     * downloading again, which enqueues a new request; a successful download is installed only if
     * its file still exists.
     */
    public static void startDownload(final Context context, final SystemDownloadBean systemDownloadBean) {
        if (!isCanDownload(context, systemDownloadBean)) {
            return;
        }
        LogUtil.i("DownloadUtil", () -> describeBean(systemDownloadBean));
        AdDownloadBean queryAdDownloadBean = DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAdDownloadBean(systemDownloadBean.getType(), systemDownloadBean.getUniqueId(), systemDownloadBean.getUrl());
        if (queryAdDownloadBean != null) {
            final int queryDownloadState = queryDownloadState(context, queryAdDownloadBean.downloadId);
            LogUtil.i("DownloadUtil", () -> describeDownloadState(queryDownloadState));
            if (queryDownloadState != 8) {
                downloading(context, systemDownloadBean);
                return;
            } else if (!new File(queryAdDownloadBean.path).exists()) {
                downloading(context, systemDownloadBean);
                return;
            } else {
                install(context, queryAdDownloadBean.path);
                return;
            }
        }
        LogUtil.i("DownloadUtil", () -> describeNullAdBean());
        downloading(context, systemDownloadBean);
    }

    /**
     * Replaces the confirmation step: implementations receive the arguments given to startDownload
     * and decide whether and how the download starts.
     */
    public interface IConfirming {
        void dialog(Context context, SystemDownloadBean systemDownloadBean, DownloadDialogInterface downloadDialogInterface, boolean dialogOption);
    }
}
