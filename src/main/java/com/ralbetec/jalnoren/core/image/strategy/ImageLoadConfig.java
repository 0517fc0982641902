/*
 * Holds one image request's options, copied once from a Builder and then only read through
 * getters. Callers chain the Builder setters, call build(), and hand the result to whatever loads
 * the image. The Builder starts with defaults: drawable output, centre crop, a 300 duration,
 * automatic disk caching and normal priority. Later setter calls on the same Builder do not change
 * a config that is already built, except through the shared size array.
 */
package com.ralbetec.jalnoren.core.image.strategy;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * How one image is loaded: its format, placeholder and error pictures, crop (0 fit inside, 1 centre crop),
 * shape, cache and fade. Built with {@link Builder}.
 */
public class ImageLoadConfig {
    /**
     * These format flags are independent booleans and nothing here keeps them exclusive; more than
     * one can be true at once.
     */
    private boolean asBitmap;
    private boolean asDrawable;
    private boolean asGif;
    private boolean asSvg;
    private boolean asWebp;
    private boolean blur;
    private boolean cropCircle;
    /**
     * Stored as given with no range check, so a value other than 0 or 1 passes through unchanged.
     */
    private int cropType;
    /**
     * Kept even when crossFade is false; the two are set separately.
     */
    private int crossDuration;
    private DiskCacheStrategy diskCache;
    /**
     * Resource ids left unset stay 0.
     */
    private int errorResId;
    private int placeHolderResId;
    private boolean grayscale;
    private Priority priority;
    private boolean rotate;
    /**
     * Separate from roundedCornerRadius; each has its own setter and getter, and neither is
     * derived from the other.
     */
    private int roundingRadius;
    private int rotateDegree;
    private int roundedDirection;
    /**
     * Holds the caller's array itself, not a copy.
     */
    private int[] size;
    private Object tag;
    private boolean skipMemoryCache;
    private float thumbnail;
    private String thumbnailUrl;
    private boolean roundedCorners;
    private int roundedCornerRadius;
    private boolean crossFade;

    /**
     * Copies every Builder field one by one, so a field added to both classes must also be added
     * here or it keeps its Java default.
     */
    private ImageLoadConfig(Builder builder) {
        asBitmap = builder.asBitmap;
        asDrawable = builder.asDrawable;
        asGif = builder.asGif;
        asSvg = builder.asSvg;
        asWebp = builder.asWebp;
        blur = builder.blur;
        cropCircle = builder.cropCircle;
        cropType = builder.cropType;
        crossDuration = builder.crossDuration;
        diskCache = builder.diskCache;
        errorResId = builder.errorResId;
        placeHolderResId = builder.placeHolderResId;
        grayscale = builder.grayscale;
        priority = builder.priority;
        rotate = builder.rotate;
        roundingRadius = builder.roundingRadius;
        rotateDegree = builder.rotateDegree;
        roundedDirection = builder.roundedDirection;
        size = builder.size;
        tag = builder.tag;
        skipMemoryCache = builder.skipMemoryCache;
        thumbnail = builder.thumbnail;
        thumbnailUrl = builder.thumbnailUrl;
        roundedCorners = builder.roundedCorners;
        roundedCornerRadius = builder.roundedCornerRadius;
        crossFade = builder.crossFade;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isAsDrawable() {
        return asDrawable;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public boolean isAsSvg() {
        return asSvg;
    }

    public boolean isAsWebp() {
        return asWebp;
    }

    public boolean isBlur() {
        return blur;
    }

    public boolean isCropCircle() {
        return cropCircle;
    }

    public int getCropType() {
        return cropType;
    }

    public int getCrossDuration() {
        return crossDuration;
    }

    public DiskCacheStrategy getDiskCache() {
        return diskCache;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    public Priority getPriority() {
        return priority;
    }

    public boolean isRotate() {
        return rotate;
    }

    public int getRoundingRadius() {
        return roundingRadius;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public int getRoundedDirection() {
        return roundedDirection;
    }

    /**
     * Returns the stored array, so writing into it changes this config and any other config built
     * from the same array; null when setSize was never called.
     */
    public int[] getSize() {
        return size;
    }

    /**
     * Null unless setTag was called.
     */
    public Object getTag() {
        return tag;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    /**
     * 0 unless setThumbnail was called.
     */
    public float getThumbnail() {
        return thumbnail;
    }

    /**
     * Null unless setThumbnailUrl was called.
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isRoundedCorners() {
        return roundedCorners;
    }

    public int getRoundedCornerRadius() {
        return roundedCornerRadius;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    /**
     * Fields start at the defaults below. The Builder can be reused: each build() takes a snapshot
     * of its current values.
     */
    public static class Builder {
        private boolean asBitmap;
        /**
         * True by default, so turning on asBitmap or asGif still leaves asDrawable true unless
         * setAsDrawable(false) is also called.
         */
        private boolean asDrawable = true;
        private boolean asGif;
        private boolean asSvg;
        private boolean asWebp;
        private boolean blur;
        private boolean cropCircle;
        /**
         * The default is 1; the class comment gives its meaning.
         */
        private int cropType = 1;
        /**
         * The default is 300 even though crossFade starts false.
         */
        private int crossDuration = 300;
        /**
         * The default is Glide's AUTOMATIC; passing null to the setter stores null.
         */
        private DiskCacheStrategy diskCache = DiskCacheStrategy.AUTOMATIC;
        private int errorResId;
        private int placeHolderResId;
        private boolean grayscale;
        /**
         * The default is Glide's NORMAL.
         */
        private Priority priority = Priority.NORMAL;
        private boolean rotate;
        private int roundingRadius;
        private int rotateDegree;
        /**
         * Stored as an int code with no check of its value.
         */
        private int roundedDirection;
        private int[] size;
        private Object tag;
        private boolean skipMemoryCache;
        private float thumbnail;
        private String thumbnailUrl;
        private boolean roundedCorners;
        private int roundedCornerRadius;
        private boolean crossFade;

        public Builder setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        public Builder setAsDrawable(boolean asDrawable) {
            this.asDrawable = asDrawable;
            return this;
        }

        public Builder setAsGif(boolean asGif) {
            this.asGif = asGif;
            return this;
        }

        public Builder setAsSvg(boolean asSvg) {
            this.asSvg = asSvg;
            return this;
        }

        public Builder setAsWebp(boolean asWebp) {
            this.asWebp = asWebp;
            return this;
        }

        public Builder setBlur(boolean blur) {
            this.blur = blur;
            return this;
        }

        public Builder setCropCircle(boolean cropCircle) {
            this.cropCircle = cropCircle;
            return this;
        }

        /**
         * Takes any int; nothing limits it to the two values named in the class comment.
         */
        public Builder setCropType(int cropType) {
            this.cropType = cropType;
            return this;
        }

        public Builder setCrossDuration(int crossDuration) {
            this.crossDuration = crossDuration;
            return this;
        }

        public Builder setDiskCacheStrategy(DiskCacheStrategy diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder setPlaceHolderResId(int placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        public Builder setGrayscale(boolean grayscale) {
            this.grayscale = grayscale;
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder setRotate(boolean rotate) {
            this.rotate = rotate;
            return this;
        }

        /**
         * Sets only roundingRadius; it does not set roundedCorners or roundedCornerRadius.
         */
        public Builder setRoundingRadius(int roundingRadius) {
            this.roundingRadius = roundingRadius;
            return this;
        }

        public Builder setRotateDegree(int rotateDegree) {
            this.rotateDegree = rotateDegree;
            return this;
        }

        public Builder setRoundedDirection(int roundedDirection) {
            this.roundedDirection = roundedDirection;
            return this;
        }

        /**
         * The array is kept by reference, so changing it after build() changes every config built
         * from it.
         */
        public Builder setSize(int[] size) {
            this.size = size;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setSkipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        public Builder setThumbnail(float thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            return this;
        }

        /**
         * Only sets the flag; the radius comes from setRoundedCornerRadius, which defaults to 0.
         */
        public Builder setRoundedCorners(boolean roundedCorners) {
            this.roundedCorners = roundedCorners;
            return this;
        }

        public Builder setRoundedCornerRadius(int roundedCornerRadius) {
            this.roundedCornerRadius = roundedCornerRadius;
            return this;
        }

        public Builder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        /**
         * Each call makes a new config from the Builder's current fields, so one Builder can
         * produce several configs that differ by the setters called in between.
         */
        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}
