/*
 * getCacheFile finds or makes a cache file under the app's private files directory. The other
 * helpers read it line by line, or write it whole or append to it as UTF-8 text. Creating,
 * reading, writing and deleting throw IOException on failure instead of returning a status.
 */
package com.jalnoren.aiolos.device;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The line files Aiolos caches its records in (one JSON text a line) under files/aiolos.
 */
public class FileCacheUtils {
    public static File getCacheFile(Context context, String name) throws IOException {
        File dir = new File(context.getFilesDir(), "aiolos");
        // Both checks short-circuit: an existing directory or file is left untouched, and only a
        // failed creation throws.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File file = new File(dir, name);
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot make " + file);
        }
        return file;
    }

    public static File createFile(Context context, String name) throws IOException {
        return getCacheFile(context, name);
    }

    /** The file's lines; an empty list for a missing file. */
    public static ArrayList<String> readLines(File file) throws IOException {
        ArrayList<String> lines = new ArrayList<>();
        if (file == null || !file.exists()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Empty lines, such as one appendLine wrote for an empty text, are dropped from
                // the result.
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    public static ArrayList<String> readCacheLines(File file) throws IOException {
        return readLines(file);
    }

    /** Adds text as one line (at the end with append, else in place of what the file holds). */
    public static void appendLine(File file, String text, boolean append) throws IOException {
        // The newline is added on every call, so appending "a" then "b" leaves "a\nb\n", which
        // readLines returns as two entries; with append false the file holds just this one line.
        write(file, text + "\n", append);
    }

    public static void write(File file, String text, boolean append) throws IOException {
        // A null file writes nothing and raises nothing.
        if (file == null) {
            return;
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            out.write(text);
        }
    }

    public static void clearFile(File file) throws IOException {
        // Truncates the file to zero length but keeps it, unlike deleteFile.
        write(file, "", false);
    }

    public static void deleteFile(File file) throws IOException {
        if (file != null && file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }
}
