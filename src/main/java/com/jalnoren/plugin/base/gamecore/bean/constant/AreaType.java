/*
 * Lists the kinds of page area, each pairing a module code with a display name. getType turns a
 * code string into a constant, and equalModule checks a code against the stored one.
 */
package com.jalnoren.plugin.base.gamecore.bean.constant;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public enum AreaType {
    EmptyCateArea("EmptyCateArea", "海外Kids-空导航区域"),//空导航区域
    CateArea("CateArea", "海外Kids-导航区域"),//导航区域
    CommonArea("CommonArea", "海外Kids-普通区域"),//普通区域
    CoursePackageInfo("CoursePackageInfo", "课程包"),//课程包
    ThemeArea("ThemeArea", "海外Kids-主题区域"),//主题区域
    SingleThemeArea("SingleThemeArea", "海外Kids-单数据主题区域"),//主题区域，只有一个数据
    RouteArea("RouteArea", "海外Kids-路由区域"),//路由区域
    Package("Package", "海外Kids-普通区域"),//普通区域
    Media_Album("Media_Album", "视频-内容栏目"),//视频内容栏目
    ThemeArea2("ThemeArea2", "海外Kids-主题区域2"),
    IpCateArea("IpCateArea", "海外Kids-IP分类区域"),
    IpDetailArea("IpDetailArea", "海外Kids-IP详细区域"),
    CycleArea("CycleArea", "海外Kids-周期区域"),
    VideoArea("VideoArea", "海外Kids-视频区域"),
    YouTubeArea("YouTubeArea", "海外Kids-YouTube区域"),
    RecBoxArea("RecBoxArea", "海外Kids-推荐盒子区域"),
    ;

    final String moduleCode;
    final String moduleName;

    AreaType(String moduleCode, String moduleName) {
        this.moduleCode = moduleCode;
        this.moduleName = moduleName;
    }

    @NonNull
    public static AreaType getType(String moduleCode) {
        try {
            return Enum.valueOf(AreaType.class, moduleCode);
        } catch (Exception ignored) {
        }
        return AreaType.CommonArea;
    }

    /**
     * TextUtils.equals is null-safe, and moduleCode is never null, so a null name gives false.
     */
    public boolean equalModule(String name) {
        return TextUtils.equals(moduleCode, name);
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }
}
