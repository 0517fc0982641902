/*
 * Serves the game layer's platform calls as static methods over the app context from
 * BBModuleManager. Page requests go to the route table, the parental gate and other modules;
 * device facts come from Locale, Build and system services; files are read from disk or from the
 * assets. Values kept across calls live in the named "platform_key_chain" store, which also maps a
 * download's spKey to its URL so getDownloadProcess can find it later. Sounds are MediaPlayers
 * held in a map under ids that playSound hands out. The other sound calls take those ids, and a
 * non-looping sound removes itself when it finishes.
 */
package com.jalnoren.bbmodule.system.jni;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jalnoren.managers.UserManager;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.plugin.base.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.plugin.base.bean.BaseDownloadInfo;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.AvatarStore;

import app.route.RouteLinkClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The platform calls the game layer makes through the route tables (device facts, files, downloads, sounds, pages).
 */
public class PlatformSystem {

    /**
     * A concurrent map, because the all-sound loops below remove or touch entries while iterating
     * keySet, which this map allows without a ConcurrentModificationException.
     */
    private static final Map<Integer, MediaPlayer> sounds = new ConcurrentHashMap<>();
    /**
     * Starts at 1 and only grows, so the -1 from a failed playSound never names a real player.
     */
    private static int nextSoundId = 1;

    /**
     * Looked up on each call rather than kept in a field, so every method uses whatever context
     * the module manager holds at that moment.
     */
    private static Context context() {
        return BBModuleManager.getContext();
    }

    /**
     * The key-chain calls, the GUID and the download keys all share this one named store.
     */
    private static AvatarStore keyChain() {
        return AvatarStore.getNamed("platform_key_chain");
    }

    // ---- pages ----

    /** Hands an app link (jalnoren://module/api?params) to the app's route table; returns its JSON answer. */
    public static String openProtocol(String uri) {
        // The tag names this caller to the route client; the result is whatever JSON text execute
        // returns.
        return new RouteLinkClient("PlatformSystem").withUrl(uri).execute();
    }

    /** The web pages' form (the JS bridges' BaseJsOperation passes the link and "3"): the same route table. */
    public static String openProtocol(String uri, String appData) {
        // appData is not passed on, so both forms reach the route table the same way.
        return openProtocol(uri);
    }

    public static void openBrowser(String url) {
        // NEW_TASK lets the intent start from a context that is not an activity. A failure, such
        // as no app that can open the URL, is logged rather than thrown.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    /** The web navigator page is the web module's; without it nothing opens. */
    public static void openWebNavigator(String url, int type) {
        KidsLogUtil.d(KidsLogTag.GAME_LOG, "openWebNavigator %s %s", url, type);
    }

    public static void showParentCenter() {
        ParentCenterPao.showParentCenter();
    }

    /** The parental gate of kind at place (a request code). */
    public static void showVerify(int kind, String place) {
        // A place that is not a number, such as "home" or null, falls back to request code 0; "12"
        // gives 12.
        int requestCode;
        try {
            requestCode = Integer.parseInt(place);
        } catch (NumberFormatException e) {
            requestCode = 0;
        }
        VerifyPao.showVerify(kind, requestCode);
    }

    public static void giveMePraise(String appKey) {
        BusinessMarketUtil.openDownloadMarket(appKey);
    }

    public static void showToast(String text) {
        ToastUtil.showToastShort(text);
    }

    public static void showToastLong(String text) {
        ToastUtil.showToastLong(text);
    }

    public static void addGameLog(String msg, String tag, int type) {
        // The tag and the type are folded into the message under the single GAME_LOG tag; for
        // example, tag "ui", type 1 and message "loaded" give "[ui/1] loaded".
        KidsLogUtil.d(KidsLogTag.GAME_LOG, "[%s/%s] %s", tag, type, msg);
    }

    public static void exit() {
        AppUtil.getDefault().exit();
    }

    // ---- device ----

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLangGroup() {
        // The same value as getLanguage, such as "en" for an English locale.
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        // Locale gives "" when the default locale has no country.
        return Locale.getDefault().getCountry();
    }

    public static String getVersionName() {
        return KidsAppUtil.getAppVersionName();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static boolean getDebug() {
        return AppUtil.getDefault().isDebug();
    }

    public static String getAndroidId() {
        // The secure ANDROID_ID setting; getDeviceId returns this same value.
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId() {
        return getAndroidId();
    }

    /** A random id made once and kept. */
    public static String getGUID() {
        // An empty value means no id has been made yet: the first call stores a random UUID, and
        // later calls return that stored one for as long as the store keeps it.
        String guid = keyChain().getString("guid", "");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            keyChain().putString("guid", guid);
        }
        return guid;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceInfo() {
        // Space-joined: the manufacturer, the model, the word Android and the release string.
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /** Apps cannot read the MAC address since Android 6; this is the value the system gives them. */
    public static String getLocalMacAddress() {
        return "02:00:00:00:00:00";
    }

    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when there is no telephony service.
        return tm != null ? tm.getNetworkOperatorName() : "";
    }

    public static boolean isTablet() {
        return UIUtil.isTablet();
    }

    public static String getAppAge() {
        // getAppAge, getAge and getAge4Umeng all return the same UserManager value.
        return UserManager.getAge();
    }

    public static String getAge() {
        return UserManager.getAge();
    }

    /** The child's age as the analytics report it. */
    public static String getAge4Umeng() {
        return UserManager.getAge();
    }

    public static String getKeyChain(String key) {
        // A missing key reads as "", just like a key set to "".
        return keyChain().getString(key, "");
    }

    public static void setKeyChain(String key, String value) {
        // setKeyChain and deleteKeyChain write the same store getGUID uses, so
        // deleteKeyChain("guid") makes the next getGUID create a new id.
        keyChain().putString(key, value);
    }

    public static void deleteKeyChain(String key) {
        keyChain().remove(key);
    }

    public static boolean isCurrentHaveSDCardPermission() {
        // True only when WRITE_EXTERNAL_STORAGE is already granted; this never requests it.
        return context().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getSDCardPath() {
        // The app's external files folder, or the shared external storage root when that folder is
        // not available.
        return context().getExternalFilesDir(null) != null ? context().getExternalFilesDir(null).getPath()
                : Environment.getExternalStorageDirectory().getPath();
    }

    public static String getSDAvailableSize() {
        return String.valueOf(SDCardUtil.getSdAvailableSizeByte());
    }

    public static String getSDTotalSize() {
        // Total bytes of the volume that holds getSDCardPath's folder, as decimal text.
        StatFs fs = new StatFs(getSDCardPath());
        return String.valueOf(fs.getTotalBytes());
    }

    // ---- markets and apps ----

    private static boolean installed(String packageName) {
        // Any failure, including a package that is not found, counts as not installed.
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkXiaoMiMarket() {
        // Each market check is only an installed-package test on that store's package name.
        return installed("com.xiaomi.market");
    }

    public static boolean checkSamsungMarket() {
        return installed("com.sec.android.app.samsungapps");
    }

    public static boolean checkDownloadMarket() {
        return installed("com.android.vending");
    }

    /** The version code of an installed app, or -1. */
    public static int getApkVersionCode(String packageName) {
        try {
            // The long version code is cast to int, which keeps only its low 32 bits; a missing
            // package gives -1.
            return (int) context().getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (Exception e) {
            return -1;
        }
    }

    // ---- files ----

    public static boolean removeFile(String filePath) {
        // File.delete returns false for a missing file or a non-empty folder.
        return new File(filePath).delete();
    }

    public static void removeDirectory(String dirPath) {
        // The same call as deleteDir4SDCard; both run on the caller's thread.
        SDCardUtil.deleteDir4SDCard(dirPath);
    }

    public static void deleteDir4SDCard(String dirPath) {
        SDCardUtil.deleteDir4SDCard(dirPath);
    }

    public static void removeDirectoryThread(String dirPath) {
        // The delete runs on a new thread and this returns at once, so the folder may still exist
        // when the call returns.
        new Thread(() -> SDCardUtil.deleteDir4SDCard(dirPath)).start();
    }

    public static boolean isExistInSDCard(String filePath) {
        // exists() is also true for folders.
        return new File(filePath).exists();
    }

    public static boolean checkFileInFilesDir(String filePath) {
        // filePath is taken relative to the app's internal files folder.
        return new File(context().getFilesDir(), filePath).exists();
    }

    public static boolean existsAssets(String filePath) {
        // Opening the asset is the whole test; try-with-resources closes the stream right away.
        try (InputStream in = context().getAssets().open(filePath)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The names in an assets folder. */
    public static String[] filepathes(String dirPath) {
        try {
            // An error gives an empty array rather than null.
            return context().getAssets().list(dirPath);
        } catch (Exception e) {
            return new String[0];
        }
    }

    /** Copies the asset filePath to dir/fileName. */
    public static void copyAssets(String filePath, String dir, String fileName) {
        File out = new File(dir, fileName);
        // Creates the folder and its parents first, so FileOutputStream can create the file.
        out.getParentFile().mkdirs();
        // writing turns true only after both streams have opened. A failure to open the asset
        // leaves any existing file at out untouched, while a failure during the copy deletes the
        // partial file.
        boolean writing = false;
        try (InputStream in = context().getAssets().open(filePath); OutputStream os = new FileOutputStream(out)) {
            writing = true;
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the asset.
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
            if (writing) {
                out.delete();
            }
        }
    }

    public static boolean unzip(String filePath, String desPath) {
        try {
            // Any exception from ZipUtil is logged and reported as false.
            ZipUtil.unzipFile(filePath, desPath);
            return true;
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
            return false;
        }
    }

    /** True when the file is a PNG that ends with its IEND chunk (not cut off). */
    public static boolean isCompletePng(String filePath) {
        try (RandomAccessFile f = new RandomAccessFile(filePath, "r")) {
            // A complete PNG needs at least the 8-byte signature plus a 12-byte IEND chunk, which
            // is 20 bytes, so anything shorter is rejected before reading.
            if (f.length() < 20) {
                return false;
            }
            // Bytes 1 to 3 of the signature read "PNG". The last 8 bytes of a whole file are the
            // IEND chunk type followed by its 4-byte CRC, so tail[0..3] must read IEND; a file cut
            // short lacks that tail.
            byte[] head = new byte[4];
            f.readFully(head);
            byte[] tail = new byte[8];
            f.seek(f.length() - 8);
            f.readFully(tail);
            return head[1] == 'P' && head[2] == 'N' && head[3] == 'G'
                    && tail[0] == 'I' && tail[1] == 'E' && tail[2] == 'N' && tail[3] == 'D';
        } catch (Exception e) {
            return false;
        }
    }

    // ---- downloads (through the package downloader) ----

    /** Downloads url to filePath; spKey names the download for getDownloadProcess. */
    public static void downloadFile(String url, String filePath, String spKey, String appKey, boolean isInstallation) {
        // The URL is saved under "dl_" plus spKey, so spKey "bg" is stored at "dl_bg" for
        // getDownloadProcess to look up.
        keyChain().putString("dl_" + spKey, url);
        DownloadManagerPao.startDownload(url, appKey, filePath, "", "", false, null);
    }

    /** The download's progress (0-100) as text, "" when unknown. */
    public static String getDownloadProcess(String spKey) {
        // Works only after downloadFile has saved a URL for this spKey. The progress is sent as
        // decimal text, so 42 becomes "42".
        BaseDownloadInfo info = DownloadManagerPao.getDownloadInfoByUrl(keyChain().getString("dl_" + spKey, ""));
        return info == null ? "" : String.valueOf(info.getProgress());
    }

    public static void cancelDownloadFile(String filePath, String spKey) {
        // Differs from cancel below only in passing true as the second argument to
        // cancelByFilePath.
        DownloadManagerPao.cancelByFilePath(filePath, true);
    }

    public static void pauseDownloadFile(String filePath) {
        DownloadManagerPao.pauseByFilePath(filePath);
    }

    public static void cancel(String filePath) {
        DownloadManagerPao.cancelByFilePath(filePath, false);
    }

    public static void download(String url, String savePath, String suffixName) {
        DownloadManagerPao.startDownloadFromServer(url, savePath, suffixName, null);
    }

    private static String apkPath(String appKey) {
        // APKs go to apk/<appKey>.apk under the external files folder, so appKey "abc" gives
        // .../apk/abc.apk. dlApk and getApkDlProgress share this path.
        return new File(context().getExternalFilesDir(null), "apk/" + appKey + ".apk").getPath();
    }

    public static void dlApk(String url, String appKey, String adType, boolean rightNow) {
        DownloadManagerPao.startDownloadApk(url, appKey, apkPath(appKey), "", appKey, rightNow, false, false, adType, null);
    }

    public static String getApkDlProgress(String url, String appKey) {
        // Uses the default APK path, so it finds the files dlApk saved.
        return getApkDlProgress(url, appKey, apkPath(appKey));
    }

    public static String getApkDlProgress(String url, String appKey, String filePath) {
        // Live progress is used when the downloader has info. Otherwise an existing file counts as
        // "100" and a missing one as "0".
        BaseDownloadInfo info = DownloadManagerPao.getDownloadInfoByUrl(url);
        if (info != null) {
            return String.valueOf(info.getProgress());
        }
        return new File(filePath).exists() ? "100" : "0";
    }

    // ---- sounds (files or assets; ids given by playSound) ----

    public static int playSound(String soundName, boolean isLoop) {
        MediaPlayer player = new MediaPlayer();
        try {
            // A path on disk is used when that file exists; otherwise soundName is taken as an
            // asset path. Assets sit inside the APK, so they are opened by a descriptor with its
            // start offset and length.
            if (new File(soundName).exists()) {
                // The stream may close right after setDataSource, because MediaPlayer keeps its
                // own copy of the descriptor.
                try (FileInputStream in = new FileInputStream(soundName)) {
                    player.setDataSource(in.getFD());
                }
            } else {
                try (AssetFileDescriptor afd = context().getAssets().openFd(soundName)) {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                }
            }
            player.setLooping(isLoop);
            player.prepare();
            player.start();
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
            player.release();
            return -1;
        }
        // The id is taken only after start succeeds: the first successful call returns 1, and the
        // next returns 2.
        int id = nextSoundId++;
        sounds.put(id, player);
        // A non-looping player leaves the map and is released when it finishes, so later calls
        // with its id do nothing. A looping player stays until stopSound.
        player.setOnCompletionListener(p -> {
            if (!p.isLooping()) {
                sounds.remove(id);
                p.release();
            }
        });
        return id;
    }

    /** Length of the sound in seconds, 0 when it cannot be read. */
    public static float soundDuration(String soundName) {
        MediaPlayer player = new MediaPlayer();
        try {
            if (new File(soundName).exists()) {
                try (FileInputStream in = new FileInputStream(soundName)) {
                    player.setDataSource(in.getFD());
                }
            } else {
                try (AssetFileDescriptor afd = context().getAssets().openFd(soundName)) {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                }
            }
            player.prepare();
            // getDuration is in milliseconds, so 2500 gives 2.5 seconds; the finally block
            // releases this probe player on both paths.
            return player.getDuration() / 1000f;
        } catch (Exception e) {
            return 0;
        } finally {
            player.release();
        }
    }

    public static void pauseSound(int soundId) {
        MediaPlayer p = sounds.get(soundId);
        // Unknown ids and sounds that are not playing are ignored; resumeSound below does the
        // reverse check.
        if (p != null && p.isPlaying()) {
            p.pause();
        }
    }

    public static void resumeSound(int soundId) {
        MediaPlayer p = sounds.get(soundId);
        if (p != null && !p.isPlaying()) {
            p.start();
        }
    }

    public static void stopSound(int soundId) {
        // Removing and releasing together means a second stop with the same id finds nothing.
        MediaPlayer p = sounds.remove(soundId);
        if (p != null) {
            p.release();
        }
    }

    public static void changeAudioVolume(String soundId, float volume) {
        // This call takes the id as text, unlike the other sound calls, and sets the same volume
        // for the left and right channels.
        MediaPlayer p = sounds.get(Integer.parseInt(soundId));
        if (p != null) {
            p.setVolume(volume, volume);
        }
    }

    public static void pauseAllSound() {
        // Pause and resume skip players that are not in the matching state, so calling either
        // twice changes nothing.
        for (int id : sounds.keySet()) {
            pauseSound(id);
        }
    }

    public static void resumeAllSound() {
        for (int id : sounds.keySet()) {
            resumeSound(id);
        }
    }

    public static void stopAllSound() {
        // stopSound removes each entry while this loop iterates keySet, which the concurrent map
        // permits.
        for (int id : sounds.keySet()) {
            stopSound(id);
        }
    }

    public static void vibrate() {
        Vibrator v = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            // Vibrates for 200 ms; without a vibrator service nothing happens.
            v.vibrate(200);
        }
    }
}
