package com.ralbetec.jalnoren.bbcrash;

/**
 * 异常类型。
 */
public enum BBErrorType {
    /**
     * The numbers are not contiguous: 8 to 10 are unused and NDK_CRASH is 11. Use getValue(), not
     * ordinal(), wherever the number is needed.
     */
    APP_CRASH(1),           // Java 捕获的未处理异常
    EXTENSION_CRASH(2),     // 插件异常
    ANR(3),                 // 主线程卡死
    CUSTOM_ERROR(4),        // 自定义异常
    CSHARP_SCRIPT_ERROR(5), // C# 脚本异常
    LUA_SCRIPT_ERROR(6),    // Lua 脚本异常
    JS_SCRIPT_ERROR(7),     // JS 脚本异常
    NDK_CRASH(11);          // Native 错误

    private final int value;

    BBErrorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
