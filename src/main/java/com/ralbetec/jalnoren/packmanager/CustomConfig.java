package com.ralbetec.jalnoren.packmanager;

/**
 * The pack manager's settings: engine versions sent with pack queries, how many downloads run at
 * once, the asset-pack switch. Nothing unlocks every pack (unLockAll stays false).
 */
public class CustomConfig {
    /** Debug builds check asset-pack MD5s only when this is on. */
    public static boolean GAME_ASSETS_MD5_CHECK_SWITCH = true;
    /** An installed pack whose resource changed on the server is deleted (re-downloaded on open). */
    public static boolean deleteWhenResourceNeedUpdate = false;

    private static final CustomConfig INSTANCE = new CustomConfig();
    private boolean init;

    public static CustomConfig getInstance() {
        return INSTANCE;
    }

    public CustomConfig init() {
        init = true;
        return this;
    }

    public boolean hasInit() {
        return init;
    }

    public int getMaxDownloadCount() {
        return 2;
    }

    public boolean unLockAll() {
        return false;
    }

    public boolean getGameAssetsSwitch() {
        return false;
    }

    public int getCocos2dxVersion() {
        return 0;
    }

    public boolean supportU2D() {
        return false;
    }

    public int getUnity2DVersion() {
        return 0;
    }
}
