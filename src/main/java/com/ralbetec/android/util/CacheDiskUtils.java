/*
 * Stores byte arrays and UTF-8 strings as files under one directory, with one shared instance per
 * absolute path handed out by getInstance. Byte reads, writes, removals and clears synchronize on
 * that instance, and failures fall back to defaults rather than throwing.
 */
package com.ralbetec.android.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * A disk cache: one file per key under a directory, one instance per directory.
 */
public final class CacheDiskUtils {

    /**
     * Guarded by the synchronized getInstance, so each path maps to exactly one instance.
     */
    private static final Map<String, CacheDiskUtils> INSTANCES = new HashMap<>();
    private final File dir;

    private CacheDiskUtils(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheDiskUtils getInstance(File dir) {
        String path = dir.getAbsolutePath();
        CacheDiskUtils cache = INSTANCES.get(path);
        if (cache == null) {
            cache = new CacheDiskUtils(dir);
            INSTANCES.put(path, cache);
        }
        return cache;
    }

    private File fileOf(String key) {
        // The file name comes from the key's hash and length; for example, key "a" (hash 97,
        // length 1) becomes "cdu_61_1".
        return new File(dir, "cdu_" + Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    public synchronized void put(String key, byte[] value) {
        if (key == null || value == null) {
            return;
        }
        // The directory is created on first write, so a missing directory does not block later
        // puts.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The write overwrites any earlier value for the key. On an IOException the stack trace is
        // printed and the put is lost.
        try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, String value) {
        put(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized byte[] getBytes(String key, byte[] defaultValue) {
        File file = key == null ? null : fileOf(key);
        if (file == null || !file.isFile()) {
            return defaultValue;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        byte[] bytes = getBytes(key, null);
        return bytes == null ? defaultValue : new String(bytes, StandardCharsets.UTF_8);
    }

    public synchronized boolean remove(String key) {
        File file = key == null ? null : fileOf(key);
        // Also returns true when there was nothing to remove.
        return file == null || !file.exists() || file.delete();
    }

    public synchronized boolean clear() {
        return FileUtils.deleteAllInDir(dir);
    }
}
