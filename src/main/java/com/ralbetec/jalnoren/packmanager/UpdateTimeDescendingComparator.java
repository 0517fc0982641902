/*
 * Orders PackDownloadInfo entries by update time, largest first, by passing the second argument to
 * Long.compare first.
 */
package com.ralbetec.jalnoren.packmanager;

import com.ralbetec.jalnoren.packmanager.download.PackDownloadInfo;

import java.util.Comparator;

class UpdateTimeDescendingComparator implements Comparator<PackDownloadInfo> {
  @Override
  public int compare(PackDownloadInfo first, PackDownloadInfo second) {
    return Long.compare(second.getUpdateTime(), first.getUpdateTime());
  }
}
