package com.jalnoren.color.app.inithelper.config;

import androidx.annotation.Keep;

/**
 * Remote config "shareConfig": switches for sharing; publishing creations is open by default.
 */
@Keep
public class ShareConfigBean extends BaseConfigBean {

    public boolean publishCreationClose;

    public boolean publishCreationClose() {
        return publishCreationClose;
    }
}
