/*
 * Compile-time build constants: release build type, empty flavor, debugging off, a version name
 * and a -1 sentinel.
 */
package app.network;

public final class NetworkConfig {
   /**
    * Holds the same string as COOKIE_PACKAGE.
    */
   @Deprecated
   public static final String LIBRARY_PACKAGE = "com.ralbetec.android.network.cookie";
   public static final String COOKIE_PACKAGE = "com.ralbetec.android.network.cookie";
   public static final boolean DEBUG = false;
   public static final String BUILD_TYPE = "release";
   public static final String FLAVOR = "";
   public static final String VERSION_NAME = "1.8.9.0";
   public static final int NO_VALUE = -1;
}
