/*
 * Extracts every entry of a zip archive into a target folder and creates folders as needed. It
 * returns only the regular files it wrote, in archive order.
 */
package com.jalnoren.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    /**
     * Unzips zipPath into descDir and returns the files written. An entry whose path would leave
     * descDir is refused with an IOException.
     */
    public static List<File> unzipFile(String zipPath, String descDir) throws IOException {
        List<File> files = new ArrayList<>();
        File dest = new File(descDir);
        // The trailing separator makes the prefix check exact: with target /data/a, an entry
        // resolving to /data/ab/x would pass a bare prefix test but fails against "/data/a/".
        String destPath = dest.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                // Canonical paths resolve "..", so an entry named "../x" is rejected before any of
                // it is written. Entries extracted earlier stay on disk.
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // An archive may list a file without its folder entry, so the parent folders are
                // created for each file.
                out.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
                files.add(out);
            }
        }
        return files;
    }
}
