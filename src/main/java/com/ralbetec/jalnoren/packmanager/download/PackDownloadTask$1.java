package com.ralbetec.jalnoren.packmanager.download;

/**
 * Delayed retry step. Holds the task and re-runs the online fetch.
 */
class PackDownloadTask$1 implements Runnable {
  public final PackDownloadTask task;

  public PackDownloadTask$1(PackDownloadTask task) {
    this.task = task;
  }

  @Override public void run() {
    this.task.fetchOnlineSource();
  }
}
