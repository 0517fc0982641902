/*
 * Fixed build information for the engine library, plus a shared empty string and a -1 invalid
 * value.
 */
package sdk.engine;

/**
 * 引擎Android库的构建信息
 */
public final class EngineInfo {
    public static final boolean debugEnabled = false;

    public static final String version = "1.1.7.0";

    public static final String buildType = "release";

    public static final String packageName = "com.ralbetec.android.engine";

    @Deprecated
    public static final String legacyPackageName = "com.ralbetec.android.engine";

    public static final String empty = "";

    public static final int invalidValue = -1;
}
