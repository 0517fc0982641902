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

    /**
     * One banner page: its image, when set the animated image shown over it, and what a tap opens
     * ("model": the model dress-up page, "sticker": the sticker paintings).
     */
    @Keep
    public static class BannerConfig {
        public String img;
        public String animateImg;
        public String type;

        public boolean isModel() {
            return "model".equals(type);
        }

        public boolean isSticker() {
            return "sticker".equals(type);
        }
    }
}
