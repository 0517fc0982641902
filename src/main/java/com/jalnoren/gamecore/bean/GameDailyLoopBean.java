/*
 * Records, for one area, which area data id was shown at each loop index and when the area was
 * last shown. Lookups return 0 for a missing index, and the show count is the number of recorded
 * indexes.
 */
package com.jalnoren.gamecore.bean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 日常循环——记录数据是否轮播过
 */
public class GameDailyLoopBean {

    private String areaId;

    private ConcurrentHashMap<Integer, Integer> indexAreaDataIdMap = new ConcurrentHashMap<>();
    /** 上次展示的时间 */
    private long lastShowTime;

    /**
     * 0 means no entry, including when setIndexAreaDataIdMap has stored null.
     */
    public int getAreaDataIdWithIndex(int index) {
        if (indexAreaDataIdMap != null && indexAreaDataIdMap.containsKey(index)) {
            Integer areaDataId = indexAreaDataIdMap.get(index);
            if (areaDataId != null) {
                return areaDataId;
            }
        }
        return 0;
    }

    /**
     * Counts indexes, not distinct ids: two indexes that hold the same id count as 2.
     */
    public int getGameShowCount() {
        if (indexAreaDataIdMap == null || indexAreaDataIdMap.isEmpty()) {
            return 0;
        }
        return indexAreaDataIdMap.size();
    }


    public String getAreaId() {
        return areaId;
    }

    public ConcurrentHashMap<Integer, Integer> getIndexAreaDataIdMap() {
        return indexAreaDataIdMap;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setIndexAreaDataIdMap(ConcurrentHashMap<Integer, Integer> indexAreaDataIdMap) {
        this.indexAreaDataIdMap = indexAreaDataIdMap;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }
}
