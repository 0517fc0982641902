/*
 * Maps sticker category names to the drawable ids of their tab icons and looks them up with a
 * fallback of 0.
 */
package com.ralbetec.jalnoren.color.ui.view.sticker;

import android.text.TextUtils;

import com.jalnoren.plugin.color.R;

import java.util.HashMap;

/**
 * <pre>
 *      desc   : 获取贴纸的对应资源
 * </pre>
 */
public class StickerResourceConst {

    public static final String FRAME_CLASSIFY_NAME = "frame";
    public static final String FRAME_EMPTY_NAME = "frame_none";

    /**
     * Filled once in the static block; the frame key comes from FRAME_CLASSIFY_NAME so lookups by
     * that constant match.
     */
    public static final HashMap<String, Integer> stickerResources = new HashMap<>();

    static {
        stickerResources.put("custom", R.drawable.color_tab_crown);
        stickerResources.put(FRAME_CLASSIFY_NAME, R.drawable.color_tab_frame);
        stickerResources.put("decorate", R.drawable.color_tab_decorate);
        stickerResources.put("nature", R.drawable.color_tab_nature);
        stickerResources.put("magic", R.drawable.color_tab_magic);
        stickerResources.put("food", R.drawable.color_tab_food);
        stickerResources.put("word", R.drawable.color_tab_word);
        stickerResources.put("letter", R.drawable.color_tab_letter);
    }

    /**
     * Returns 0 for a null or empty type and for any name not in the map, so "food" gives
     * color_tab_food while "frame_none" gives 0; 0 is never a valid Android resource id.
     */
    public static int getResource(String type) {
        if (!TextUtils.isEmpty(type)) {
            Integer res = stickerResources.get(type);
            if (res != null) {
                return res;
            }
        }
        return 0;
    }

}
