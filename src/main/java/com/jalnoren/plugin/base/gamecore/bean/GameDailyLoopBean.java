/*
 * Records, for one area, when its content was last shown and which area data id sat at each
 * display index. Reads fall back to 0 when the map is null or lacks the index, because the setter
 * accepts any map, including null.
 */
package com.jalnoren.plugin.base.gamecore.bean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：每日循环展示记录
 */
public class GameDailyLoopBean {
    /**
     * 区域 id
     */
    private String areaId;
    /**
     * 上次展示的时间
     */
    private long lastShowTime;

    /**
     * Key is the display index and value the area data id; the map holds one entry per index
     * shown.
     */
    private ConcurrentHashMap<Integer, Integer> indexAreaDataIdMap = new ConcurrentHashMap<>();

    public int getAreaDataIdWithIndex(int index) {
        if (indexAreaDataIdMap != null && indexAreaDataIdMap.containsKey(index)) {
            Integer value = indexAreaDataIdMap.get(index);
            // ConcurrentHashMap holds no null values, so null appears here only if the key was
            // removed between containsKey and get.
            if (value == null) {
                return 0;
            } else {
                return value;
            }
        }
        return 0;
    }

    public String getAreaId() {
        return areaId;
    }

    /**
     * Counts index entries, not distinct ids; the same id at two indexes counts twice.
     */
    public int getGameShowCount() {
        if (indexAreaDataIdMap == null || indexAreaDataIdMap.isEmpty()) {
            return 0;
        }

        return indexAreaDataIdMap.size();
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

    public void setIndexAreaDataIdMap(ConcurrentHashMap<Integer, Integer> map) {
        this.indexAreaDataIdMap = map;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }
}
