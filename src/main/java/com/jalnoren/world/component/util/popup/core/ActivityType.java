package com.jalnoren.world.component.util.popup.core;

/**
 * The host activity BasePopup.showWithActivity(type) starts for a popup: one that keeps the screen
 * landscape or portrait (PopupLandscapeActivity, PopupPortraitActivity).
 */
public enum ActivityType {
    LANDSCAPE(PopupLandscapeActivity.class),
    PORTRAIT(PopupPortraitActivity.class);

    private final Class<?> clazz;

    ActivityType(Class<?> clazz) {
        this.clazz = clazz;
    }

    public Class<?> getClazz() {
        return clazz;
    }
}
