package com.ralbetec.jalnoren.base.sp;

/** The store the app's processes share (file "bb_common"): AppForegroundHelper keeps the active process in it. */
public class CommonSpUtil extends BaseSpUtil {
    private static final CommonSpUtil INSTANCE = new CommonSpUtil();

    public static CommonSpUtil get() {
        return INSTANCE;
    }

    @Override
    public String getSpName() {
        return "bb_common";
    }
}
