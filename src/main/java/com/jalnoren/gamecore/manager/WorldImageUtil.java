/*
 * Loads a game's landscape, logo or portrait picture into a KidsImageView through
 * KidsGlideImageLoader. Each load passes a static URL, an animated-GIF URL and a placeholder
 * drawable. The two-argument overloads only supply the default placeholder and delegate to the
 * three-argument forms. Those forms each run the same steps on their own image field.
 */
package com.jalnoren.gamecore.manager;

import androidx.annotation.DrawableRes;

import com.jalnoren.baseservice.R;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;

/**
 * Description：<图片加载辅助类>
 */
public class WorldImageUtil {

    /**
     * 横版图片加载
     */
    public static void loadLandscape(KidsImageView imageView, BaseGameInfo baseGameInfo) {
        loadLandscape(imageView, baseGameInfo, R.drawable.replaceable_default_icon_bg);
    }

    /**
     * Icon图片加载
     */
    public static void loadLogo(KidsImageView imageView, BaseGameInfo baseGameInfo) {
        loadLogo(imageView, baseGameInfo, R.drawable.replaceable_default_icon_bg);
    }

    /**
     * 竖版图片加载
     */
    public static void loadPortrait(KidsImageView imageView, BaseGameInfo baseGameInfo) {
        loadPortrait(imageView, baseGameInfo, R.drawable.replaceable_default_icon_bg);
    }

    /**
     * 横版图片加载
     */
    public static void loadLandscape(KidsImageView imageView, BaseGameInfo baseGameInfo, @DrawableRes int placeholder) {
        // A null game info leaves the view untouched: no load is started and the placeholder is
        // not applied.
        if (baseGameInfo == null) {
            return;
        }
        String url = baseGameInfo.getLandscapeImage();
        // The GIF URL starts as the static URL and is replaced only when a GameAndVideoBean is
        // attached; it then becomes whatever that bean holds, even an empty or null value.
        String gifUrl = url;
        GameAndVideoBean gameAndVideoBean = baseGameInfo.getGameAndVideoBean();
        if (gameAndVideoBean != null) {
            gifUrl = gameAndVideoBean.getLandscapeImage_gif();
        }
        KidsGlideImageLoader.get().loadImage(
                imageView,
                baseGameInfo.getLandscapeImage(),
                gifUrl,
                placeholder
        );
    }

    /**
     * Icon图片加载
     */
    public static void loadLogo(KidsImageView imageView, BaseGameInfo baseGameInfo, @DrawableRes int placeholder) {
        if (baseGameInfo == null) {
            return;
        }
        String url = baseGameInfo.getLogo();
        // Same rule as the landscape loader: the static logo URL doubles as the GIF URL unless a
        // GameAndVideoBean supplies its logo GIF.
        String gifUrl = url;
        GameAndVideoBean gameAndVideoBean = baseGameInfo.getGameAndVideoBean();
        if (gameAndVideoBean != null) {
            gifUrl = gameAndVideoBean.getLogo_gif();
        }
        KidsGlideImageLoader.get().loadImage(
                imageView,
                baseGameInfo.getLogo(),
                gifUrl,
                placeholder
        );
    }

    /**
     * 竖版图片加载
     */
    public static void loadPortrait(KidsImageView imageView, BaseGameInfo baseGameInfo, @DrawableRes int placeholder) {
        if (baseGameInfo == null) {
            return;
        }
        String url = baseGameInfo.getVerticalImage();
        // Same rule again for the portrait field: the vertical image URL is the GIF URL unless an
        // attached GameAndVideoBean provides its own vertical GIF.
        String gifUrl = url;
        GameAndVideoBean gameAndVideoBean = baseGameInfo.getGameAndVideoBean();
        if (gameAndVideoBean != null) {
            gifUrl = gameAndVideoBean.getVerticalImage_gif();
        }
        KidsGlideImageLoader.get().loadImage(
                imageView,
                baseGameInfo.getVerticalImage(),
                gifUrl,
                placeholder
        );
    }
}
