package com.jalnoren.color.app.inithelper.config;

/**
 * No fields; getGuideSwitchConfig returns a default instance when nothing is valid.
 */
public class GuideSwitchConfig extends BaseConfigBean {
}
