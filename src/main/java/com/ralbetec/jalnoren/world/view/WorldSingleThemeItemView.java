/*
 * A grid item for one single-theme entry. It sizes the cover by the entry's view type, loads a
 * still and an animated cover, and draws a status tag plus a download progress ring. refreshUI
 * sets the width and placeholder, then calls loadIndexGif and initPackageTag. refreshState updates
 * only the tag, and setProgress dims the cover and shows the ring while progress is below 100.
 * initView must run before these methods, since they use the views it finds.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.manager.WorldMainDailyCycleManager;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.plugin.base.widgets.ArcSeekBar;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.AutoLayoutScale;

/**
 * 单主题item
 */

public class WorldSingleThemeItemView extends BaseItemView {
    private KidsImageView iconIv;
    private ArcSeekBar progressView;
    private ImageView ivTag;


    public WorldSingleThemeItemView(Context context) {
        super(context);
    }

    public WorldSingleThemeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化标签
     */
    private void initPackageTag(BaseGameInfo data) {
        // Only entries of type 1 get a tag, and every other type hides it. A locked entry shows
        // the lock icon. An unlocked entry shows the open icon when it is default, or installed
        // and up to date, and is not downloading. Otherwise it shows the download icon.
        if (data != null && ivTag != null) {
            if (data.getType() != 1) {
                ivTag.setVisibility(GONE);
                return;
            }
            boolean isUnLock = WorldGameManager.getInstance().isUnLock(data);
            if (!isUnLock) {//未解锁
                ivTag.setImageResource(R.drawable.ic_single_theme_lock);
            } else {
                if ((data.isDefault() || (WorldGameManager.getInstance().isInstall(data.getIdent())
                        && WorldGameManager.getInstance().isUpToDate(data.getIdent()))) && !WorldGameManager.getInstance().isDownloading(data.getIdent())) {
                    ivTag.setImageResource(R.drawable.ic_single_theme_open);
                } else {
                    ivTag.setImageResource(R.drawable.ic_single_theme_download);
                }
            }

            ivTag.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void initView() {
        inflate(getContext(), R.layout.world_view_item_single_theme, this);
        iconIv = findViewById(R.id.app_icon_imgview);
        progressView = findViewById(R.id.progressView);
        ivTag = findViewById(R.id.ic_single_theme_tag);

        // The ring's offset and thickness are scaled like the rest of the layout. At scale 0.5
        // they become 2.5 and 11.
        progressView.setStrokeOffset(5 * AutoLayoutScale.getScale());
        progressView.setStrokeWidth(22 * AutoLayoutScale.getScale());

    }

    /**
     * Picks a still thumbnail and an animated image by view type: 1 uses logo, 2 uses landscape
     * and 3 uses vertical. When both are empty, it falls back to imgUrl and webpUrl. All three
     * values are passed to the image loader.
     */
    protected void loadIndexGif(KidsImageView indexIv, BaseGameInfo info, int defaultRes) {

        String thumbnail = null;
        String normal = null;

        GameAndVideoBean gameAndVideoBean = info.getGameAndVideoBean();
        if (gameAndVideoBean != null) {
            int viewType = gameAndVideoBean.getViewType();
            switch (viewType) {
                case 1:
                    normal = gameAndVideoBean.getLogo_gif();
                    thumbnail = gameAndVideoBean.getLogo();
                    break;
                case 2:
                    normal = gameAndVideoBean.getLandscapeImage_gif();
                    thumbnail = gameAndVideoBean.getLandscapeImage();
                    break;
                case 3:
                    normal = gameAndVideoBean.getVerticalImage_gif();
                    thumbnail = gameAndVideoBean.getVerticalImage();
                    break;
            }
            if (TextUtils.isEmpty(thumbnail) && TextUtils.isEmpty(normal)) {
                thumbnail = gameAndVideoBean.getImgUrl();
                normal = gameAndVideoBean.getWebpUrl();
            }
        } else {
            thumbnail = data.getLogo();
            normal = thumbnail;
        }
        KidsGlideImageLoader.get().loadImage(indexIv, thumbnail, normal, defaultRes);
    }

    @Override
    public void refreshState() {
        // The base refresh runs first, then the tag is re-evaluated, because install, unlock or
        // download state may have changed.
        super.refreshState();
        initPackageTag(data);
    }

    @Override
    protected void refreshUI(BaseGameInfo data) {

        // The square placeholder and 668 units are the defaults for an entry with no bean or an
        // unknown view type. Types 1 to 3 override the width, and types 2 and 3 also switch to a
        // landscape or vertical placeholder.
        int defaultRes = R.drawable.world_bg_single_theme_placeholder_square;

        int px;
        int dp;
        GameAndVideoBean gameAndVideoBean = data.getGameAndVideoBean();
        if (gameAndVideoBean != null) {
            int viewType = gameAndVideoBean.getViewType();
            switch (viewType) {
                case 1:
                    dp = 678;
                    break;
                case 2:
                    dp = 902;
                    defaultRes = R.drawable.world_bg_single_theme_placeholder_landscape;
                    break;
                case 3:
                    dp = 484;
                    defaultRes = R.drawable.world_bg_single_theme_placeholder_vertical;
                    break;
                default:
                    dp = 668;
                    break;
            }
        } else {
            dp = 668;
        }
        // The width is scaled like the rest of the layout. For example, type 2 at scale 0.5 gives
        // (int) (902 * 0.5) = 451 px.
        px = (int) (dp * AutoLayoutScale.getScale());
        ViewGroup.LayoutParams layoutParams = iconIv.getLayoutParams();
        // Layout params are reapplied only when the width actually changes, which avoids a
        // relayout on repeated refreshes.
        if (layoutParams.width != px) {
            layoutParams.width = px;
            iconIv.setLayoutParams(layoutParams);
        }

        loadIndexGif(iconIv, data, defaultRes);
        initPackageTag(data);


        // For modules in a daily cycle, the shown game is recorded under mGameInfo.moduleId each
        // time this item is refreshed.
        if (WorldMainDailyCycleManager.isLoop(mGameInfo.moduleId)) {
            WorldMainDailyCycleManager.saveTodayShowGame(mGameInfo.moduleId);
        }
    }


    @Override
    protected void setProgress(int progress) {
        // At exactly 100 the cover returns to full opacity and the ring is hidden. Any other
        // non-negative value dims the cover to 0.6 and shows the ring. Negative values are
        // ignored.
        if (progress == 100) {
            iconIv.setAlpha(1.0f);

            progressView.setVisibility(GONE);
            progressView.setProgress(100);

        } else if (progress >= 0) {
            iconIv.setAlpha(0.6f);

            progressView.setVisibility(VISIBLE);
            progressView.setProgress(progress);
        }
    }
}
