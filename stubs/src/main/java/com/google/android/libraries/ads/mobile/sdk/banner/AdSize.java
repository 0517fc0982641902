// Stand-in for Google's next-gen Mobile Ads SDK (not served): a banner's size in dp.
package com.google.android.libraries.ads.mobile.sdk.banner;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
