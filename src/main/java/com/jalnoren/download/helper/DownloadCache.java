/*
 * Persists download maps as Base64 text of Java-serialised objects, one file per key in the
 * "downCacheByte" folder under the app cache dir. An in-memory map sits in front, so later loads
 * by key return the same object without touching disk. Saves run in submission order on one lazily
 * created background thread, while loads run on the caller's thread. If a stored map fails to read
 * because a class is now an enum where the stream has none, the two download map keys get one
 * retry through DownloadInfoInputStream.
 */
package com.jalnoren.download.helper;

import android.text.TextUtils;
import android.util.Base64;

import com.jalnoren.download.DownloadManager2;
import com.jalnoren.utils.KidsFileUtils;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.ThreadFactoryBuilder;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadCache {

    private static final boolean DEBUG = false;
    private static ExecutorService executor;
    /**
     * Holds the last object written for each key. readObjectFromFile returns it directly, so
     * loadMap callers share the live instance rather than a copy.
     */
    private static final Map<String, Object> memoryCache = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <K extends Serializable, V extends Serializable> Map<K, V> loadMap(String key) {
        try {
            // Any read or cast failure is printed and becomes null, as does a missing or empty
            // file.
            return (Map<K, V>) readObjectFromFile(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    private static void writeObjectToFile(String key, Object object) throws IOException {
        if (object == null) {
            return;
        }
        // Cached before serialising, so if the write below fails, loads in this process still get
        // the object.
        memoryCache.put(key, object);
        ByteArrayOutputStream bais = new ByteArrayOutputStream();
        ObjectOutputStream ois = new ObjectOutputStream(bais);
        ois.writeObject(object);
        // Base64 turns the serialised bytes into text for the text-based file helper.
        String fingername = new String(Base64.encode(bais.toByteArray(), Base64.DEFAULT));
        bais.close();
        ois.close();
        File file = new File(BBModuleManager.getContext().getCacheDir() + "/downCacheByte");
        File objectFile = new File(file, key);
        KidsFileUtils.writeFile(objectFile, fingername, false);
    }

    private static Object readObjectFromFile(String key) throws IOException, ClassNotFoundException {
        Object cached = memoryCache.get(key);
        if (cached != null) {
            return cached;
        }
        File file = new File(BBModuleManager.getContext().getCacheDir() + "/downCacheByte");
        File objectFile = new File(file, key);
        String fingername = KidsFileUtils.readFile(objectFile);
        if (TextUtils.isEmpty(fingername)) {
            return null;
        }
        byte[] data = Base64.decode(fingername.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ObjectInputStream oin = new ObjectInputStream(bais);
        Object result = null;
        try {
            result = oin.readObject();
            bais.close();
        } catch (InvalidClassException e) {
            // Only this exact message on one of the two download map keys triggers the retry. Any
            // other InvalidClassException leaves result null, and the method returns null.
            if (TextUtils.equals(e.getMessage(), "cannot bind non-enum descriptor to an enum class") &&
                    (TextUtils.equals(key, DownloadManager2.completeMapsKey) || TextUtils.equals(key, DownloadManager2.downloadMapsKey))) {
                bais.close();
                ByteArrayInputStream retryBais = new ByteArrayInputStream(data);
                ObjectInputStream retryOin = new DownloadInfoInputStream(retryBais);
                result = retryOin.readObject();
                retryBais.close();
                retryOin.close();
            }
        }
        oin.close();
        return result;
    }

    private static synchronized ExecutorService getOrCreateExecutor() {
        if (executor == null) {
            String nameFormat;
            String processName = BBHelper.getProcessName();
            String packageName = BBHelper.getPackageName();
            //判断是否是独立进程
            if (!TextUtils.isEmpty(processName) && !TextUtils.equals(packageName, processName)) {
                // For a separate process such as "pkg:down_x" with package "pkg", the three
                // replacements give ":down_x", then "down_x", then "downx", so thread names start
                // with "downxDownPool-".
                processName = processName.replace(packageName, "");
                processName = processName.replace(":", "");
                processName = processName.replace("_", "");
                nameFormat = processName + "DownPool-%d";
            } else {
                nameFormat = "KidsDownPool-%d";
            }
            ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat(nameFormat).build();
            // One core thread, one maximum thread and an unbounded queue mean writes never run in
            // parallel. Queued writes to the same key finish in order, and the last one wins.
            executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
        }
        return executor;
    }

    private static void executeAsync(Runnable command) {
        // Wrapped so that an exception in a task is logged rather than escaping to the pool
        // thread.
        getOrCreateExecutor().execute(() -> runSafely(command));
    }

    public static <K extends Serializable, V extends Serializable> void saveMap(String key, Map<K, V> map) {
        executeAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    // The map is serialised when this task runs, not when saveMap is called, so
                    // changes made to it in between are written too.
                    writeObjectToFile(key, map);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
