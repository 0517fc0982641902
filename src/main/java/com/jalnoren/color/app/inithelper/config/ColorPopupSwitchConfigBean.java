package com.jalnoren.color.app.inithelper.config;

import androidx.annotation.Keep;

/**
 * Remote config "colorPopupSwitch"; ConfigInitHelper falls back to a default instance.
 */
@Keep
public class ColorPopupSwitchConfigBean extends BaseConfigBean {
}
