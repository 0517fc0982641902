package com.jalnoren.color.app.inithelper.config;

import androidx.annotation.Keep;

/**
 * Remote config "colorBackPopup": whether the popup on leaving a page is enabled (off by default).
 */
@Keep
public class ColorBackPopupConfigBean extends BaseConfigBean {

    public boolean popupEnable;
}
