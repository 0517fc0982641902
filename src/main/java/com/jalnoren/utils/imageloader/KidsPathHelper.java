/*
 * String helpers for building and classifying image paths: asset URIs, joined file paths, suffix
 * checks, and local versus remote tests. Only isLocalFile touches the file system.
 */
package com.jalnoren.utils.imageloader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;

import timber.log.Timber;

/**
 * 文件路径创建的拼接工具
 *
 */
public class KidsPathHelper {
    /**
     * 创建指定资源路径
     */
    @NonNull
    public static String createGlideAssetFile(@NonNull String fileName) {
        return "file:///android_asset/" + fileName;
    }

    /**
     * 拼接成最终路径
     *
     * @param paths 要拼接的路径集合：第一个item必须是父文件的路径。
     * @return String 最终拼接成的结果：带分隔符的路径
     */
    public static String getCombinedPath(String... paths) {
        // An empty array, or a null item, would throw below (paths[0] is read and items are
        // trimmed). Callers pass a non-empty array of non-null strings.
        if (paths == null) {
            return null;
        }
        String combinedPath;
        if (paths.length > 1) {
            StringBuilder builder = new StringBuilder();
            // 添加父文件路径
            builder.append(paths[0]);
            if (!paths[0].endsWith(File.separator)) {
                builder.append(File.separator);
            }
            // Trace for ("/a/", "/b", "c/"): "/a/" is kept as is; "/b" loses its leading separator
            // and gets one appended, giving "/a/b/"; "c/" is last and already ends in a separator,
            // giving "/a/b/c/". The final step then trims this to "/a/b/c".
            for (int i = 1; i < paths.length; i++) {
                String item = paths[i];
                // Blank items are skipped entirely and add no separator.
                if (!TextUtils.isEmpty(item.trim())) {
                    // 如果ITEM是路径，进行处理，需要判断以File.separator开头和结尾的3种情况：
                    if (item.startsWith(File.separator)) {
                        // Only the first leading separator is removed, so "//b" still adds "/b".
                        item = item.replaceFirst(File.separator, "");
                    }
                    builder.append(item);
                    // No separator is added after the last item, and none is doubled after an item
                    // that already ends in one.
                    if (!item.endsWith(File.separator) && i != paths.length - 1) {
                        builder.append(File.separator);
                    }
                }
            }
            combinedPath = builder.toString();
        } else {
            combinedPath = paths[0];
        }
        //如果拼接后的结果以File.separator结尾，则移除掉。
        if (combinedPath.endsWith(File.separator)) {
            Timber.d("Home JoJoPathsUtil.getCombinedPath  end =%s", combinedPath);
            combinedPath = combinedPath.substring(0, combinedPath.length() - 1);
        }
        return combinedPath;
    }

    /**
     * 校验pathOrUrl是否以assignSuffix结尾。
     *
     * @param pathOrUrl    文件路径
     * @param assignSuffix 文件后缀名
     * @return true如果pathOrUrl以指定的后缀命名
     */
    public static boolean checkPathWithSuffix(String pathOrUrl, @NonNull String assignSuffix) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            return false;
        }
        // Only the path is lowercased, so suffixes must be passed in lowercase. "X.SVGA" matches
        // ".svga", but "x.svga?v=1" does not, because of the query string.
        return pathOrUrl.toLowerCase().endsWith(assignSuffix);
    }

    /**
     * 是否是Android-asset文件中资源。
     *
     * @param pathOrUrl
     * @return
     */
    public static boolean isGlideAssetFile(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            return false;
        }
        // A plain prefix test, so any string starting with this asset prefix counts, with or
        // without a trailing slash.
        return pathOrUrl.startsWith("file:///android_asset");
    }

    /**
     * 是否是Pag后缀的文件。
     *
     * @param pathOrUrl
     * @return
     */
    public static boolean isPag(String pathOrUrl) {
        return checkPathWithSuffix(pathOrUrl, ".pag");
    }

    /**
     * 是否是Svga后缀的文件。
     *
     * @param pathOrUrl
     * @return
     */
    public static boolean isSvga(String pathOrUrl) {
        return checkPathWithSuffix(pathOrUrl, ".svga");
    }

    /**
     * 判断一个文件路径是否是本地文件
     *
     * @param filePath
     * @return
     */
    public static boolean isLocalFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // Needs an absolute path to an existing regular file. This check does disk I/O.
        return filePath.startsWith("/") && new File(filePath).isFile();
    }

    /**
     * 判断一个文件路径是否是远程文件
     *
     * @param filePath
     * @return
     */
    public static boolean isRemotePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return filePath.startsWith("http://") || filePath.startsWith("https://");
    }
}
