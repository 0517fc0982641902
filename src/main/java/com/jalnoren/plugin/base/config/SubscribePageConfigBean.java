/*
 * Config bean giving a subscribe page an int layout type and a list of carousel images, each image
 * a public URL string with an int width and height.
 */
package com.jalnoren.plugin.base.config;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SubscribePageConfigBean extends BaseConfigBean {
    /** 布局类型 */
    private int layout;

    private List<Image> newCarouselImgs;

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public List<Image> getNewCarouselImgs() {
        // A null list becomes a new empty ArrayList, so callers can iterate without a null check;
        // anything added to that fresh list is not stored in the bean.
        return newCarouselImgs != null ? newCarouselImgs : new ArrayList<Image>();
    }

    public void setNewCarouselImgs(List<Image> newCarouselImgs) {
        this.newCarouselImgs = newCarouselImgs;
    }

    @Keep
    public static class Image {
        public String img;
        public int    width;
        public int    height;
    }
}
