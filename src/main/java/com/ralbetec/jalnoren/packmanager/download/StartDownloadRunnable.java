/*
 * Runs on DownloadThreadManager, hands the prepared downloadInfo to the task's engine, and records
 * the outcome as Downloading or Failed. On every path except the early isFinished return, it then
 * saves and notifies.
 */
package com.ralbetec.jalnoren.packmanager.download;

import com.ralbetec.jalnoren.packmanager.PackStateManager;
import com.ralbetec.jalnoren.packmanager.data.CommonResult;
import com.ralbetec.jalnoren.packmanager.data.PackDownloadError;

class StartDownloadRunnable implements Runnable {
  public final PackDownloadTask task;

  public StartDownloadRunnable(PackDownloadTask task) {
    this.task = task;
  }

  @Override public void run() {
    PackDownloadTask task = this.task;
    PackDownloadInfo downloadInfo = task.downloadInfo;
    try {
      if (task.isFinished()) return;
      // Set before the engine call so that a later foreground callback does not post a second
      // start.
      task.downloading = true;
      task.logStatus("准备开始下载");
      CommonResult commonResult =
          task.downloadEngine.download(downloadInfo);
      if (commonResult != null && commonResult.isSuccess()) {
        task.logStatus("开始下载成功");
        // Only a result that is non-null and successful keeps the state Downloading and reports
        // start success.
        downloadInfo.state = PackDownloadInfo.State.Downloading;
        PackStateManager.getInstance().onDownloadStartSuccess(downloadInfo);
      } else {
        task.logStatus("开始下载失败");
        downloadInfo.state = PackDownloadInfo.State.Failed;
        downloadInfo.setError(new PackDownloadError("未知异常",
            0,
            commonResult.getMsg()));
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception from the engine becomes a Failed state carrying the exception message.
      downloadInfo.state = PackDownloadInfo.State.Failed;
      downloadInfo.setError(
          new PackDownloadError("代码异常", 0,
              e.getMessage()));
    }
    // Skipped by the early return above, which leaves the try block without saving.
    downloadInfo.save();
    task.notifyDownloadUpdate();
  }
}
