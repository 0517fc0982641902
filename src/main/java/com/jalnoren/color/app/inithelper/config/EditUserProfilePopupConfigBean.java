package com.jalnoren.color.app.inithelper.config;

import androidx.annotation.Keep;

/**
 * Remote config "modifyNickPopConfig"; only its presence is read (it enables the profile tip).
 */
@Keep
public class EditUserProfilePopupConfigBean extends BaseConfigBean {
}
