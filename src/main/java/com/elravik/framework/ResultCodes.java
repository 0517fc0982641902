/*
 * Integer constants used as result codes. Several names share a value, for example CODE_CLASS and
 * CODE_IMPORT are both 5, so the code cannot tell those names apart by value.
 */
package com.elravik.framework;

public class ResultCodes {
    public static final int CODE_BREAK = 3;
    public static final int CODE_CASE = 2;
    public static final int CODE_CATCH = 4;
    /**
     * The callback-based response handlers in this package report their failures with this value.
     */
    public static final int CODE_CLASS = 5;
    public static final int CODE_CONST = 0;
    public static final int CODE_DO = 0;
    public static final int CODE_ELSE = 0;
    public static final int CODE_FINAL = 1;
    public static final int CODE_FOR = 2;
    public static final int CODE_GOTO = 1;
    public static final int CODE_IF = 1;
    public static final int CODE_IMPORT = 5;
    public static final int CODE_NEW = 0;
    public static final int CODE_SUPER = 2;
    public static final int CODE_THIS = 2;
    public static final int CODE_THROW = 3;
    public static final int CODE_TRY = 1;
    public static final int CODE_WHILE = 4;
}
