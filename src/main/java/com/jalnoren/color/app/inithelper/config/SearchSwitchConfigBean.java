package com.jalnoren.color.app.inithelper.config;

import androidx.annotation.Keep;

/**
 * Remote config "searchSwitch"; only its presence is read (it turns the banner off).
 */
@Keep
public class SearchSwitchConfigBean extends BaseConfigBean {
}
