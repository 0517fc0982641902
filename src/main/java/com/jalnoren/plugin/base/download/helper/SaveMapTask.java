package com.jalnoren.plugin.base.download.helper;

/**
 * The job PackageDownloadPrefsUtil.saveMapAsync hands its pool:
 * runs the save task on the pool's thread.
 */
class SaveMapTask implements Runnable {
    private final Runnable task;

    SaveMapTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
