/*
 * Builds the folders and file paths that game downloads use, and offers small file helpers: suffix
 * extraction, existence checks that also reach into app assets, size lookup, recursive listing and
 * deletion. Download files are named by the url's recorded md5, or by an md5 of the url, under a
 * cache folder chosen by whether writing to the SD card is enabled. A key-chain section stores a
 * map as an XML document whose elements each hold a value as JSON, and reads such a file back into
 * a ConcurrentHashMap.
 */
package com.jalnoren.gamecore.download;

import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.WorkerThread;

import com.jalnoren.app.C;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.FileUtils;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * description：游戏下载的的工具类
 */
public class GameDownloadUtil {
    /**
     * Folder under the root path that holds one subfolder per game id.
     */
    public static final String CachePath_Folder_Root = "game_resource/";
    /**
     * Cache folder for downloaded files, placed under either the public path or the game root.
     */
    private static final String CACHE_ROOT_PATH = "downloadCache/";
    /**
     * Key under which a download record carries its game key.
     */
    public static final String GAME_DOWNLOAD_KEY_ID = "gameId";
    /**
     * AssetsHeader
     */
    private static final String AssetsHeader = "/assets/";

    /**
     * 取出类型
     *
     * @param path 文件路径
     * @return 后缀名
     */
    public static String getType(String path) {
        // Returns the suffix with its dot, or .temp when there is no dot or the suffix is longer
        // than four characters. Example: "a.zip" gives ".zip" and "a.json" gives ".temp"; a url
        // whose only dot is in the host also gives ".temp", because the suffix then runs on
        // through the path.
        if (TextUtils.isEmpty(path)) {
            return ".temp";
        }
        int dotIndex = path.lastIndexOf(".");
        if (dotIndex < 0) {
            return ".temp";
        }
        String suffix = path.substring(dotIndex);
        if (suffix.length() > 4) {
            // 后缀名最多3位，如果此长度大于4，则视为临时文件
            suffix = ".temp";
        }
        return suffix;
    }
    /**
     * Paths beginning with /assets/ are looked up in the app's packaged assets, and all others on
     * the file system. An empty path gives false.
     */
    public static boolean isFileExist(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (filePath.startsWith(AssetsHeader)) {
            // 来自于assets目录下的文件，需要特殊处理
            String assetsPath = filePath.replace(AssetsHeader, "");
            // replace drops every occurrence of /assets/, e.g. "/assets/games/a.png" becomes
            // "games/a.png".
            return AssetsUtil.checkFileExist(BBModuleManager.getContext(), assetsPath);
        } else {
            File file = new File(filePath);
            return file.exists();
        }
    }

    public static long getFileSize(File file) {

        // A null file gives 0; otherwise the length comes from FileUtils.
        if (file == null) {
            return 0;
        }
        return FileUtils.getLength(file);
    }
    public static long getFileSize(String file) {
        if (TextUtils.isEmpty(file)) {
            return 0;
        }
        return getFileSize(new File(file));
    }

    /**
     * 获取缓存根路径，其下再拼接“game_resource/”路径
     *
     * @return path
     */
    public static String getGameRootPath() {

        // Debug and auto-debug modes use C.Path.SDCARD_SELF_PATH; otherwise C.Path.SELF_PATH with
        // a separator added. Callers append names directly to the result.
        if (BBHelper.isDebug() || BBHelper.isAutoDebugMode()) {
            return C.Path.SDCARD_SELF_PATH;
        } else {
            return C.Path.SELF_PATH + File.separator;
        }
    }

    /**
     * 在游戏包名目录下创建.nomedia文件 (moved from plugin/base's copy of this class, for PluginBase)
     */
    public static void ensureNoMediaDir(String packagename) {
        try {
            // Creates the game folder if needed, then an empty .nomedia file inside it. Failures
            // are printed and ignored.
            File gameDir = new File(getGameRootPath() + packagename);
            if (!gameDir.exists()) {
                gameDir.mkdirs();
            }
            File file = new File(gameDir, ".nomedia");
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取游戏缓存路径
     *
     * @param gameId gameId
     * @return String
     */
    public static String getGameRootPath(String gameId) {
        // Example: gameId "g1" gives root + "game_resource/g1", with no trailing separator.
        String gameRootPath = getGameRootPath();
        return gameRootPath + CachePath_Folder_Root + gameId;
    }


    public static String getSoundPath(String gameRootPath) {
        // An empty root gives null; otherwise root + separator + "sound". getSourcePath below does
        // the same with "resource".
        if (TextUtils.isEmpty(gameRootPath)) {
            return null;
        }
        return gameRootPath + File.separator + "sound";
    }

    public static String getSourcePath(String gameRootPath) {
        if (TextUtils.isEmpty(gameRootPath)) {
            return null;
        }
        return gameRootPath + File.separator + "resource";
    }


    /**
     * 根据url获得文件下载路径，同一个url下提供的地址一致
     *
     * @param url url
     * @return String
     */
    public static String getDownloadFilePath(GameDownloadInfo gameBean, String url) {

        // The same url and recorded md5 give the same path while the cache location setting holds,
        // so cancel finds the file started earlier. Example: a url ending in "pack.zip" with md5 m
        // gives cache + m + ".zip".
        String md5 = gameBean.getDownloadUrlMd5Map(url);
        String fileName = TextUtils.isEmpty(md5) ? MD5.MD5Encode(url) : md5;
        return getDownloadCachePath() + fileName + getType(url);
    }

    public static String getDownloadCachePath() {
        // Uses the public path when SD-card writing is enabled, otherwise a folder under the game
        // root.
        if (AppUtil.getDefault().isWriteSDCard()) {
            return C.Path.PUBLIC_PATH + CACHE_ROOT_PATH;
        } else {
            return getGameRootPath() + CACHE_ROOT_PATH;
        }
    }

    /**
     * 删除文件，如果是文件夹支持删除
     *
     * @param filePath 文件路径
     */
    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        // Directories are removed with their contents by SDCardUtil. Plain files are removed with
        // File.delete, whose result is ignored.
        if (file.isDirectory()) {
            SDCardUtil.deleteDir4SDCard(filePath);
        } else {
            file.delete();
        }
    }


    /**
     * 获取该文件夹下所有文件（包括子文件夹）的数量
     *
     * @param filePath 文件路径
     * @return 文件数量
     */
    public static int getListFileCount(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        return getListFileCount(new File(filePath));
    }

    /**
     * 获取该文件夹下所有文件（包括子文件夹）的数量
     *
     * @param file 文件路径
     * @return 文件数量
     */
    public static int getListFileCount(File file) {
        // Counts files only, not directories; empty folders and missing paths count 0.
        List<File> fileList = listFile(file);
        if (fileList == null || fileList.size() == 0) {
            return 0;
        }
        return fileList.size();
    }

    /**
     * 获取该文件夹下所有文件（包括子文件夹）
     *
     * @param file 文件路径
     * @return 文件列表
     */
    public static List<File> listFile(File file) {
        // Returns files only, recursing into subfolders. A missing path, or an empty or unreadable
        // directory, gives null rather than an empty list.
        if (file != null && file.exists()) {
            List<File> list = new ArrayList<>();
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    return null;
                }
                for (File f : files) {
                    List<File> temp = listFile(f);
                    if (temp != null && temp.size() != 0) {
                        list.addAll(temp);
                    }
                }
            } else {
                list.add(file);
            }
            return list;
        }
        return null;
    }

    // --------------------------- KEY CHAIN START ---------------------------

    /**
     * xml跟节点
     */
    private static final String rootNode = "keychain";

    /**
     * Hands the write to KidsThreadUtil.executeSingle under the KEYCHAIN_FILE_SAVE tag and returns
     * without waiting.
     */
    public static void writeKeyChainFileAsync(final String path, final Map<String, ?> map) {
        KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.KEYCHAIN_FILE_SAVE, () -> writeKeyChainFile(path, map));
    }

    @WorkerThread
    private synchronized static void writeKeyChainFile(String path, Map<String, ?> map) {
        KidsThreadUtil.checkWorkThread();
        FileOutputStream fos = null;
        try {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File file = new File(path);
            // Missing parent folders are created before the stream opens.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(new File(path));
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(fos, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, rootNode);

            if (map != null && map.size() > 0) {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    serializer.startTag(null, key);
                    String jsonValue = GsonUtils.toJson(value);
                    serializer.text(jsonValue);//设置tag的文本内容
                    serializer.endTag(null, key);
                }
            }
            serializer.endTag(null, rootNode);
            serializer.endDocument();
            fos.flush();
            fos.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                IOUtil.close(fos);
            }
        }
    }

    /**
     * A missing file gives an empty map, and a read or parse error gives null. Each value is
     * rebuilt from its element's JSON text as clz, so clz must match what writeKeyChainFile
     * stored.
     */
    public static <T> ConcurrentHashMap<String, T> readKeyChainFile(String path, Class<T> clz) {
        FileInputStream fis = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return new ConcurrentHashMap<>();
            }
            fis = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, "UTF-8");
            int eventType = parser.getEventType();
            ConcurrentHashMap<String, T> map = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The map is created on START_DOCUMENT, which the parser reports first.
                        map = new ConcurrentHashMap<String, T>();
                        break;
                    case XmlPullParser.START_TAG:
                        // The root element is skipped, and every other element's text becomes its
                        // value: e.g. <level>3</level> with Integer.class puts "level" -> 3. A
                        // repeated element name keeps the last value.
                        if (nodeName != null && !rootNode.equals(nodeName)) {
                            String jsonValue = parser.nextText();
                            T value = GsonUtils.fromJson(jsonValue, clz);
                            map.put(nodeName, value);
                        }
                        break;
                }
                eventType = parser.next();
            }
            IOUtil.close(fis);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                IOUtil.close(fis);
            }
        }
        return null;
    }

    /** 游戏数据保存路径: root + "game_resource_data/<ident>/game_data/". */
    public static String getGameDataPath(String ident) {
        // Unlike getGameRootPath(String), these paths end with a separator and sit under
        // game_resource_data rather than game_resource.
        return getGameRootPath() + "game_resource_data/" + ident + File.separator + "game_data" + File.separator;
    }

    /** 游戏录音数据保存路径: root + "game_resource_data/<ident>/game_record_data/". */
    public static String getRecordDataPath(String ident) {
        return getGameRootPath() + "game_resource_data/" + ident + File.separator + "game_record_data" + File.separator;
    }
}
