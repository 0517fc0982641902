/*
 * Finds slow main-thread messages by hooking the main Looper's message logging. When a message
 * starts dispatching, one LogRun per threshold (32, 100, 500, 1000 and 3000 ms) is posted with
 * that delay on a background HandlerThread, and the pending ones are removed when the message
 * finishes. A LogRun that fires means the message has run at least that long, so it captures the
 * main thread's stack and counts the threshold against that stack text in stackMap. Counts are
 * loaded from AvatarStore at construction, and printStack logs the stacks ordered by weighted
 * time.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.AvatarStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class MainThreadMonitor {

    public static final String TAG = "MainThreadMonitor";

    /**
     * 用来自动打印主线程耗时信息的阈值
     */
    private final Long autoPrintDuration;
    /**
     * 单例
     */
    private static MainThreadMonitor INSTANCE;


    /*
     *********************************** 耗时信息 ***********************************
     */

    /**
     * 记录支持的耗时
     */
    private final Long[] DURATION = {32L, 100L, 500L, 1000L, 3000L};
    /**
     * Key:耗时long
     * Value:需要记录耗时的回调
     */
    private final Map<Long, LogRun> runMap;
    /**
     * Key:调用栈的HashCode
     * Value:调用堆栈信息
     */
    private Map<Long, Stack> stackMap;
    /**
     * 子线程延时消息，用来判断主线程Looper在规定时间内未处理完的消息
     */
    private final Handler handler;

    /**
     * Each instance starts its own HandlerThread. The LogRuns are fixed instances stored in
     * runMap, which lets endMonitor remove exactly the ones startMonitor posted.
     */
    public MainThreadMonitor() {
        autoPrintDuration = DURATION[0];
        runMap = new HashMap<>();
        stackMap = new HashMap<>();

        // 创建子线程handler，用来处理延时记录Runnable
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // 初始化各种耗时回调
        for (Long aDuration : DURATION) {
            runMap.put(aDuration, new LogRun(aDuration));
        }

        // 初始化耗时信息堆栈
        loadStack();
    }

    public static MainThreadMonitor getInstance() {
        if (INSTANCE == null) {
            synchronized (MainThreadMonitor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MainThreadMonitor();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化主线程消息监控
     *
     * @param mContext Context
     */
    public static void init(Context mContext) {
        // The Looper logs a line starting ">>>>> Dispatching" before each message and "<<<<<
        // Finished" after it, so startMonitor and endMonitor bracket every main-thread message.
        mContext.getMainLooper().setMessageLogging(x -> {
            if (x.startsWith(">>>>> Dispatching")) {
                getInstance().startMonitor();
            }
            if (x.startsWith("<<<<< Finished")) {
                getInstance().endMonitor();
            }
        });
    }

    /**
     * 加载本地耗时统计信息。
     * 包括：1、聚合信息；2、堆栈信息
     */
    private void loadStack() {
        String stackStr = AvatarStore.getDefault().getString(TAG, "");
        // With nothing stored, the empty map from the constructor is kept; a null parse result is
        // replaced with an empty map.
        if (!TextUtils.isEmpty(stackStr)) {
            stackMap = KidsGsonUtil.fromJson(stackStr, new TypeToken<Map<Long, Stack>>() {
            }.getType());
            if (stackMap == null) {
                stackMap = new HashMap<>();
            }
        }
    }

    /**
     * 保存耗时统计信息
     */
    private void saveStack() {
        AvatarStore.getDefault().putString(TAG, KidsGsonUtil.toJson(stackMap));
    }

    /**
     * 结束监控
     */
    public void endMonitor() {
        // 消息已处理完毕，移除所有未触发的延时任务
        for (Long key : runMap.keySet()) {
            LogRun runnable = runMap.get(key);
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 打印堆栈信息
     */
    public synchronized void printStack() {
        List<Stack> list = new ArrayList<>(stackMap.values());
        // 根据耗时降序
        Collections.sort(list, (o1, o2) -> {
            long o1Total = 0;
            long o2Total = 0;
            for (Long key : o1.countMap.keySet()) {
                o1Total += key * o1.countMap.get(key);
            }
            for (Long key : o2.countMap.keySet()) {
                o2Total += key * o2.countMap.get(key);
            }
            return Long.compare(o2Total, o1Total);
        });
        for (Stack stack : list) {
            String sinkStack = stack.countMap + "\n" + stack.log + "\n";
            Timber.tag(TAG).e(sinkStack);
        }
    }

    public void startMonitor() {
        for (Long key : runMap.keySet()) {
            LogRun runnable = runMap.get(key);
            // Each threshold is also the post delay in milliseconds.
            handler.postDelayed(runnable, key);
        }
    }

    /**
     * 耗时回调
     */
    public class LogRun implements Runnable {

        long duration;

        public LogRun(long duration) {
            this.duration = duration;
        }

        @Override
        public void run() {
            // 获取主线程堆栈数据
            StackTraceElement[] stackTrace = Looper.getMainLooper()
                    .getThread()
                    .getStackTrace();
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement s : stackTrace) {
                sb.append(s.toString()).append("\n");
            }

            String logStr = sb.toString();

            // 记录耗时信息
            long key = logStr.hashCode();
            // The key is the int hash of the full stack text widened to long, so identical stacks,
            // and any stacks with equal hashes, add to one Stack.
            synchronized (MainThreadMonitor.this) {
                Stack currStack = stackMap.get(key);
                if (currStack == null) {
                    // 堆栈信息首次出现
                    currStack = new Stack(logStr);
                    currStack.add(duration);
                    stackMap.put(key, currStack);
                } else {
                    // 堆栈信息已存在
                    currStack.add(duration);
                }
            }

            // 超过阈值自动打印
            if (duration >= autoPrintDuration) {
                Timber.tag(TAG).d("【主线程耗时】" + duration + "ms\n" + logStr);
            }
        }
    }

    /**
     * 存储信息
     */
    @Keep
    public static class Stack {

        String log;
        /**
         * Maps each threshold in ms to how many times it fired while the main thread showed this
         * stack.
         */
        Map<Long, Integer> countMap = new HashMap<>();

        public Stack(String log) {
            this.log = log;
        }

        /**
         * For example, adding 100 twice to an empty map leaves {100:2}.
         */
        public void add(long logTime) {
            // 同一个时间，一起加
            Integer countInt = countMap.get(logTime);
            if (countInt == null) {
                countMap.put(logTime, 1);
            } else {
                countMap.put(logTime, countInt + 1);
            }
        }

    }

}
