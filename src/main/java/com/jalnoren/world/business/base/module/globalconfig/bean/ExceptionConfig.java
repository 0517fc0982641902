/*
 * Describes one exception-handling rule: which process it applies to, a keyword matched against
 * stack traces, an activity name, what to do on a match and whether to report the crash. Unset
 * fields default to all processes, closing the process and uploading. The "exceptionConfig" name
 * in its annotation is the same key that ModuleMultiProcessConfigProvider_1415838767 maps to this
 * class.
 */
package com.jalnoren.world.business.base.module.globalconfig.bean;

import androidx.annotation.Keep;

import com.jalnoren.world.business.base.module.globalconfig.BaseConfig;
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName;

/**
 * 异常处理的配置
 */
@GlobalConfigName(value = "exceptionConfig", multiProcess = true)
@Keep
public class ExceptionConfig extends BaseConfig {
    /**
     * 全部进程
     */
    public static final int PROCESS_ALL = 1;
    /**
     * 主进程
     */
    public static final int PROCESS_MAIN = 2;
    /**
     * 游戏进程
     */
    public static final int PROCESS_GAME = 3;
    /**
     * 没有任何处理
     */
    public static final int HANDLE_PASS = 1;
    /**
     * 关闭对应的Activity
     */
    public static final int HANDLE_CLOSE_PAGE = 2;
    /**
     * 关闭对应的进程
     */
    public static final int HANDLE_CLOSE_PROCESS = 3;

    /**
     * 进程类型
     */
    private int process = PROCESS_ALL;

    /**
     * 堆栈匹配的关键字
     */
    private String keyword;

    /**
     * Activity名字
     */
    private String activity;

    /**
     * 处理方式
     */
    private int handleType = HANDLE_CLOSE_PROCESS;

    /**
     * 是否需要上报崩溃
     */
    private boolean upload = true;

    public int getProcess() {
        return process;
    }

    /**
     * Accepts any int. The meaningful values are the PROCESS_* constants 1 to 3, which share
     * numbers with the HANDLE_* constants, so the compiler cannot catch a swapped constant.
     */
    public void setProcess(int process) {
        this.process = process;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public int getHandleType() {
        return handleType;
    }

    /**
     * Also unchecked; it expects HANDLE_PASS, HANDLE_CLOSE_PAGE or HANDLE_CLOSE_PROCESS.
     */
    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
