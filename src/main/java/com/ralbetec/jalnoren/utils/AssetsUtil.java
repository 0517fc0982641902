package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AssetsUtil {

    // 系统能识别的assets目录前缀
    public static final String SYSTEM_ASSETS_PREFIX = "file:///android_asset/";

    /**
     * Keys are parent directory paths, with "" for the root. A null value marks a directory whose
     * listing was empty, so it is not listed again.
     */
    public static final HashMap<String, List<String>> assetListCache = new HashMap<>();

    public static byte[] readFormAssets(String path) {
        // A null or empty path gives an empty array, the same result as a read failure, so callers
        // cannot tell the two apart.
        if (TextUtils.isEmpty(path)) {
            return new byte[0];
        }
        try {
            InputStream inputStream = BBHelper.getAppContext().getAssets().open(path);
            // The buffer's length comes from available(), and a single read call fills it.
            byte[] buffer = new byte[inputStream.available()];
            //将inputStream流中的内容写入到buffer字节数组中。buffer的长度即需要读读取的长度。
            inputStream.read(buffer);
            //关闭输入流
            inputStream.close();
            return buffer;
        } catch (IOException ignored) {
        }
        // If open or read throws, the method falls through to this empty array.
        return new byte[0];
    }

    public static void onLowMemory() {
        assetListCache.clear();
    }

    public static boolean checkFileExist(Context ctx, String path) {
        if (!TextUtils.isEmpty(path)) {
            // File is used only to split the path. For example, "config/a.json" gives parent
            // "config" and name "a.json", while "a.json" has a null parent, which becomes "" for
            // the assets root.
            File file = new File(path);
            String fileName = file.getName();
            String parent = file.getParent();
            if (!TextUtils.isEmpty(fileName)) {
                if (parent == null) {
                    parent = "";
                }
                try {
                    // The first query for a directory lists it and caches the names; later queries
                    // for any file in that directory use the cache.
                    if (!assetListCache.containsKey(parent)) {
                        String[] content = ctx.getAssets().list(parent);
                        if (content != null && content.length != 0) {
                            List<String> asList = Arrays.asList(content);
                            assetListCache.put(parent, asList);
                            return asList.contains(fileName);
                        } else {
                            // An empty or null listing is cached as null, so later lookups in this
                            // directory return false without listing again.
                            assetListCache.put(parent, null);
                        }
                        return false;
                    } else {
                        List<String> asList = assetListCache.get(parent);
                        // A cached null falls through to false.
                        if (asList != null && asList.contains(fileName)) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // A listing error is printed and reported as not found, and nothing is cached.
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 列出assets指定目录下的文件名，以JSON数组字符串返回
     */
    public static String filepathes(String path) {
        // For example, the names a and b give ["a","b"]; the names are not escaped.
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        AssetManager assetManager = BBHelper.getAppContext().getAssets();
        try {
            //将指定目录下的所有文件名存至name字符串数组里面
            String[] names = assetManager.list(path);
            for (int i = 0; i < names.length; i++) {
                // A comma follows every name except the last.
                sb.append(i < names.length - 1 ? "\"" + names[i] + "\"," : "\"" + names[i] + "\"");
            }
            // If the listing throws, this closing bracket is never appended and the result is just
            // "[".
            sb.append("]");
        } catch (Exception e) {
        }
        return sb.toString();
    }


    public static String getAssetsString(Context ctx, String fileName) {
        // A null context falls back to the application context of BBHelper's context.
        if (ctx == null) ctx = BBHelper.getAppContext().getApplicationContext();
        InputStream is = null;
        try {
            is = ctx.getAssets().open(fileName);
            if (is == null) {
                return null;
            }
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            StringBuffer buffer = null;
            // Lines are joined with "\n" and no newline is added at the end, so "\r\n" endings and
            // a final newline are lost.
            while ((line = br.readLine()) != null) {
                if (buffer == null) {
                    buffer = new StringBuffer();
                } else {
                    buffer.append("\n");
                }
                buffer.append(line);
            }

            // An empty file leaves the buffer null, so the method returns null, the same as a
            // failed open.
            if (buffer != null) {
                return buffer.toString();
            }
        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * 通过资源相对路径获得系统能识别的assets资源路径
     */
    public static String getFilePath(String resPath) {
        return SYSTEM_ASSETS_PREFIX + resPath;
    }

}
