/*
 * Holds the fixed string codes for page section types, grouped in the nested ModuleCode class so
 * callers write PageEngineConst.ModuleCode.X. The values follow no single pattern, e.g.
 * MEDIA_ALBUM is "Media_Album" and COURSE is "CoursePackageInfo", so code must use the constants
 * rather than deriving the text from the names.
 */
package com.jalnoren.base.constants;

/**
 * Serves only as a namespace. ModuleCode is a non-static inner class, but its static final String
 * constants can be read without any instance.
 */
public class PageEngineConst {

    /**
     * 版块类型
     */
    public class ModuleCode {
        /**
         * 公共推荐版块
         */
        public static final String COMMON_AREA = "CommonArea";
        /**
         * 视频版块
         */
        public static final String VIDEO_AREA = "VideoArea";
        /**
         * 视频专辑
         */
        public static final String MEDIA_ALBUM = "Media_Album";
        /**
         * 主题版块
         */
        public static final String THEME_AREA = "ThemeArea";
        /**
         * 栏目版块
         */
        public static final String CATE_AREA = "CateArea";
        /**
         * IP栏目版块
         */
        public static final String IP_CATE_AREA = "IpCateArea";
        /**
         * 插件宝箱
         */
        public static final String REC_BOX_AREA = "RecBoxArea";
        /**
         * 循环版块
         */
        public static final String CYCLE_AREA = "CycleArea";
        /**
         * 单主题版块
         */
        public static final String SINGLE_THEME_AREA = "SingleThemeArea";
        /**
         * YouTube视频版块
         */
        public static final String YOUTUBE_VIDEO_AREA = "YouTubeArea";
        /**
         * 资源包
         */
        public static final String PACKAGE = "Package";
        /**
         * 课程包信息
         */
        public static final String COURSE = "CoursePackageInfo";

    }
}
