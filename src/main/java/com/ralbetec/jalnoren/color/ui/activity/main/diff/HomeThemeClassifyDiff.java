/*
 * Tells a list-diff adapter how ColorThemeClassifyItem lists changed. Items are paired by area ID,
 * and a paired item counts as unchanged only when its default icon is also equal. Each content
 * check is logged at debug level.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.diff;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.ralbetec.jalnoren.color.data.item.ColorThemeClassifyItem;

import java.util.List;

/**
 * <b>Pakage:</b> com.ralbetec.jalnoren.color.ui.activity.main.diff <br>
 */
public class HomeThemeClassifyDiff extends BaseQuickDiffCallback<ColorThemeClassifyItem> {

    public HomeThemeClassifyDiff(List<ColorThemeClassifyItem> newList) {
        super(newList);
    }

    @Override
    public final boolean areItemsTheSame(ColorThemeClassifyItem oldItem, ColorThemeClassifyItem newItem) {
        // TextUtils.equals treats two null IDs as equal, so two items that both lack an area ID
        // are paired as the same item.
        return TextUtils.equals(oldItem.getAreaID(), newItem.getAreaID());
    }

    @Override
    public final boolean areContentsTheSame(ColorThemeClassifyItem oldItem, ColorThemeClassifyItem newItem) {
        // The area ID is checked again so this result stands on its own; with equal IDs, a changed
        // default icon alone makes the row redraw.
        boolean equals = TextUtils.equals(oldItem.getAreaID(), newItem.getAreaID()) &&
                TextUtils.equals(oldItem.getDefaultIcon(), newItem.getDefaultIcon());
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Network, "areContentsTheSame %s %s", newItem.getAreaID(), equals);
        return equals;
    }
}
