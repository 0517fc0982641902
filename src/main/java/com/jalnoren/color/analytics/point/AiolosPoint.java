/*
 * Holds one Aiolos event with an optional page name and extra text, and report forwards it to
 * AiolosSingleThread.recordEvent. When once is true, a static map shared by all instances stores
 * each pageName_extra key per event, so a repeated key is skipped for the rest of the process.
 */
package com.jalnoren.color.analytics.point;

import android.text.TextUtils;

import com.jalnoren.color.analytics.aiolos.AiolosSingleThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：Aiolos基础打点
 */
public class AiolosPoint {

    // 是否只打一次点，用于限制打点
    public boolean once = false;
    // 页面名称
    public String pageName;
    // 自定义字段
    public String extra;

    /**
     * 本次启动这边，每个事件只上传一次
     */
    public static final ConcurrentHashMap<AiolosEvent, List<String>> pointsByEvent = new ConcurrentHashMap<>();


    public final AiolosEvent event;

    public AiolosPoint(AiolosEvent event) {
        this.event = event;
    }

    public final AiolosPoint setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public final AiolosPoint setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public final void report() {
        if (once) {
            List<String> points = pointsByEvent.get(AiolosPoint.this.event);
            // Null fields become the text "null", e.g. pageName "home" with extra null gives the
            // key "home_null".
            String pointKey = pageName + "_" + extra;
            if (points != null && points.contains(pointKey)) {
                return;
            }
            if (points == null) {
                points = new ArrayList<>();
                pointsByEvent.put(AiolosPoint.this.event, points);
            }
            points.add(pointKey);
        }
        // A null or empty extra takes the two-argument recordEvent, so the extra is dropped.
        if (TextUtils.isEmpty(extra)) {
            AiolosSingleThread.recordEvent(AiolosPoint.this.event, pageName);
        } else {
            AiolosSingleThread.recordEvent(AiolosPoint.this.event, pageName, extra);
        }
    }

}
