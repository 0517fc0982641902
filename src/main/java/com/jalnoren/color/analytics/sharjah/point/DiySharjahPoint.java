/*
 * Builds DIY analytics events. Each method creates a SharjahPoint for one event and adds params.
 * It then sends the point with addParamsAndReport, which appends two key-value pairs and reports.
 * The static picUrl is assigned by other code and decides the picture-source label in
 * reportEntryClick.
 */
package com.jalnoren.color.analytics.sharjah.point;

import android.text.TextUtils;

import com.jalnoren.color.analytics.sharjah.SharjahEvent;
import com.jalnoren.color.analytics.sharjah.SharjahPoint;

import unnamed.ErrorReporter;

/**
 * Describe：DIY相关埋点收口
 */
public class DiySharjahPoint {

    /**
     * Shared across calls and never cleared in this class, so reportEntryClick uses whatever value
     * was last assigned. A null value is reported the same way as a local path.
     */
    public static String picUrl;
    public static Integer counter;

    /**
     * 上报配件下载结果事件
     *
     * @param materialId    素材ID
     * @param showModalWay  下载结果
     */
    public static void reportCompDownResult(String materialId,String showModalWay) {
        SharjahPoint point = new SharjahPoint(SharjahEvent.DIY_MODEL_COMP_DOWN_RESULT);
        point.addParam("模特", "function");
        SharjahPoint.addParamsAndReport(point, "materialID", materialId, "result", showModalWay);
    }

    /**
     * DIY入口上报
     *
     * @param result    是否成功
     * @param pic       所属功能
     */
    public static void reportEntryClick(String result,String pic){
        SharjahPoint point = new SharjahPoint(SharjahEvent.DiyEntryClick);
        // The pic argument fills the function field, not pic; the pic field is derived from picUrl
        // below.
        point.addParam(pic, "function");
        // 非 http/https 地址视为本地图片
        SharjahPoint.addParamsAndReport(point, "pic",
                TextUtils.isEmpty(picUrl) || !picUrl.startsWith("http://") && !picUrl.startsWith("https://")
                ? "本地图片" : "服务端下发", "result", result);
    }

}
