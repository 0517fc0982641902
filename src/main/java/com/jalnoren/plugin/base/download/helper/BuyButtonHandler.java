package com.jalnoren.plugin.base.download.helper;

/**
 * The job PackageDownloadPrefsUtil.saveMapAsync hands its pool (its name is the one the shrunk code gives it):
 * runs the save task on the pool's thread.
 */
class BuyButtonHandler implements Runnable {
    private final Runnable task;

    BuyButtonHandler(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
