package com.jalnoren.plugin.base.gamecore.constants;

/**
 * Both nested holders declare no constants.
 */
public class WorldSPConstants {

    /**
     * SP 相关
     */
    public static final class PrefsFile {
    }

    /**
     * SP 中的 键
     */
    public static final class PrefsKey {
    }
}
