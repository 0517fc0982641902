package com.jalnoren.color.app.inithelper.config;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Remote config "diyIndexBannerConfig": the home banner's pages and its slide interval in ms.
 */
@Keep
public class DiyIndexBannerConfigBean extends BaseConfigBean {

    public long slideInterval = 4000;

    public List<BannerConfig> banners = new ArrayList<>();

    /** One banner page: its image and, when set, the animated image shown over it. */
    @Keep
    public static class BannerConfig {
        public String img;
        public String animateImg;
    }
}
