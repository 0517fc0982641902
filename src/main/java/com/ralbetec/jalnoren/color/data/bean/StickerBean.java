/*
 * A drawing sticker identified only by its asset path: equality and hashing use assetsPath alone.
 * getAssetPath turns that path into a loadable location, getId derives a short id from it, and
 * isUnlock combines the pay flag with UnlockHelper under the "sticker" key using that id. A
 * transient flag records once that the lock icon has been redrawn.
 */
package com.ralbetec.jalnoren.color.data.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jalnoren.service.coloring.api.graft.coloring.GraftColoringPao;
import com.ralbetec.jalnoren.graft.BBGraftManager;

import java.util.Objects;

/**
 * Description：绘画-贴纸
 */
@Keep
public class StickerBean implements ISticker {

    /**
     * 文件路径
     */
    private String assetsPath;
    private boolean isPay = false;

    public static String getIdName(String path) {
        // Strips the folder prefix and the extension, so "sticker/star.png" gives "star";
        // String.valueOf turns a null path into "null" instead of throwing.
        return String.valueOf(path).replace("sticker/", "").replace(".png", "");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StickerBean)) {
            return false;
        }
        StickerBean that = (StickerBean) o;
        return Objects.equals(assetsPath, that.assetsPath);
    }

    public String getAssetPath() {
        // 如果是独立shell模式  前缀就是GraftColoringPao.getPrincessPath() + "/"
        if (BBGraftManager.isAvailableProcess() && assetsPath.startsWith("sticker/")) {
            return GraftColoringPao.getPrincessPath() + "/" + assetsPath;
        } else {
            return "file:///android_asset/" + assetsPath;
        }
    }

    public String getId() {
        // The id used by the unlock check, derived from assetsPath on every call.
        return getIdName(assetsPath);
    }

    public String getTagAssetPathName() {
        return assetsPath;
    }

    @Override
    public int hashCode() {
        return Objects.hash(assetsPath);
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    /** The sticker panel's lock: free, or unlocked for "sticker" (paid or by reward). */
    public boolean isUnlock() {
        // Free stickers count as unlocked without calling UnlockHelper; paid ones depend on its
        // answer for this id.
        return !isPay || com.ralbetec.jalnoren.color.util.helper.UnlockHelper.isUnlock("sticker", getId());
    }

    /** Set once the panel has redrawn the row's lock after a payment or ad event. */
    private transient boolean lockIconResState = false;

    public boolean isLockIconResState() {
        return lockIconResState;
    }

    /**
     * One-way flag: nothing here sets it back to false, and being transient it starts false again
     * after deserialization.
     */
    public void setLockIconResState() {
        lockIconResState = true;
    }

    @NonNull
    @Override
    public String toString() {
        return "StickerBean{" +
                "assetsPath='" + assetsPath + '\'' +
                '}';
    }
}
