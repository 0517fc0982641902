/*
 * Renders one slot of a recommendation box: a game icon, a scrolling title, a lock or reward tag,
 * a download wave, two lamps and a five-icon roll animation. setData handles the empty-slot case
 * and then hands the item to the base setData, while refreshUI loads the icon, title and tag,
 * installs the click handler and derives progress from the game manager's download state. While
 * the view is attached, a reward-video load event re-evaluates the tag, so a lock can turn into a
 * reward badge once an ad is cached. initView binds every child view, and getters expose some of
 * them to other classes.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.jalnoren.analytics.point.aiolos.AiolosCommonPoint;
import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.gamecore.utils.GameRewardUtil;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.imageloader.KidsImageLoadResult;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AdRewardVideoLoadEvent;
import com.jalnoren.widgets.WorldMainWaveView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;
import com.ralbetec.jalnoren.world.util.RecBoxUtil;
import com.ralbetec.jalnoren.world.view.anim.RecBoxAniControl;
import com.ralbetec.jalnoren.world.view.anim.RecBoxLampView;
import com.ralbetec.jalnoren.world.view.anim.RecBoxMarqueeView;

import org.apache.commons.lang3.RandomUtils;

/**
 * Describe：RecBox子项
 */
public class WorldRecBoxItemView extends BaseItemView {
    /** roll中的图片 */
    private KidsImageView animIcon1;
    private KidsImageView animIcon2;
    private KidsImageView animIcon3;
    private KidsImageView animIcon4;
    private KidsImageView animIcon5;
    /** roll中点缀物 */
    private KidsImageView animInset;
    /** 主体icon */
    private KidsImageView iconIv;
    /**
     * Container of the main icon, returned by getIcon.
     */
    private View appIcon;
    /** 游戏名 */
    private RecBoxMarqueeView titleView;
    /** TAG标识 */
    private ImageView ivTag;
    /** 进度条 */
    private WorldMainWaveView waveView;
    /**
     * Animated icon layer, returned by getAnimIcon.
     */
    private View animIcon;
    /** 灯 */
    private RecBoxLampView lampLeft;
    /** 灯 */
    private RecBoxLampView lampRight;
    /** 随机点缀物 */
    private int[] insetRes;

    public WorldRecBoxItemView(Context context) {
        super(context);
    }

    public WorldRecBoxItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 随机返回点缀物
     */
    @DrawableRes
    private int getInset() {
        // Falls back to the first roll drawable when initView has not yet filled the array, so a
        // call made before inflation still yields a valid resource id.
        if (insetRes == null || insetRes.length == 0) {
            return R.drawable.rec_box_roll1;
        }
        // The upper bound of RandomUtils.nextInt is exclusive, so with the three drawables set in
        // initView the index is 0, 1 or 2.
        return insetRes[RandomUtils.nextInt(0, insetRes.length)];
    }

    /**
     * 未解锁的子包展示激励或锁标识，其余隐藏标识
     */
    private void initPackageTag(BaseGameInfo data) {
        // Returns early when called before initView has bound ivTag or before any item is set.
        if (data == null || ivTag == null) {
            return;
        }
        // Only type 1 entries that the game manager reports as still locked get a tag; every other
        // entry, including an unlocked type 1 entry, hides it.
        if (data.getType() == 1 && !WorldGameManager.getInstance().isUnLock(data)) {
            // The reward badge needs all three conditions: the item is not VIP, reward loading is
            // allowed, and a reward video is already cached. If any one fails, the lock badge
            // shows instead.
            if (!data.isVip()
                && AdBasePao.Companion.isCanLoadReward()
                && AdBasePao.Companion.isRewordVideoLoadedCache()) {
                ivTag.setImageResource(R.drawable.ic_rec_box_reward);
            } else {
                ivTag.setImageResource(R.drawable.ic_rec_box_lock);
            }
            ivTag.setVisibility(VISIBLE);
        } else {
            ivTag.setVisibility(GONE);
        }
    }

    /**
     * Chooses the wave progress from download state. No data or up to date gives 100 (hidden). An
     * active download with openNotice gives its current progress and passes the info to
     * updateProgress. An active download without openNotice gives 100. A package URL still being
     * requested gives 0, an empty but visible wave. Anything else gives 100. Every branch except
     * the active download ends with refreshState.
     */
    private void initProgress() {
        if (data == null || WorldGameManager.getInstance().isUpToDate(data.getIdent())) {
            setProgress(100);
            refreshState();
        } else {
            GameDownloadInfo downloadingInfo = WorldGameManager.getInstance().getDownloadingInfo(data.getIdent());
            if (downloadingInfo != null) {
                if (downloadingInfo.openNotice) {
                    curProgress = downloadingInfo.getProgress();
                    setProgress(curProgress);
                    updateProgress(downloadingInfo);
                } else {
                    setProgress(100);
                    refreshState();
                }
            } else if (data != null && ResDownUtil.isRequestingPackageUrl(data.getIdent())) {
                setProgress(0);
                refreshState();
            } else {
                setProgress(100);
                refreshState();
            }
        }
    }

    /**
     * 加载roll动画所需图片，加载完成后停止对应图标的动画
     */
    public void initRollAniView() {
        // Skipped entirely when RecBoxAniControl reports animation disabled, so the roll images
        // keep whatever they showed before.
        if (RecBoxAniControl.isPlayAnimEnable()) {
            // Picks a fresh random decoration each time the roll is set up.
            animInset.setImageResource(getInset());
            // Icons 1 to 5 are filled from URL slots 2, 1, 3, 4, 5, in that order. Each load uses
            // the square placeholder and its own callback object built with this view.
            KidsGlideImageLoader.get().loadImage(animIcon1, RecBoxUtil.get().getNextImgUrl(2), R.drawable.world_bg_single_theme_placeholder_square, new WorldRecBoxAnimIcon1Callback(this));
            KidsGlideImageLoader.get().loadImage(animIcon2, RecBoxUtil.get().getNextImgUrl(1), R.drawable.world_bg_single_theme_placeholder_square, new WorldRecBoxAnimIcon2Callback(this));
            KidsGlideImageLoader.get().loadImage(animIcon3, RecBoxUtil.get().getNextImgUrl(3), R.drawable.world_bg_single_theme_placeholder_square, new WorldRecBoxAnimIcon3Callback(this));
            KidsGlideImageLoader.get().loadImage(animIcon4, RecBoxUtil.get().getNextImgUrl(4), R.drawable.world_bg_single_theme_placeholder_square, new WorldRecBoxAnimIcon4Callback(this));
            KidsGlideImageLoader.get().loadImage(animIcon5, RecBoxUtil.get().getNextImgUrl(5), R.drawable.world_bg_single_theme_placeholder_square, new WorldRecBoxAnimIcon5Callback(this));
        }
    }

    /** Load result of roll icon N (the WorldRecBoxAnimIcon*Callback classes): its animation stops. */
    static void stopAnimIcon1(WorldRecBoxItemView view, KidsImageLoadResult result) {
        // Static, with the view passed in, so a callback object only needs a reference to the
        // view; the load result itself is not examined.
        view.animIcon1.stopAnimation();
    }

    static void stopAnimIcon2(WorldRecBoxItemView view, KidsImageLoadResult result) {
        view.animIcon2.stopAnimation();
    }

    static void stopAnimIcon3(WorldRecBoxItemView view, KidsImageLoadResult result) {
        view.animIcon3.stopAnimation();
    }

    static void stopAnimIcon4(WorldRecBoxItemView view, KidsImageLoadResult result) {
        view.animIcon4.stopAnimation();
    }

    static void stopAnimIcon5(WorldRecBoxItemView view, KidsImageLoadResult result) {
        view.animIcon5.stopAnimation();
    }

    @Override
    protected void initView() {
        // Inflates into this view itself, so the lookups below search this view's children.
        // setData, refreshState and setProgress dereference these fields, so this must run first.
        inflate(getContext(), R.layout.world_view_item_rec_box, this);
        iconIv = findViewById(R.id.app_icon_imgview);
        appIcon = findViewById(R.id.app_icon_layout);
        animIcon = findViewById(R.id.app_icon_anim);
        animIcon1 = findViewById(R.id.anim_icon1);
        animIcon2 = findViewById(R.id.anim_icon2);
        animIcon3 = findViewById(R.id.anim_icon3);
        animIcon4 = findViewById(R.id.anim_icon4);
        animIcon5 = findViewById(R.id.anim_icon5);
        animInset = findViewById(R.id.anim_inset);
        waveView = findViewById(R.id.app_icon_waveview);
        titleView = findViewById(R.id.world_title);
        ivTag = findViewById(R.id.ic_rec_boox_tag);
        lampLeft = findViewById(R.id.iv_lamp_left);
        lampRight = findViewById(R.id.iv_lamp_Right);
        // The set of decorations that getInset chooses from.
        insetRes = new int[]{R.drawable.rec_box_roll1, R.drawable.rec_box_roll2, R.drawable.rec_box_roll3};
    }

    /**
     * Prefers the static and animated logos from the attached game-and-video bean. Without a bean,
     * both URLs come from the logo of the data field, so the loader gets the same URL as both the
     * static and the animated source.
     */
    protected void loadIndexGif(KidsImageView iv, BaseGameInfo mGameInfo, int errorResId) {
        String iconUrl;
        String iconGifUrl;
        GameAndVideoBean gameAndVideoBean = mGameInfo.getGameAndVideoBean();
        if (gameAndVideoBean != null) {
            iconUrl = gameAndVideoBean.getLogo();
            iconGifUrl = gameAndVideoBean.getLogo_gif();
        } else {
            iconGifUrl = data.getLogo();
            iconUrl = iconGifUrl;
        }
        KidsGlideImageLoader.get().loadImage(iv, iconUrl, iconGifUrl, errorResId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes while on screen; the unregisterAll in onDetachedFromWindow ends the
        // subscription, so a detached view stops reacting to events.
        KidsRxBus.register(this, AdRewardVideoLoadEvent.class, adLoadEvent -> {
            // For a VIP account the event is ignored and the tag stays as it is.
            if (AccountPao.isVip()) {
                return;
            }
            // Only a successful load can make the reward badge appear, so a failed load leaves the
            // current tag unchanged.
            if (adLoadEvent.success) {
                initPackageTag(data);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KidsRxBus.unregisterAll(this);
    }

    @Override
    public void refreshState() {
        super.refreshState();
        // A box-wide error overrides the item after the base refresh: the no-network image, a -2.5
        // degree tilt, an empty title and a hidden tag. Otherwise only the tag is recomputed.
        if (RecBoxUtil.get().isError()) {
            iconIv.setImageResource(R.drawable.ic_rec_box_no_net);
            setRotation(-2.5f);
            // The pivot sits at half width and full height; for a 200 by 300 view the tilt turns
            // about point (100, 300).
            setPivotX(getWidth() / 2f);
            setPivotY(getHeight());
            titleView.setText("");
            ivTag.setVisibility(GONE);
        } else {
            initPackageTag(data);
        }
    }

    @Override
    protected void refreshUI(BaseGameInfo mGameInfo) {
        // A null item leaves the previous icon, title and click handler in place.
        if (mGameInfo == null) {
            return;
        }
        loadIndexGif(iconIv, mGameInfo, R.drawable.world_bg_single_theme_placeholder_square);
        titleView.setText(mGameInfo.getName());
        initPackageTag(mGameInfo);
        setOnClickListener(v -> {
            // The reward path requires the same conditions as the reward badge, plus
            // GameRewardUtil allowing rewards for this ident. Every other click takes the direct
            // path in the else branch.
            if (mGameInfo.getType() == 1 && !WorldGameManager.getInstance().isUnLock(mGameInfo)
                && !mGameInfo.isVip()
                && GameRewardUtil.isRewardEnable(mGameInfo.getIdent())
                && AdBasePao.Companion.isCanLoadReward() && AdBasePao.Companion.isRewordVideoLoadedCache()) {
                RecBoxUtil.recBoxLog("打开激励");
                AiolosCommonPoint.clickRecBox(false);
                RecBoxUtil.get().setClickRewardVideo(() -> {
                    // The deferred click fires only if the recorded source id still equals this
                    // item's ident, that is, if the reward flow that finished was the one this
                    // click started; setFromID below records that id.
                    if (TextUtils.equals(mGameInfo.getIdent(), AioSubscribePoint.fromID)) {
                        if (onWorldItemClickListener != null) {
                            onWorldItemClickListener.onItemClick(mGameInfo);
                        }
                    }
                });
                // The pending download, source id and source label are all set before the video is
                // shown, so the callback above has an id to compare against when it runs.
                WorldGameManager.getInstance().setWaitToDownloadInfo(mGameInfo.getGameAndVideoBean(), this.mGameInfo.moduleId);
                AioSubscribePoint.setFromID(mGameInfo.getIdent());
                AioSubscribePoint.setFrom("点击锁定子包");
                AdBasePao.Companion.showRewordVideo();
            } else {
                RecBoxUtil.recBoxLog("打开子包");
                AiolosCommonPoint.clickRecBox(false);
                // Direct path: the base class click handling runs first, then the item listener is
                // notified immediately.
                onSelfPackClick();
                if (onWorldItemClickListener != null) {
                    onWorldItemClickListener.onItemClick(mGameInfo);
                }
            }
        });
        // Runs last because most of its branches call refreshState, which can override the tag and
        // icon set above.
        initProgress();
    }

    @Override
    public void setData(WorldViewItem worldViewItem) {
        // A null item marks an empty slot. With a network connection while the box is still
        // initialising, the initial placeholder shows; otherwise the no-network image with the
        // same tilt as the error state in refreshState. The base setData still receives the null.
        if (worldViewItem == null) {
            if (KidsNetUtil.isConnect() && RecBoxUtil.get().isInitial()) {
                iconIv.setImageResource(R.drawable.ic_rec_box_initial);
            } else {
                iconIv.setImageResource(R.drawable.ic_rec_box_no_net);
                setRotation(-2.5f);
                setPivotX(getWidth() / 2f);
                setPivotY(getHeight());
            }
            titleView.setText("");
            ivTag.setVisibility(GONE);
        }
        super.setData(worldViewItem);
    }

    @Override
    protected void setProgress(int progress) {
        // Returns before initView has bound the wave.
        if (waveView == null) {
            return;
        }
        // 100 means finished or idle, so the wave is hidden and also reset to full. Values from 0
        // to 99 show it. Negative values are ignored and leave the wave untouched.
        if (progress == 100) {
            waveView.setVisibility(GONE);
            waveView.setProgress(100);
        } else if (progress >= 0) {
            waveView.setVisibility(VISIBLE);
            waveView.setProgress(progress);
        }
    }


    @Override
    public View getTag() {
        return ivTag;
    }


    /**
     * These getters return child views bound in initView; before initView runs they return null.
     */
    public View getAnimIcon() {
        return animIcon;
    }

    public View getIcon() {
        return appIcon;
    }

    public RecBoxLampView getLampLeft() {
        return lampLeft;
    }

    public RecBoxLampView getLampRight() {
        return lampRight;
    }

    public RecBoxMarqueeView getTitle() {
        return titleView;
    }

}
