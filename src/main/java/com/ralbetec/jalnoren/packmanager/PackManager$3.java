/*
 * Orders LocalPackInfo entries by ascending operate time, like OperateTimeAscendingComparator;
 * getLocalPackInfo(boolean) in PackManager uses this one.
 */
package com.ralbetec.jalnoren.packmanager;

import com.ralbetec.jalnoren.packmanager.data.LocalPackInfo;

import java.util.Comparator;

class PackManager$3 implements Comparator<LocalPackInfo> {
  @Override
  public int compare(LocalPackInfo first, LocalPackInfo second) {
    return Long.compare(first.getOperateTime(), second.getOperateTime());
  }
}
