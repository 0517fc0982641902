package com.jalnoren.utils.sp.key;

import com.jalnoren.utils.sp.ISpKey;
import com.jalnoren.utils.sp.SpKeyBean;

/**
 * Parent-centre play-time keys in "KidsSP_Parent": the daily limit the parent sets and the timer's
 * progress (use time in seconds, leave and rest-start times in epoch seconds).
 */
public enum SpKeyParent implements ISpKey {

    UseTimeEnable(Boolean.class, "UseTimeEnable", false),//家长中心-使用时长开关
    UseTimeSetting(Integer.class, "UseTimeSetting", 30),//每次使用时长（分钟）
    RestTimeSetting(Integer.class, "RestTimeSetting", 5),//休息时长（分钟）
    CurUseTime(Integer.class, "CurUseTime", 0),
    OutRestTime(Long.class, "OutRestTime", 0L),
    RestStartTime(Long.class, "RestStartTime", 0L);

    private final SpKeyBean<?> spKeyBean;

    <T> SpKeyParent(Class<T> tClass, String key, T defaultValue) {
        this.spKeyBean = new SpKeyBean<>(tClass, getFileName(), key, defaultValue);
    }

    @Override
    public String getFileName() {
        return "KidsSP_Parent";
    }

    @Override
    public String getKey() {
        return spKeyBean.getKey();
    }

    @Override
    public Object getDefaultValue() {
        return spKeyBean.getDefaultValue();
    }
}
