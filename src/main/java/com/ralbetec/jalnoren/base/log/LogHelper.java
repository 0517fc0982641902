/*
 * Two static predicates, each of which returns false for every input.
 */
package com.ralbetec.jalnoren.base.log;

/**
 * @Describe 打印辅助类
 */
final class LogHelper {

    public static boolean printStack(String type) {
        return false;
    }

    public static boolean isSpace(String str) {
        return false;
    }
}
