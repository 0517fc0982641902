/*
 * Wraps a task so that ThreadManager.delay can rerun its online lookup after the wait.
 */
package com.ralbetec.jalnoren.packmanager.download;

class RetryFetchRunnable implements Runnable {
  public final PackDownloadTask task;

  public RetryFetchRunnable(PackDownloadTask task) {
    this.task = task;
  }

  @Override public void run() {
    this.task.fetchOnlineSource();
  }
}
