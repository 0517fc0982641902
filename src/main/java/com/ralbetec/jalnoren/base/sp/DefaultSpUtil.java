package com.ralbetec.jalnoren.base.sp;

/** The base library's own store (file "bb_default"), shared by what needs no file of its own. */
public class DefaultSpUtil extends BaseSpUtil {
    private static final DefaultSpUtil INSTANCE = new DefaultSpUtil();

    public static DefaultSpUtil getInstance() {
        return INSTANCE;
    }

    @Override
    public String getSpName() {
        return "bb_default";
    }
}
