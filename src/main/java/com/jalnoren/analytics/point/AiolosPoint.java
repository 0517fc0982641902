/*
 * Builds one analytics call fluently. The constructor takes the event, addParam1, addParam2 and
 * onlyOnce set options, and startEvent, report or endEvent hand the values to AiolosSingleThread.
 * Each of these three picks the one-parameter overload when param2 is empty and the two-parameter
 * one otherwise. report can skip repeats using a static in-memory map shared by all instances, so
 * this filtering lasts as long as the class stays loaded.
 */
package com.jalnoren.analytics.point;

import android.text.TextUtils;

import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AiolosPoint {

    //只上报一次过滤条件，只存在内存中
    private static final Map<String, List<String>> ONCE_CACHE_MAP = new ConcurrentHashMap<>();
    //事件对象
    private AiolosEvent aiolosEvent;
    //参数 1
    private String param1;
    //参数 2
    private String param2;
    //标识，主要是用于区分不同的事件，便于使用同一个事件上报在不同位置或者情况下
    private String extralTag;
    //是否是只上报一次
    private boolean onlyOnce = false;

    public AiolosPoint(AiolosEvent aiolosEvent) {
        this.aiolosEvent = aiolosEvent;
        addDefault();
    }

    public AiolosPoint addParam1(String param1) {
        this.param1 = param1;
        return this;
    }

    public AiolosPoint addParam2(String param2) {
        this.param2 = param2;
        return this;
    }

    private AiolosPoint addDefault() {
        //预留通用参数
        return this;
    }

    /**
     * 开始事件记录
     */
    public void startEvent() {
        if (TextUtils.isEmpty(param2)) {
            AiolosSingleThread
                    .startEvent(aiolosEvent.getEventCode(), param1);
        } else {
            AiolosSingleThread
                    .startEvent(aiolosEvent.getEventCode(), param1,
                            param2);
        }
    }

    /**
     * 事件记录方法
     */
    public void report() {
        if (onlyOnce) {
            String cacheKey;
            if (TextUtils.isEmpty(extralTag)) {
                cacheKey = aiolosEvent.getEventCode();
            } else {
                cacheKey = aiolosEvent.getEventCode() + extralTag;
            }
            List<String> params = ONCE_CACHE_MAP.get(cacheKey);
            // Null parameters concatenate as "null". For example, event code "X" with tag "home",
            // param1 "a" and no param2 checks key "Xhome" for "a_null", and a match returns
            // without recording.
            if (params != null && params.contains(param1 + "_" + param2)) {
                return;
            } else {
                if (params == null) {
                    params = new ArrayList<>();
                    ONCE_CACHE_MAP.put(cacheKey, params);
                }
                // The pair is marked before the event is dispatched, so it counts as reported from
                // this point on.
                params.add(param1 + "_" + param2);
            }
        }
        if (TextUtils.isEmpty(param2)) {
            AiolosSingleThread
                    .recordEvent(aiolosEvent, param1);
        } else {
            AiolosSingleThread
                    .recordEvent(aiolosEvent, param1, param2);
        }
    }

    /**
     * 结束事件记录
     */
    public void endEvent() {
        if (TextUtils.isEmpty(param2)) {
            AiolosSingleThread
                    .endEvent(aiolosEvent.getEventCode(), param1);
        } else {
            AiolosSingleThread
                    .endEvent(aiolosEvent.getEventCode(), param1, param2);
        }
    }

    public AiolosPoint onlyOnce() {
        onlyOnce = true;
        return this;
    }

    public AiolosPoint onlyOnce(String extralTag) {
        onlyOnce = true;
        this.extralTag = extralTag;
        return this;
    }

}
