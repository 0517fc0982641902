/*
 * A home-page theme tile. It loads the theme's still and animated image from the ClassifyTagInfo
 * passed to setData. A tap either opens a "YouTubeArea" column through a route string or opens the
 * theme's main screen. Attaching to a window and clicking both report the same id to
 * AioThemePoint, using the tag id for "YouTubeArea" columns and typeId otherwise.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jalnoren.analytics.point.theme.AioThemePoint;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.gamecore.manager.ThemeManager;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.route.KidsRouteUtil;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;

/**
 * 主题专区
 */

public class WorldThemeColumnView extends BaseWorldColumnView {


    /**
     * The last non-null data given to setData. It stays null until then, so clicks and attach
     * reports do nothing.
     */
    ClassifyTagInfo tagInfo;
    KidsImageView imageView;

    public WorldThemeColumnView(Context context) {
        this(context, null);
    }

    public WorldThemeColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), getLayout(), this);
        imageView = findViewById(R.id.icon);

        imageView.setOnClickListener(view -> {
            // Rapid repeat taps are dropped, so one tap opens one screen and sends one report.
            if (ClickUtils.isFastDoubleClick(view)) {
                return;
            }
            if (tagInfo == null) {
                return;
            }
            String typeId;
            // A "YouTubeArea" column is routed by its id through an areaid query. Any other column
            // type opens the theme main screen by typeId.
            if (TextUtils.equals(tagInfo.getColumnType(), "YouTubeArea")) {
                typeId = tagInfo.getId();
                KidsRouteUtil.go("action=areadata&areaid=" + tagInfo.getId());
            } else {
                typeId = tagInfo.typeId;
                ThemeManager.getInstance().gotoThemeMain(getContext(), tagInfo.typeId);
            }
            AioThemePoint.homePageThemeClick(typeId);
        });
    }

    private int getLayout() {
        return R.layout.world_main_column_theme;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If the view is attached before setData has run, nothing is reported for that attach.
        if (tagInfo != null) {
            if (TextUtils.equals(tagInfo.getColumnType(), "YouTubeArea")) {
                AioThemePoint.homePageThemeEnterExplore(tagInfo.getId());
            } else {
                AioThemePoint.homePageThemeEnterExplore(tagInfo.typeId);
            }
        }
    }

    @Override
    public void setData(ClassifyTagInfo data, WorldClassifyColumnItem columnConfig, int clickPosition,
                        int position, int top, int bottom) {
        // Null data is ignored and the previous tag and image stay in place.
        if (data == null) {
            return;
        }

        this.tagInfo = data;
        KidsGlideImageLoader.get().loadImage(imageView, tagInfo.getThemeImg(), data.getThemeImg_Gif(), R.drawable.replaceable_default_icon_bg);
    }
}
