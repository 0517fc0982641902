/*
 * Immutable event carrying a theme name and whether that theme is selected; both values are fixed
 * in the constructor.
 */
package com.jalnoren.color.utils.rxbus.event;

/**
 * 描述：主题保存
 */
public class ThemeSaveEvent {
    public final String themeName;
    public final boolean selected;

    public ThemeSaveEvent(String themeName, boolean selected) {
        this.themeName = themeName;
        this.selected = selected;
    }
}
