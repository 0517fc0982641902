/*
 * Runnable that saveObjectAsync queues on its single-thread executor; it writes the captured map
 * through saveObject and only prints an IOException, so a failed save never reaches the caller.
 */
package com.jalnoren.color.download.helper;

import java.io.IOException;
import java.util.Map;

class PackageDownloadPrefsUtil$1 implements Runnable {
    public final Map values;
    public final String fileName;
    public PackageDownloadPrefsUtil$1(String fileName, Map values) {
        this.fileName = fileName;
        this.values = values;
    }

    @Override
    public final void run() {
        try {
            PackageDownloadPrefsUtil.saveObject(this.values, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
