/*
 * Fixed build settings for the course plugin: a release build with debugging switched off.
 */
package app.course;

/**
 * Course 插件构建配置常量。
 */
public final class CourseConstants {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.course";
}
