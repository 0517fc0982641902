/*
 * Persists objects, chiefly download-info maps, with Java serialization. saveObject keeps the
 * object in a static memory cache and writes it as Base64 text to a file named by the key in the
 * downCacheByte folder of the app cache directory. loadObject checks the memory cache first, then
 * reads and decodes that file, retrying map keys with ObjNotFoundInputStream after one
 * enum-descriptor error. saveMapAsync queues saveObject calls on one lazily created worker thread,
 * so saves run one at a time in submission order.
 */
package com.jalnoren.plugin.base.download.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.jalnoren.plugin.base.download.PackageDownloadManager;
import com.jalnoren.world.component.util.base.KidsFileUtil;
import com.jalnoren.world.component.util.base.KidsProcessUtil;
import com.jalnoren.world.component.util.base.thread.ThreadFactoryBuilder;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.PopupKeys;

/**
 * Description:下载文件内容保存相关工具
 */
public class PackageDownloadPrefsUtil {

    /**
     * Holds the stored objects themselves, not copies: loadObject hands back the stored instance,
     * so callers share and mutate it. A null key throws here.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    /**
     * 保存对象
     * （序列化后以Base64文本写入缓存目录，同时放入内存缓存）
     */
    public static void saveObject(Object obj, String key) throws IOException {
        if (obj == null) {
            return;
        }
        // The cache is updated before the write, so later loads see this object even if writing
        // the file fails.
        cache.put(key, obj);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(obj);
        String text = new String(Base64.encode(bos.toByteArray(), 0));
        bos.close();
        oos.close();
        Context context = BBModuleManager.getContext();
        String path = context.getCacheDir() + "/downCacheByte";
        File file = new File(path, key);
        KidsFileUtil.writeFile(file, text);
    }

    /**
     * 获取对象
     * <p>
     * 优先从内存缓存读取，否则从缓存目录读取并反序列化
     */
    public static Object loadObject(String key) throws IOException, ClassNotFoundException {
        Object result = cache.get(key);
        if (result != null) {
            return result;
        }
        Context context = BBModuleManager.getContext();
        String path = context.getCacheDir() + "/downCacheByte";
        File file = new File(path, key);
        // Objects read from the file are not put into the cache, so each miss decodes a fresh
        // instance.
        String text = KidsFileUtil.readFile(file, 4 * 1024);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        byte[] textByte = Base64.decode(text.getBytes(), 0);
        ByteArrayInputStream bis = new ByteArrayInputStream(textByte);
        ObjectInputStream ois = new ObjectInputStream(bis);
        Object o = null;
        // Other read failures, such as ClassNotFoundException or IOException, pass on to the
        // caller.
        try {
            o = ois.readObject();
            bis.close();
        } catch (InvalidClassException invalidClassException) {
            // For every manager's two download map keys only, this error is retried with
            // ObjNotFoundInputStream, which maps matching descriptors to PackageDownloadInfo. Any
            // other InvalidClassException returns null.
            if (TextUtils.equals(invalidClassException.getMessage(), "cannot bind non-enum descriptor to an enum class") && (key.endsWith("_COMPLETE_MAPS") || key.endsWith("_DOWNLOAD_MAPS"))) {
                bis.close();
                // A new stream over the same decoded bytes starts again from the stream header.
                bis = new ByteArrayInputStream(textByte);
                ObjNotFoundInputStream objectInputStream = new ObjNotFoundInputStream(bis);
                o = objectInputStream.readObject();
                bis.close();
                objectInputStream.close();
            }
        }
        ois.close();
        return o;
    }

    public static ThreadPoolExecutor executor;

    public static synchronized void saveMapAsync(String mKey, Map mMap) {
        // The map is captured by reference and serialized only when the task runs, so the file
        // holds its contents at that moment, not at this call.
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                try {
                    PackageDownloadPrefsUtil.saveObject(mMap, mKey);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        if (executor == null) {
            String poolKey = "KidsDownPool-%d";
            final String curProcess = KidsProcessUtil.getProcess();
            // For example, process "<pkg>:sub_proc" turns the pool name format into
            // "subprocDownPool-%d".
            if (!TextUtils.isEmpty(curProcess) && !TextUtils.equals(BBHelper.getPackageName(), curProcess)) {
                // 非主进程时以进程名后缀区分线程池名称
                poolKey = curProcess.replace(BBHelper.getPackageName(), "").replace(":", "").replace("_", "") + "DownPool-%d";
            }
            ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
            builder.setNameFormat(poolKey);
            ThreadFactory threadFactory = builder.build();
            // One core and one maximum thread with an unbounded queue: execute never rejects for
            // capacity, and the 30 s keep-alive does not end the core thread here.
            executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
        }
        executor.execute(new SaveMapTask(task));
    }
}
