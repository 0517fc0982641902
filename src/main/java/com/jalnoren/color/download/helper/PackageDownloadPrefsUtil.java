/*
 * Caches objects by name in a process-wide map and in a file under the app cache directory's
 * downCacheByte folder, each file holding the Base64 text of the object's Java serialization.
 * saveObject updates the map first and then writes the file. loadObject answers from the map and
 * otherwise reads and deserializes the file, retrying with ObjNotFoundInputStream for download map
 * files. saveObjectAsync hands saves to a lazily created single-thread executor, so they run in
 * submission order.
 */
package com.jalnoren.color.download.helper;

import android.text.TextUtils;
import android.util.Base64;

import com.jalnoren.color.utils.thread.ThreadFactoryBuilder;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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

/**
 * <p>
 * 下载模块使用的对象缓存工具类：
 * 对象保存在内存中，同时序列化后保存到缓存目录下的文件
 */
public class PackageDownloadPrefsUtil {

    /**
     * Keyed by the same name as the file. ConcurrentHashMap rejects null keys, so a null name
     * fails here. A value read back from a file is not put into this map, so each memory miss
     * reads the file again.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    /**
     * 保存 Object 到缓存目录下的文件。
     * 为了避免每次都要从文件读取，所以要同时保存在内存中。
     */
    public static void saveObject(Object obj, String name) throws IOException {
        // A null object changes nothing, and any value saved earlier stays in place.
        if (obj != null) {
            // 先放入内存缓存
            cache.put(name, obj);
            // 序列化对象
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Because the map was filled above, an object that fails to serialize here is still
            // returned from memory while its file keeps older content.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // 序列化结果做 Base64 编码后写入文件
            String objectStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            baos.close();
            oos.close();

            // Must match the directory in loadObject. The parent check below also creates
            // downCacheByte on the first save.
            File dir = new File(BBModuleManager.getContext().getCacheDir() + "/downCacheByte");
            File objFile = new File(dir, name);
            FileOutputStream fos = null;
            try {
                File parentFile = objFile.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // Both branches open with append set to false, so a file is always replaced whole.
                // Write errors are only printed, which means saveObject throws only for
                // serialization errors.
                if (objFile.exists()) {
                    fos = new FileOutputStream(objFile, false);
                    fos.write(objectStr.getBytes());
                    fos.flush();
                } else {
                    if (objFile.createNewFile()) {
                        fos = new FileOutputStream(objFile, false);
                        fos.write(objectStr.getBytes());
                        fos.flush();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * 优先获取内存中的缓存对象，
     * 否则从缓存目录下的文件读取并反序列化
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static Object loadObject(String name) {

        {
            // 从缓存中读取
            Object cacheObject = cache.get(name);
            if (cacheObject != null) {
                return cacheObject;
            }
        }

        File dir = new File(BBModuleManager.getContext().getCacheDir() + "/downCacheByte");
        File byteListFile = new File(dir, name);
        FileInputStream fis = null;
        String retObj = null;
        try {

            // A missing file leaves retObj null, and the method returns null below.
            if (byteListFile.exists()) {//文件不存在时返回null
                fis = new FileInputStream(byteListFile);
                byte[] buffer = new byte[4096];
                int n = 0;
                StringBuilder sb = new StringBuilder();
                // Each chunk becomes a String on its own, which is safe because Base64 text is
                // plain ASCII and no character can span two chunks.
                while ((n = fis.read(buffer)) > 0) {
                    sb.append(new String(buffer, 0, n));
                }
                retObj = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // An empty file or a failed read also gives null.
        if (TextUtils.isEmpty(retObj)) {
            return null;
        }
        try {
            // Text that is not valid Base64 throws IllegalArgumentException, which reaches the
            // caller through sneakyThrow.
            byte[] base64 = Base64.decode(retObj.getBytes(), Base64.DEFAULT);

            // 读取 Object
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object finalObj = null;
            try {
                finalObj = ois.readObject();
                bais.close();
            } catch (InvalidClassException invalidClassException) {
                String exceptionMsg = invalidClassException.getMessage();
                // 旧版本保存的下载信息无法直接反序列化时，用 ObjNotFoundInputStream 重新读取
                if (TextUtils.equals(exceptionMsg, "cannot bind non-enum descriptor to an enum class")) {
                    if (name.endsWith("_COMPLETE_MAPS") || name.endsWith("_DOWNLOAD_MAPS")) {
                        bais.close();

                        // A fresh stream over the same bytes is needed because the first read
                        // stopped partway.
                        ByteArrayInputStream bais2 = new ByteArrayInputStream(base64);
                        ObjNotFoundInputStream oois = new ObjNotFoundInputStream(bais2);

                        finalObj = oois.readObject();
                        bais2.close();
                        oois.close();
                    } else {
                        throw invalidClassException;
                    }
                } else {
                    throw invalidClassException;
                }
            }

            ois.close();
            return finalObj;
        } catch (Throwable throwable) {
            // Every failure, whether checked or unchecked, leaves unwrapped and undeclared, so
            // callers can receive IOException or ClassNotFoundException without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Created on the first saveObjectAsync call and reused after that. It is guarded by the class
     * lock of that synchronized method.
     */
    public static ThreadPoolExecutor executor;

    /**
     * 后台异步保存
     */
    public static synchronized void saveObjectAsync(String name, Map map) {
        PackageDownloadPrefsUtil$1 runnable = new PackageDownloadPrefsUtil$1(name, map);

        if (executor == null) {
            String pool;
            String currentProcessName = BBHelper.getProcessName();
            // 如果当前是子进程，线程名加上进程名前缀
            if (!TextUtils.isEmpty(currentProcessName) && !TextUtils.equals(BBHelper.getPackageName(), currentProcessName)) {
                // Example: process "pkg:down_task" with package "pkg" becomes "downtask", giving
                // the thread name format "downtaskDownPool-%d".
                String remove = currentProcessName.replace(BBHelper.getPackageName(), "").replace(":", "").replace("_", "");
                pool = "DownPool-%d";
                pool = remove + pool;
            } else {
                pool = "KidsDownPool-%d";
            }
            ThreadFactory threadFactory = new ThreadFactoryBuilder().
                    setNameFormat(pool).
                    build();
            // One core thread, one maximum thread and an unbounded queue: saves run one at a time
            // in order and are never rejected. The 30-second keep-alive applies only to threads
            // above the core, so the one thread stays alive.
            executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        }
        executor.execute(runnable);
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable is thrown as-is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

}
