package com.jalnoren.color.app.inithelper.config;

/**
 * No fields; getGuideSwitchConfig returns a default instance when nothing is valid.
 */
public class GuideSwitchConfig extends BaseConfigBean {
    public boolean colorGuideIsShow;       // 填色引导开关 (read by PaintGuideHelper)
    public boolean brightnessGuideIsShow;  // 明亮度引导开关
}
