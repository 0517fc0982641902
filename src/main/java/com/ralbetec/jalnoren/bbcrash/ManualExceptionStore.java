/*
 * Keeps manually reported exceptions in a per-module JSON array file under the log directory, and
 * stores each entry's logcat text in its own text file. mergePendingExceptions is the write path.
 * Under the shared lock it reads the array into a key-ordered map with readEntries. It then adds
 * counts into entries whose buildKey key already exists, or converts new items with toJson and
 * writes their logcat files, and finally rewrites the whole array with writeEntries. fromJson
 * turns a stored object back into a PendingException and takes its logcat text from the file named
 * by the same key.
 */
package com.ralbetec.jalnoren.bbcrash;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PopupKeys;

/**
 * 手动异常本地 JSON 文件读写工具
 */
class ManualExceptionStore {

    /**
     * Held across the read, merge and rewrite in mergePendingExceptions so that two concurrent
     * merges cannot overwrite each other's counts.
     */
    public static final Object lock = new Object();

    public static String buildKey(String errorType, String module, long createTime, String title, String message) {
        // Nulls become empty strings and fields are joined with NUL characters so adjacent values
        // cannot run together; for example ("A", null, 5, "t", "m") gives A, empty, 5, t, m
        // separated by four NULs.
        return (errorType != null ? errorType : "") + "\0"
                + (module != null ? module : "") + "\0"
                + createTime + "\0"
                + (title != null ? title : "") + "\0"
                + (message != null ? message : "");
    }

    public static String getManualFileName() {
        String n = BBCrash.moduleName;
        if (n != null && !n.isEmpty()) {
            // Every character other than letters, digits and dots becomes an underscore, so
            // "my-app:core" is used as "my_app_core".
            return PopupKeys.concat("bbcrash_manual_", n.replaceAll("[^a-zA-Z0-9.]", "_"), ".json");
        }
        return "bbcrash_manual_default.json";
    }

    public static LinkedHashMap<String, JSONObject> readEntries(File file) {
        LinkedHashMap<String, JSONObject> result = new LinkedHashMap<>();
        // A missing or zero-length file yields an empty map without attempting to parse.
        if (!file.exists() || file.length() == 0) return result;
        try {
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) sb.append(line);
            br.close();
            JSONArray array = new JSONArray(sb.toString());
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // The map keeps file order; an object without "key" is stored under "", and a
                // repeated key keeps its first position but holds the later object.
                result.put(obj.optString("key", ""), obj);
            }
        } catch (Exception e) {
            // 读取失败时返回已读取的部分
        }
        return result;
    }

    public static void writeEntries(File file, LinkedHashMap<String, JSONObject> map) {
        // An empty map deletes the file instead of writing "[]", so the next readEntries sees no
        // file and returns an empty map.
        if (map.isEmpty()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            return;
        }
        JSONArray array = new JSONArray();
        for (JSONObject obj : map.values()) array.put(obj);
        FileWriter fw = null;
        try {
            // Opening with append false replaces the whole file with the merged array.
            fw = new FileWriter(file, false);
            fw.write(array.toString());
        } catch (IOException ignored) {
        } finally {
            if (fw != null) try { fw.close(); } catch (IOException ignored) {}
        }
    }

    public static void writeLogcatFile(String dir, String key, String content) {
        // Empty logcat creates no file; readLogcatFile then returns "" for that key.
        if (content.isEmpty()) return;
        // The name is derived only from the key's hash, so merge and fromJson reach the same file
        // for the same key.
        File f = new File(dir, "bbcrash_logcat_" + Math.abs(key.hashCode()) + ".txt");
        FileWriter fw = null;
        try {
            fw = new FileWriter(f, false);
            fw.write(content);
        } catch (IOException ignored) {
        } finally {
            if (fw != null) try { fw.close(); } catch (IOException ignored) {}
        }
    }

    public static String readLogcatFile(String dir, String key) {
        File f = new File(dir, "bbcrash_logcat_" + Math.abs(key.hashCode()) + ".txt");
        if (!f.exists()) return "";
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(f));
            String line;
            while ((line = br.readLine()) != null) sb.append(line).append("\n");
        } catch (IOException ignored) {
        } finally {
            if (br != null) try { br.close(); } catch (IOException ignored) {}
        }
        return sb.toString();
    }

    /**
     * Null strings are stored as "" and trace fields are omitted when null or empty; fromJson
     * restores omitted ones as "".
     */
    public static JSONObject toJson(int count, int errorType, int frontendBackendStatus,
                                    long appVersionCode, long useTime, long createTime,
                                    String key, String errorModule,
                                    String appVersion, String errorTitle, String fingerPrint,
                                    String errorStatus, String traceArg, String tracePage,
                                    String traceMemory, String traceStore) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("key", key);
        obj.put("moduleID", errorModule != null ? errorModule : "");
        obj.put("appVersion", appVersion != null ? appVersion : "");
        obj.put("appVersionCode", appVersionCode);
        obj.put("message", errorTitle != null ? errorTitle : "");
        obj.put("reason", fingerPrint != null ? fingerPrint : "");
        obj.put("detail", errorStatus != null ? errorStatus : "");
        obj.put("useTime", useTime);
        obj.put("createTime", createTime);
        obj.put("count", count);
        obj.put("errorType", errorType);
        obj.put("frontendBackendStatus", frontendBackendStatus);
        if (traceArg != null && !traceArg.isEmpty()) obj.put("traceArg", traceArg);
        if (tracePage != null && !tracePage.isEmpty()) obj.put("tracePage", tracePage);
        if (traceMemory != null && !traceMemory.isEmpty()) obj.put("traceMemory", traceMemory);
        if (traceStore != null && !traceStore.isEmpty()) obj.put("traceStore", traceStore);
        return obj;
    }

    public static BBCrashSubmit.PendingException fromJson(String logDir, JSONObject obj) {
        try {
            String key = obj.optString("key", "");
            // Missing fields fall back to defaults, times to the current clock, and count is
            // raised to at least 1, so a stored 0 or negative count reads as 1.
            return new BBCrashSubmit.PendingException(
                    obj.optInt("errorType", 1),
                    obj.optInt("frontendBackendStatus", 0),
                    Math.max(1, obj.optInt("count", 1)),
                    obj.optLong("appVersionCode", BBCrash.defaultAppVersionCode),
                    obj.optLong("useTime", System.currentTimeMillis()),
                    obj.optLong("createTime", System.currentTimeMillis()),
                    obj.optString("moduleID", ""),
                    obj.optString("appVersion", BBCrash.defaultAppVersion),
                    obj.optString("message", ""),
                    obj.optString("reason", ""),
                    obj.optString("detail", ""),
                    obj.optString("traceArg", ""),
                    readLogcatFile(logDir, key),
                    obj.optString("tracePage", ""),
                    obj.optString("traceMemory", ""),
                    obj.optString("traceStore", "")
            );
        } catch (Exception e) {
            // Any failure while building the object yields null instead of propagating.
            return null;
        }
    }

    /**
     * 将 PendingException 列表合并写入本地 JSON 文件
     * 相同 key 的异常做 count 累加
     */
    public static void mergePendingExceptions(ArrayList<BBCrashSubmit.PendingException> items) {
        if (items.isEmpty()) return;
        String logDir = BBCrash.getLogDir();
        // Without a log directory nothing is persisted.
        if (logDir == null) return;

        File file = new File(logDir, getManualFileName());
        synchronized (lock) {
            LinkedHashMap<String, JSONObject> map = readEntries(file);
            for (BBCrashSubmit.PendingException e : items) {
                // Entries match only when module, version, createTime, title and status are all
                // equal.
                String key = buildKey(e.errorModule, e.appVersion, e.createTime, e.errorTitle, e.errorStatus);
                JSONObject existing = map.get(key);
                if (existing != null) {
                    try {
                        // A missing count counts as 0; a stored 3 merged with an incoming 2
                        // becomes 5.
                        int existingCount = existing.optInt("count", 0);
                        existing.put("count", existingCount + e.count);
                    } catch (JSONException ignored) {}
                } else {
                    try {
                        JSONObject newObj = toJson(
                                e.count, e.errorLevel, e.frontendBackendStatus,
                                e.appVersionCode, e.useTime, e.createTime,
                                key, e.errorModule,
                                e.appVersion, e.errorTitle, e.fingerPrint,
                                e.errorStatus, e.traceArg, e.tracePage,
                                e.traceMemory, e.traceStore
                        );
                        map.put(key, newObj);
                    } catch (JSONException ignored) {}
                    // logcat 内容单独存文件
                    writeLogcatFile(logDir, key, e.logcat);
                }
            }
            // The rewrite happens inside the lock so the file always reflects a complete merge.
            writeEntries(file, map);
        }
    }
}
