/*
 * Shows one daily or weekly cycle game as a card, and reports its show and click events along with
 * whether its image is static or animated. refreshUI fills the card from the base class's data and
 * mGameInfo: it sets the lock tag, the width, the title, the VIP tag and the icon, then the module
 * label, its colours and the background. The choice of image URL is shared by icon loading and by
 * the event image type, so both resolve URLs the same way. setProgress dims the icon and shows the
 * arc while a progress value below 100 is running.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.analytics.point.aiolos.AiolosCommonPoint;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.manager.WorldMainDailyCycleManager;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.imageloader.MagicHelper;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.plugin.base.widgets.ArcSeekBar;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;
import com.taldavex.magina.autolayout.AutoLayoutScale;

public class WorldCycleItemView extends BaseItemView {
    /**
     * Kept at alpha 0.6 while progress is under 100 and restored to 1 at 100, so it doubles as the
     * progress indicator.
     */
    private KidsImageView iconIv;
    private ArcSeekBar progressView;
    private TextView tvModuleType;
    private View tvModuleTypeShadow;
    private View flGameBg;
    private ImageView ivTag;
    private TextView tvTitle;
    private ImageView ivVipTag;

    public WorldCycleItemView(Context context) {
        super(context);
    }

    public WorldCycleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        // Inflates into this view itself, so every findViewById below searches the inflated card.
        inflate(getContext(), R.layout.world_view_item_cycle, this);

        ivTag = findViewById(R.id.ic_cycle_tag);
        tvModuleType = findViewById(R.id.tv_module_type);
        tvModuleTypeShadow = findViewById(R.id.tv_module_type_shadow);

        flGameBg = findViewById(R.id.fl_game_bg);
        tvTitle = findViewById(R.id.world_title_large);
        ivVipTag = findViewById(R.id.iv_vip_large);
        iconIv = findViewById(R.id.app_icon_imgview_large);
        progressView = findViewById(R.id.progressView_large);

        // The image type is computed at click time, so it reflects the data bound then and not the
        // data present at init.
        setOnItemClickListener(pojo -> AiolosCommonPoint.dailyWeeklyClick(getPicType()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a card that is detached and reattached in a scrolling list
        // reports another show event.
        if (data != null) {
            //日历任务在展示时进行上数
            AiolosCommonPoint.dailyWeeklyShow(getPicType(), data.getIdent());
        }
    }

    @Override
    public void refreshState() {
        super.refreshState();
        // Re-evaluates only the lock tag, because unlock state can change without the bound game
        // changing.
        initPackageTag(data);
    }

    @Override
    protected void refreshUI(BaseGameInfo baseGameInfo) {
        if (baseGameInfo == null) {
            return;
        }
        initPackageTag(baseGameInfo);
        // Reads the data field rather than the baseGameInfo argument, so the two are assumed to
        // describe the same game.
        initGameInfo();

        if (mGameInfo == null) {
            return;
        }
        // 8 = 每日任务
        if (mGameInfo.worldModelType == 8) {
            tvModuleType.setText(R.string.world_main_cycle_day);
            tvModuleType.setBackgroundColor(UIUtil.getColor(R.color.world_cycle_daily_font));
            tvModuleTypeShadow.setBackgroundColor(UIUtil.getColor(R.color.world_cycle_daily_shadow));
            //保存当日日历任务游戏的ID
            WorldMainDailyCycleManager.saveTodayShowGame(mGameInfo.moduleId);
        } else {
            tvModuleType.setText(R.string.world_main_cycle_week);
            tvModuleType.setBackgroundColor(UIUtil.getColor(R.color.world_cycle_weekly_font));
            tvModuleTypeShadow.setBackgroundColor(UIUtil.getColor(R.color.world_cycle_weekly_shadow));
        }
        // When data is null, getGameBgRes returns 0, which clears the background instead of
        // keeping the previous drawable.
        flGameBg.setBackgroundResource(getGameBgRes());
    }

    private int getGameBgRes() {
        if (mGameInfo != null && data != null) {
            if (mGameInfo.worldModelType == 8) {
                // The daily and weekly branches differ only in drawable family, and viewType 1
                // picks the logo variant within each.
                if (data.getGameAndVideoBean() != null && data.getGameAndVideoBean().viewType == 1) {
                    return R.drawable.world_main_cycle_day_logo_bg;
                } else {
                    return R.drawable.world_main_cycle_day_bg;
                }
            } else {
                if (data.getGameAndVideoBean() != null && data.getGameAndVideoBean().viewType == 1) {
                    return R.drawable.world_main_cycle_week_logo_bg;
                } else {
                    return R.drawable.world_main_cycle_week_bg;
                }
            }
        }
        return 0;
    }


    private void initGameInfo() {
        if (data == null) {
            return;
        }
        if (data.getGameAndVideoBean() != null && data.getGameAndVideoBean().viewType == 1) {
            // Widths are design values scaled to the screen; for example, at scale 1.5 the width
            // is 904 (603 × 1.5 = 904.5, truncated) for viewType 1, or 705 otherwise.
            setGameWidth((int) (603f * AutoLayoutScale.getScale()));
        } else {
            setGameWidth((int) (470f * AutoLayoutScale.getScale()));
        }
        // The VIP badge is the inverse of isFree, so a free game never shows it.
        ivVipTag.setVisibility(WorldGameManager.isFree(data) ? View.GONE : View.VISIBLE);
        tvTitle.setText(data.getName());

        // 加载icon
        loadIndexGif(iconIv, data);

        progressView.setStrokeOffset(5f * AutoLayoutScale.getScale());
        progressView.setStrokeWidth(22 * AutoLayoutScale.getScale());
    }

    protected void loadIndexGif(KidsImageView iv, @NonNull BaseGameInfo data) {
        GameAndVideoBean gameAndVideoBean = data.getGameAndVideoBean();
        String url = null;
        String webpUrl = null;
        if (gameAndVideoBean != null) {
            // The static and animated URLs are resolved the same way but from parallel fields, and
            // both fall back to the bound data's logo rather than the parameter's.
            url = getImgUrl(gameAndVideoBean.getImgUrl(), gameAndVideoBean.getViewType(), gameAndVideoBean.getLandscapeImage(), gameAndVideoBean.getLogo(), gameAndVideoBean.getVerticalImage(), this.data.getLogo());
            webpUrl = getImgUrl(gameAndVideoBean.getWebpUrl(), gameAndVideoBean.getViewType(), gameAndVideoBean.getLandscapeImage_gif(), gameAndVideoBean.getLogo_gif(), gameAndVideoBean.getVerticalImage_gif(), this.data.getLogo());
        } else {
            // With no bean, the same logo serves as both static and animated source.
            url = this.data.getLogo();
            webpUrl = url;
        }
        KidsGlideImageLoader.get().loadImage(iv, url, webpUrl);
    }

    public String getImgUrl(String imgUrl, int viewType, String landscapeImage, String logo, String verticalImage, String dialyUrl) {
        String picUrl = null;
        // A non-empty direct URL always wins; otherwise viewType picks the image. Example: imgUrl
        // "", viewType 3 and an empty verticalImage return dialyUrl.
        if (!TextUtils.isEmpty(imgUrl)) {
            return imgUrl;
        } else {
            switch (viewType) {
                case 2:
                    picUrl = landscapeImage;
                    break;
                case 1:
                    picUrl = logo;
                    break;
                case 3:
                    picUrl = verticalImage;
                    break;
                default:
                    // Any viewType other than 1, 2 or 3 leaves picUrl null, so the result falls
                    // through to dialyUrl.
                    picUrl = null;
                    break;
            }
            if (TextUtils.isEmpty(picUrl)) {
                return dialyUrl;
            } else {
                return picUrl;
            }
        }

    }

    private void initPackageTag(BaseGameInfo baseGameInfo) {
        if (baseGameInfo == null || ivTag == null) {
            return;
        }

        // Only type 1 can show the tag, and it is visible only while the game is still locked.
        if (baseGameInfo.getType() != 1) {
            ivTag.setVisibility(GONE);
        } else {
            if (!WorldGameManager.getInstance().isUnLock(baseGameInfo)) {
                ivTag.setVisibility(VISIBLE);
            } else {
                ivTag.setVisibility(GONE);
            }
        }
    }

    private void setGameWidth(int width) {
        ViewGroup.LayoutParams layoutParams = flGameBg.getLayoutParams();
        // Without layout params there is nothing to resize, so the width change is skipped.
        if (layoutParams == null) {
            return;
        }
        // Assigning only on change avoids triggering a fresh layout pass every time the card
        // refreshes.
        if (layoutParams.width != width) {
            layoutParams.width = width;
            flGameBg.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置进度
     */
    @Override
    protected void setProgress(int progress) {
        if (iconIv != null && progressView != null) {
            // At exactly 100, the arc is hidden but still given the value, so it holds 100 if it
            // is shown again.
            if (progress == 100) {
                iconIv.setAlpha(1f);
                progressView.setVisibility(GONE);
                progressView.setProgress(progress);
            } else if (progress >= 0) {
                iconIv.setAlpha(0.6f);
                progressView.setVisibility(VISIBLE);
                progressView.setProgress(progress);
            }
        }
    }

    /**
     * 上数用的图片类型
     */
    private String getPicType() {
        if (data == null) {
            return null;
        }
        String type = "静图";
        String imgUrl = null;
        GameAndVideoBean gameAndVideoBean = data.getGameAndVideoBean();
        if (gameAndVideoBean != null) {
            getImgUrl(gameAndVideoBean.getImgUrl(), gameAndVideoBean.getViewType(), gameAndVideoBean.getLandscapeImage(), gameAndVideoBean.getLogo(), gameAndVideoBean.getVerticalImage(), data.getLogo());
            // Classification uses the animated-variant URL because only that one can be a dynamic
            // file.
            imgUrl = getImgUrl(gameAndVideoBean.getWebpUrl(), gameAndVideoBean.getViewType(), gameAndVideoBean.getLandscapeImage_gif(), gameAndVideoBean.getLogo_gif(), gameAndVideoBean.getVerticalImage_gif(), data.getLogo());
        } else {
            imgUrl = data.getLogo();
        }
        // "动图" needs all of the following: a non-empty URL, image handling enabled for the device
        // or for that URL, and a format the loader can animate. A ".pag" URL additionally needs
        // PAG support; otherwise the type stays "静图".
        if (!TextUtils.isEmpty(imgUrl) && (MagicHelper.getInstance().isDeviceEnable() || MagicHelper.getInstance().isUrlEnable(imgUrl)) && KidsGlideImageLoader.isSupportDynamicFile(imgUrl) && (KidsGlideImageLoader.isSupportPag() || !imgUrl.toLowerCase().endsWith(".pag"))) {
            type = "动图";
        }
        return type;
    }
}
