/*
 * Diff callback for ColorThemeItem lists that pairs items by theme ID and redraws a paired item
 * when its picture URL or local picture path differs.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.diff;

import android.text.TextUtils;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem;

import java.util.List;

/**
 * <b>Pakage:</b> com.ralbetec.jalnoren.color.ui.activity.main.diff <br>
 */
public class HomeThemeDiff extends BaseQuickDiffCallback<ColorThemeItem> {

    public HomeThemeDiff(List<ColorThemeItem> newList) {
        super(newList);
    }

    @Override
    public final boolean areItemsTheSame(ColorThemeItem oldItem, ColorThemeItem newItem) {
        return TextUtils.equals(oldItem.getThemeId(), newItem.getThemeId());
    }

    @Override
    public final boolean areContentsTheSame(ColorThemeItem oldItem, ColorThemeItem newItem) {
        // All three fields must match; for example, a theme with the same ID and URL whose local
        // picture path goes from null to a file path is treated as changed.
        boolean equals = TextUtils.equals(oldItem.getThemeId(), newItem.getThemeId()) &&
                TextUtils.equals(oldItem.getPicUrl(), newItem.getPicUrl()) &&
                TextUtils.equals(oldItem.getLocalPicPath(), newItem.getLocalPicPath());
        return equals;
    }
}
