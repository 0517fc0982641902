package com.jalnoren.color.app.inithelper.config;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Remote config "adConfig": whether ads are closed, and the unlock minutes a rewarded ad gives for
 * the listed modules.
 */
@Keep
public class AdConfigBean extends BaseConfigBean {

    public boolean closeAd;

    public long unlockMin = 15;

    public List<String> modules;

    public boolean isCloseAd() {
        return closeAd;
    }

    public List<String> getModules() {
        if (modules == null) {
            modules = new ArrayList<>();
        }
        return modules;
    }
}
