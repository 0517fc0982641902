/*
 * Static helpers for the game download layout on disk. They build resource, sound, data and cache
 * paths under a debug or release base directory, and they list, count and size files. They also
 * store maps as XML, with each entry's value written as JSON. loadMapFromXml reads the format that
 * saveMapToXml writes: a "keychain" root holding one element per key. DefaultGameDownload builds
 * its cache and extraction paths from these helpers.
 */
package com.jalnoren.plugin.base.gamecore.download;

import android.text.TextUtils;
import android.util.Xml;

import com.jalnoren.plugin.base.app.C;
import com.jalnoren.plugin.base.gamecore.bean.GameDownloadInfo;
import com.jalnoren.plugin.base.utils.MD5;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.utils.AssetsUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import unnamed.HashCombiner;
import unnamed.StringBuilderHelper;

/**
 * Description:下载相关的工具类
 */
public class GameDownloadUtil {
    /**
     * 获取游戏数据保存路径
     */
    public static String getGameDataPath(String ident) {
        return getBaseDir() + "game_resource_data/" + ident + File.separator + "game_data" + File.separator;
    }

    /**
     * 获取游戏录音数据保存路径
     */
    public static String getRecordDataPath(String ident) {
        return getBaseDir() + "game_resource_data/" + ident + File.separator + "game_record_data" + File.separator;
    }

    /**
     * 获取某个游戏的资源文件夹(解压出来的资源)
     *
     * @param ident 包名加类型
     */
    public static String getResourcePath(String ident) {
        // An empty ident gives null, not a relative "/resource" path.
        if (TextUtils.isEmpty(ident)) {
            return null;
        }
        return StringBuilderHelper.newBuilder(ident).append(File.separator).append("resource").toString();
    }

    /**
     * 获取某个游戏的语音文件夹(解压出来的语音)
     *
     * @param ident 包名加类型
     */
    public static String getSoundPath(String ident) {
        if (TextUtils.isEmpty(ident)) {
            return null;
        }
        return StringBuilderHelper.newBuilder(ident).append(File.separator).append("sound").toString();
    }

    /**
     * 获取url的文件后缀，取不到合适的后缀时返回.temp
     */
    public static String getFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return ".temp";
        }

        int dotIndex = url.lastIndexOf(".");
        if (dotIndex < 0) {
            return ".temp";
        }
        String substring = url.substring(dotIndex);
        // Four characters, dot included, is the most kept: ".zip" stays, while ".jpeg" or
        // ".zip?a=1" becomes ".temp".
        if (substring.length() > 4) {
            substring = ".temp";
        }

        return substring;
    }

    /**
     * 下载的路径
     *
     */
    public static String getDownloadCachePath(GameDownloadInfo mGameInfo, String url) {
        // Falls back to the URL's MD5 when no md5 is mapped, so the same game and URL always give
        // the same path. For example, the game key plus the md5 plus ".zip", under
        // "downloadCache/".
        String fileName = mGameInfo.getDownloadUrlMd5Map(url);
        if (TextUtils.isEmpty(fileName)) {
            fileName = MD5.getMD5(url);
        }

        String downloadCachePath = getBaseDir() + "downloadCache/";
        return downloadCachePath + mGameInfo.key + fileName + getFileExtension(url);
    }

    /**
     * 在游戏包名目录下创建.nomedia文件
     *
     * @param packagename 包名
     */
    public static void ensureNoMediaDir(String packagename) {
        // Exceptions are printed and swallowed, so a failed mkdirs or createNewFile goes
        // unreported to the caller.
        try {
            // 游戏目录
            File gameDir = new File(getBaseDir() + packagename);
            if (!gameDir.exists()) {
                gameDir.mkdirs();
            }
            // 游戏目录中创建.nomedia文件(系统显示相册的时候，不显示.nomedia游戏目录)
            File file = new File(gameDir, ".nomedia");
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断本地是否存在或者assets中是否存在
     *
     * @param filePath 文件路径
     */
    public static boolean isResourceExist(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // Paths under "/assets/" are checked inside the app assets, with "/assets/" removed from
        // the path. Other paths go to HashCombiner.isFileExist.
        if (filePath.startsWith("/assets/")) {
            return AssetsUtil.checkFileExist(BBModuleManager.getContext(), filePath.replace("/assets/", ""));
        }
        return HashCombiner.isFileExist(filePath);
    }

    /**
     * 获取根目录
     */
    public static String getBaseDir() {
        String basePath;
        // The release root gets a separator added; the debug root is used as it stands. Callers
        // append names such as "downloadCache/" directly to the result.
        if (BBHelper.isDebug() || BBHelper.isAutoDebugMode()) {
            basePath = C.Path.DEBUG_ROOT_DIR;
        } else {
            basePath = C.Path.ROOT_DIR + File.separator;
        }
        return basePath;
    }

    /**
     * 递归查询文件夹下的所有文件
     */
    public static ArrayList<File> listFilesRecursive(File fileOrDir) {

        // A missing path gives null, and a single file gives a list of one.
        if (fileOrDir == null || !fileOrDir.exists()) {
            return null;
        }

        ArrayList<File> files = new ArrayList<>();
        if (!fileOrDir.isDirectory()) {
            files.add(fileOrDir);
            return files;
        }

        File[] dirFiles = fileOrDir.listFiles();
        // A directory with no entries, or one that can't be listed, gives null rather than an
        // empty list. Callers such as countFiles must handle null.
        if (dirFiles == null || dirFiles.length == 0) {
            return null;
        }
        for (File dirFile : dirFiles) {
            ArrayList<File> temp = listFilesRecursive(dirFile);
            // Subdirectories that give null or nothing are skipped, so only files end up in the
            // flat list.
            if (temp == null || temp.size() == 0) {
                continue;
            }
            files.addAll(temp);
        }
        return files;
    }

    /**
     * 计算文件夹内文件的个数
     */
    public static int countFiles(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }

        ArrayList<File> arrayList = listFilesRecursive(new File(path));
        return (arrayList == null || arrayList.size() == 0) ? 0 : arrayList.size();
    }

    /**
     * 获取文件大小
     *
     * @param filePath 文件路径
     */
    public static long getFileSize(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }

        return FileUtils.getLength(new File(filePath));
    }

    // 从xml文件读取map
    public static ConcurrentHashMap loadMapFromXml(Class clss, String fullPath) {
        // The result has three cases: a missing file gives an empty map, any parse or JSON error
        // gives null, and success gives the filled map.
        ConcurrentHashMap map = null;
        FileInputStream fis = null;
        try {
            File file = new File(fullPath);
            if (!file.exists()) {
                return new ConcurrentHashMap();
            }
            fis = new FileInputStream(file);
            XmlPullParser xmlPullParser = Xml.newPullParser();
            // 设置输入流 并指明编码方式
            xmlPullParser.setInput(fis, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            String tagName = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                tagName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The parser's first event is START_DOCUMENT, so the map exists before any
                        // START_TAG puts into it.
                        map = new ConcurrentHashMap();
                        break;
                    case XmlPullParser.START_TAG: {
                        // The "keychain" root is skipped. Every other element's text is parsed as
                        // JSON of the given class and stored under the element's tag name, and a
                        // repeated tag keeps the last value.
                        if (tagName != null && !"keychain".equals(tagName)) {
                            String text = xmlPullParser.nextText();
                            Object object = GsonUtils.fromJson(text, clss);
                            map.put(tagName, object);
                        }
                    }
                    break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    L.e(e);
                }
            }
        }
        return map;
    }

    // 将map保存到xml文件
    public static synchronized void saveMapToXml(String filePath, Map map) {
        KidsThreadUtil.reportMainThreadMisuse();
        FileOutputStream fis = null;
        try {
            // An empty path returns before any stream is opened, and the finally block then sees a
            // null stream.
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                parentFile.mkdirs();
            }
            fis = new FileOutputStream(new File(filePath));
            XmlSerializer xmlSerializer = Xml.newSerializer();
            // 设置输出流 并指定编码方式
            xmlSerializer.setOutput(fis, "UTF-8");
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag(null, "keychain");
            // A null or empty map still writes a file containing only an empty "keychain" root.
            if (map != null && map.size() > 0) {
                Set<Map.Entry> entrys = map.entrySet();
                for (Map.Entry entry : entrys) {
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    xmlSerializer.startTag(null, key);
                    xmlSerializer.text(GsonUtils.toJson(value));
                    xmlSerializer.endTag(null, key);
                }
            }
            xmlSerializer.endTag(null, "keychain");
            xmlSerializer.endDocument();
            fis.flush();
            fis.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    L.e(e);
                }
            }
        }
    }

}
