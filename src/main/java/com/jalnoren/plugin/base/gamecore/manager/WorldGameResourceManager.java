/*
 * Holds one instance, created lazily through the holder-class idiom, plus a fixed one-element list
 * of default game idents.
 */
package com.jalnoren.plugin.base.gamecore.manager;

import java.util.Collections;
import java.util.List;

/**
 * 描述：游戏素材资源管理工具类
 */

public class WorldGameResourceManager {

    public final static List defaultGameIdents = Collections.singletonList("foodstory");

    /**
     * The JVM initializes Holder only on the first getInstance call, so the instance is created
     * once without explicit locking.
     */
    public static class Holder {
        public static final WorldGameResourceManager instance = new WorldGameResourceManager();
    }

    public static WorldGameResourceManager getInstance() {
        return Holder.instance;
    }
}
