/*
 * Records video playback analytics through AiolosSingleThread under three fixed event ids.
 * armRecording sets a one-shot flag, and the next recordSegment call logs a single
 * "category_seconds" key and keeps it. flushRecords later resends every kept key paired with the
 * total count. recordStatus sends a code built from the started and ended flags. recordSegment
 * logs nothing unless armRecording was called before it.
 */
package com.jalnoren.plugin.videool.analysis;

import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

import java.util.ArrayList;
import java.util.List;

public class PlayEventRecorder {
    String singleEventId = "fc09858f-d032-4435-acfd-bb570a8a88ee"; //单参数事件id
    String pairEventId = "8e12246e-7994-4369-9e5b-63d422755835";   //双参数事件id
    String stepEventId = "adf59fd5-6e20-4c0b-babc-8ba1e1a387fa";   //状态事件id

    /**
     * Incremented together with each add to recordedKeys, so it equals that list's size.
     */
    private int eventCount;  //已记录的播放时长事件数量
    private boolean endedFlag = false;  //视频播放结束状态
    private boolean startedFlag = false;//视频播放开始状态
    private boolean pendingRecord = false; //是否等待记录下一次播放时长
    private List<String> recordedKeys = new ArrayList<>(); //已记录的视频播放时长列表


    /**
     * Every pair carries the same current total rather than a per-key index: after three segments,
     * each of the three keys is sent with "3". Duplicate keys are sent once per occurrence.
     */
    public void flushRecords() {
        //回刷数据
        for (String recordKey : recordedKeys) {
            recordPairEvent(String.valueOf(eventCount), recordKey);
        }
    }

    /**
     * Codes: "4" both started and ended, "1" only started, "2" only ended, "3" neither.
     */
    public void recordStatus() {
        //根据开始/结束状态记录状态值
        if (startedFlag && endedFlag) {
            recordStatusEvent("4");
        } else if (startedFlag) {
            recordStatusEvent("1");
        } else if (endedFlag) {
            recordStatusEvent("2");
        } else {
            recordStatusEvent("3");
        }

    }

    public void armRecording() {
        pendingRecord = true;
    }

    /**
     * Integer division truncates: category "a" at 65432 ms gives "a_65". The flag is cleared even
     * if recording throws, so one arming yields at most one record.
     */
    public void recordSegment(String category, long timeMills) {
        if (pendingRecord) {
            try {
                //记录键：分类_秒数
                String recordKey = category + "_" + (timeMills / 1000);
                eventCount++;
                recordedKeys.add(recordKey);
                recordSingleEvent(recordKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            pendingRecord = false;
        }
    }

    private void recordSingleEvent(String recordValue) {
        AiolosSingleThread.recordEvent(singleEventId, recordValue);
    }

    private void recordPairEvent(String recordKey, String recordValue) {
        AiolosSingleThread.recordEvent(pairEventId, recordKey, recordValue);
    }

    private void recordStatusEvent(String status) {
        AiolosSingleThread.recordEvent(stepEventId, status);
    }

    /**
     * No method here resets either flag, so once set it counts in every later recordStatus call.
     */
    public void markEnded() {
        endedFlag = true;
    }

    public void markStarted() {
        startedFlag = true;
    }

}
