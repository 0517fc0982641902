/*
 * Landscape variant of the large 1*2 item. It keeps the parent's layout ids and behaviour, but
 * swaps in its own layout and loads the landscape image instead of the vertical one.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.ralbetec.jalnoren.plugin.world.R;

/**
 * 横版图-1/2
 *
 */
public class WorldLandScapeItemView extends WorldLargeItemView {

    public WorldLandScapeItemView(Context context) {
        super(context);
    }

    public WorldLandScapeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 横版图icon使用横版图
     */
    @Override
    protected void setImageUrl(BaseGameInfo item) {
        if (item != null) {
            // Items with a game-and-video bean load the bean's landscape image plus its animated
            // variant. Without a bean, only the item's own landscape image is loaded, with an
            // empty gif. A null item loads nothing.
            if (item.getGameAndVideoBean() != null) {
                KidsGlideImageLoader.get()
                        .loadImage(iconView,
                                item.getGameAndVideoBean().getLandscapeImage(),
                                item.getGameAndVideoBean().getLandscapeImage_gif(),
                                R.drawable.replaceable_default_icon_bg);
            } else {
                KidsGlideImageLoader.get()
                        .loadImage(iconView,
                                item.getLandscapeImage(),
                                "",
                                R.drawable.replaceable_default_icon_bg);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.world_main_item_landscape;
    }
}
