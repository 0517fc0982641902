/*
 * Sends drawing analytics events. Each method builds one SharjahPoint for its event and attaches
 * the painting id and event-specific fields with addParam, which takes the value first and the key
 * second. It then finishes with either report() or addParamsAndReport, which takes key-then-value
 * pairs and reports. The methods share no state, so callers may use them in any order.
 */
package com.jalnoren.color.analytics.sharjah.point;

import com.jalnoren.color.analytics.sharjah.SharjahEvent;
import com.jalnoren.color.analytics.sharjah.SharjahPoint;

import unnamed.ErrorReporter;

/**
 * Describe：画作相关sharjah埋点
 */
public class PaintSharjahPoint {

    /**
     * 画作退出事件
     *
     * @param stage              画作阶段
     * @param stickerNumber      贴纸使用数量
     * @param drawTimes          画笔绘制次数
     * @param spendTime          画作所用时间
     * @param paintingId 要填充的paint标识
     * @param page      所属模块
     */
    public static void reportDrawExit(int stage, int stickerNumber, int drawTimes, long spendTime,String paintingId,String page) {
        SharjahPoint point = new SharjahPoint(SharjahEvent.PaintDrawExit);
        point.addParam(paintingId, "paintingID");
        // spendTime is a long and stage, stickerNumber and drawTimes are ints; they are passed to
        // addParam as they are, with no String conversion here.
        point.addParam(spendTime, "spendTime");
        point.addParam(stage, "stage");
        point.addParam(stickerNumber, "stickerNumber");
        point.addParam(drawTimes, "drawTimes");
        // The page argument goes under the function key, the same key the other methods use for
        // the owning module.
        point.addParam(page, "function");
        point.report();
    }

    /**
     * 画作完成事件
     *
     * @param drawTimes          画笔绘制次数
     * @param spendTime          画作所用时间
     * @param paintingId         要填充的paint标识
     * @param function           所属模块
     * @param paintBrushId       画笔Id
     */
    public static void reportPaintComplete(int drawTimes, String paintingId,long spendTime, String function,String paintBrushId) {
        SharjahPoint point = new SharjahPoint(SharjahEvent.PaintComplete);
        point.addParam(paintingId, "paintingID");
        point.addParam(spendTime, "spendTime");
        point.addParam(drawTimes, "drawTimes");
        // The brush id is sent under paintbrush_id here, while reportGuideFinished sends the same
        // kind of id under type.
        SharjahPoint.addParamsAndReport(point, "function", function, "paintbrush_id", paintBrushId);
    }

    /**
     * 上报画作引导完成
     *
     * @param paintingId   要填充的作品标识
     * @param paintBrushId 画笔Id
     * @param result       指引结果
     */
    public static void reportGuideFinished(String paintingId,String paintBrushId,String result) {
        SharjahPoint point = new SharjahPoint(SharjahEvent.PaintGuideFinished);
        point.addParam(paintingId, "paintingID");
        SharjahPoint.addParamsAndReport(point, "type", paintBrushId, "result", result);
    }

    /**
     * 画作发布页操作点击
     *
     * @param paintingId 作品标识
     * @param action     操作类型
     */
    public static void reportExitPublishClick(String paintingId, String action) {
        SharjahPoint point = new SharjahPoint(SharjahEvent.PaintExitPublishClick);
        // function is fixed to the drawing-module literal, so callers pass only the action and
        // painting id.
        point.addParam("画作", "function");
        SharjahPoint.addParamsAndReport(point, "action", action, "paintingID", paintingId);
    }

    /**
     * 画作完成页操作点击
     */
    public static void reportDrawCompleteClick(String action, String paintingId, String category, String function) {
        // Arguments arrive as action, paintingId, category, function, but fields are added as
        // action and category, then paintingID and function; callers must follow the signature
        // order.
        SharjahPoint point = new SharjahPoint(SharjahEvent.PaintDrawCompleteClick);
        point.addParam(action, "action");
        point.addParam(category, "category");
        SharjahPoint.addParamsAndReport(point, "paintingID", paintingId, "function", function);
    }
}
