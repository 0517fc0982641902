/*
 * Turns byte and millisecond counts into a speed in bytes per second, both for the current
 * interval and for the whole run, and formats a speed for display. getSpeed and reset clear the
 * interval counters, so each interval is measured once.
 */
package com.ralbetec.jalnoren.packmanager.download;

import android.os.SystemClock;

import java.text.DecimalFormat;

public class PackSpeedCalculator {

  /**
   * 下载起始时间
   */
  public long startTime;
  public long totalMillis;
  public long totalBytes;

  /**
   * 间隔时间的速度计算
   */
  public long intervalMillis;
  public long intervalBytes;

  /**
   * 当前下载速度
   */
  public long currentSpeed;
  /**
   * 每秒下载速度
   */
  public long speedPerSecond;

  public void start() {
    startTime = SystemClock.uptimeMillis();
    // Clears only the interval counters; the totals and currentSpeed keep their values.
    intervalMillis = 0;
    intervalBytes = 0;
  }

  public void reset() {
    // Folds the pending interval into currentSpeed before the counters are cleared.
    getSpeed();
    startTime = 0;

    intervalMillis = 0;
    intervalBytes = 0;
  }

  public long getAverageSpeed() {
    // Gives 0 when either value is zero, which avoids dividing by zero.
    if (totalBytes * totalMillis > 0) {
      return totalBytes * 1000 / totalMillis;
    }
    return 0;
  }

  public long getSpeed() {
    // With an empty interval, the previous currentSpeed is returned unchanged. Example: 5000 bytes
    // in 500 ms gives 5000 * 1000 / 500 = 10000 B/s.
    if (intervalBytes * intervalMillis > 0) {
      //1秒的毫秒数 * 字节数 / 毫秒数
      this.currentSpeed = intervalBytes * 1000 / intervalMillis;
    }
    intervalBytes = 0;
    intervalMillis = 0;

    return currentSpeed;
  }

  public long getSpeedPerSecond() {
    return speedPerSecond;
  }

  public static String getHumanReadableSpeed(long speed, boolean si) {
    // Example with si false: 500 gives "500 B", 1536 gives 1536 / 1024 = "1.50 KB", and anything
    // from 1048576 up is shown in MB.
    int unit = si ? 1000 : 1024;
    if (speed < unit) {
      return speed + " B";
    }
    DecimalFormat decimalFormat_K = new DecimalFormat("0.00");
    if (speed < unit * unit) {
      String size = decimalFormat_K.format(speed * 1.0f / unit);
      return size + " KB";
    } else {
      String size = decimalFormat_K.format(speed * 1.0f / (unit * unit));
      return size + " MB";
    }
  }
}
