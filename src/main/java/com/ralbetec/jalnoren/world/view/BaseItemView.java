/*
 * Abstract base for a tile on the world screen that shows one game or video item. It wires a
 * single click handler and keeps status badges (lock, VIP, update, install, unopened, new/hot,
 * edit check, course tag) in step with unlock, install and download state. setData stores the
 * WorldViewItem and mirrors its gameInfo into data, then refreshState picks the badges while
 * subclasses draw the rest in refreshUI and setProgress. onAttachedToWindow subscribes to bus
 * events for progress, unlock, reward and edit mode and seeds the progress bar, and
 * onDetachedFromWindow drops every subscription. A click goes by item type to opening or
 * downloading a package, playing a video album or following a route, and edit mode toggles a check
 * instead.
 */
package com.ralbetec.jalnoren.world.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.jalnoren.analytics.point.aiolos.AiolosCommonPoint;
import com.jalnoren.analytics.point.download.AioDownloadPoint;
import com.jalnoren.app.IPageIdentify;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.gamecore.analytics.WorldCommonAnalyticsManager;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.interfaces.IGameUpdateLifecycle;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldDefaultPageManager;
import com.jalnoren.gamecore.manager.WorldGameUpdateManager;
import com.jalnoren.gamecore.packagedown.PackageDownloadEvents;
import com.jalnoren.gamecore.packagedown.ResDownInfoParam;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.gamecore.utils.GameRewardUtil;
import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.jalnoren.managers.SubscribeManager;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.plugins.pao.MockPao;
import com.jalnoren.plugins.pao.VideoOlPao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.plugin.base.utils.StringUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.imageloader.KidsImageLoader;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.route.KidsRouteUtil;
import com.jalnoren.utils.route.handler.ActionRouteHandler;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.GameRewardUpdateEvent;
import com.jalnoren.utils.rxbus.event.ItemUnlockEvent;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.DeviceUtils;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.interfaces.OnWorldItemClickListener;
import com.ralbetec.jalnoren.world.manager.MainAiolosManager;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;
import com.ralbetec.jalnoren.world.util.WorldUtil;
import com.ralbetec.jalnoren.world.view.anim.ViewExposureScaleAniControl;
import com.taldavex.magina.autolayout.AutoLayoutScale;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

import java.util.Collections;

import jonathanfinerty.once.KidsOnce;

import org.apache.commons.lang3.RandomUtils;

import autolayout.AutoLayoutUtil;

/**
 * Subclasses inflate their layout in initView. Any of the badge ids looked up afterwards may be
 * absent, so later uses go through null checks or the setViewVisibility and setImageResource
 * helpers.
 */
public abstract class BaseItemView extends AutoFrameLayout {

    /**
     * Item last passed to setData, or null after setData(null). Its gameInfo is mirrored into
     * data. Its moduleId, moduleName and worldModelType feed analytics and game opening, and
     * moduleName alone decides the recent-page behaviour.
     */
    protected WorldViewItem mGameInfo;
    /**
     * Game info on show. Every click path checks it first, and refreshState and updateProgress do
     * nothing while it is null.
     */
    protected BaseGameInfo data;

    /**
     * Cached unlock result. It is recomputed in setData and in each refreshState that gets past
     * the edit-mode and no-badge early returns. setData(null) sets it to true.
     */
    protected boolean isUnLocked = false;
    /**
     * Gate for showing the update lifecycle in openSelfPackage. onSelfPackClick sets it to true
     * before each open, and this class never sets it to false.
     */
    private boolean notShowed = true;
    /**
     * Last progress applied for a visible download, used so lower values arriving later are
     * ignored. It is reset to 0 when the download leaves the running state or runs in the
     * background.
     */
    protected int curProgress = 0;
    /**
     * 提示
     */
    ImageView promptView;
    /**
     * 安装
     */
    ImageView installView;
    /**
     * 更新
     */
    ImageView updateView;
    /**
     * Created per view and used only when a default or installed package is not up to date, to
     * hand the item to the update flow.
     */
    IGameUpdateLifecycle lifecycle;
    ImageView lockView;
    ImageView markTagView;
    ImageView vipTagView;
    OnWorldItemClickListener onWorldItemClickListener;
    /**
     * Pixel margins shared by all instances: 17.5 design units scaled by AutoLayoutScale, computed
     * on first use. Zero means not yet computed, so a result that rounds to 0 is recomputed on
     * each call.
     */
    private static int leftMarginCache;
    private static int rightMarginCache;

    /**
     * Created in setData only for recent-page items (moduleName game or video). It runs the
     * exposure scale animation and is torn down in edit mode and on detach.
     */
    ViewExposureScaleAniControl exposureControl;

    /**
     * Set by the owner of the view. openSelfPackage compares it with 1100 to choose the analytics
     * label for a locked package.
     */
    protected int viewType;
    ImageView itemEditor;
    private ImageView tagIv;

    public BaseItemView(Context context) {
        this(context, null);
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Order matters: initView must inflate the subclass layout before the findViewById calls, and
     * initSet looks up R.id.layout, so it runs last. Clipping is turned off so badges and the
     * course tag, which uses a negative start margin, can draw outside the tile.
     */
    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClipChildren(false);
        this.setClipToPadding(false);

        initView();

        promptView = findViewById(R.id.item_prompt);
        installView = findViewById(R.id.item_install);
        lifecycle = WorldGameUpdateManager.get().create();
        lockView = findViewById(R.id.item_lock);
        updateView = findViewById(R.id.item_update);
        itemEditor = findViewById(com.ralbetec.jalnoren.plugin.world.R.id.item_editor);
        markTagView = findViewById(R.id.item_mark_tag);
        vipTagView = findViewById(R.id.item_vip_tag);
        initSet();
    }

    protected abstract void initView();

    /**
     * Builds one click listener and attaches it to the child with id layout when the subclass
     * layout has one, otherwise to the tile itself.
     */
    private void initSet() {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 解决多次点击响应事件
                long duration = AppGlobal.isEditorMode() ? 150L : 800L;
                if (KidsOnce.beenDone("WorldMain.Item.Click", duration)) {
                    return;
                }
                KidsOnce.clearDone("WorldMain.Item.Click");
                KidsOnce.markDone("WorldMain.Item.Click");
                // The debounce mark is already set here, so a click on a tile without data still
                // blocks other tiles for the window.
                if (data == null) {
                    return;
                }

                //课程的编辑模式优先级更高
                if(checkCourseEditor(data)){
                    return;
                }
                // When data.onClick reports that it handled the click, nothing below runs,
                // including the item click listener.
                if (!data.onClick(getContext())) {
                    // An item whose bean has no content only shows a toast and records an event.
                    // The listener below is still called.
                    if (data.getGameAndVideoBean() != null && !data.getGameAndVideoBean().hasContent()) {
                        ToastUtil.showToastShort(R.string.comming_soon);
                        // 无内容子包打点
                        AiolosSingleThread.recordEvent(
                                "d351ab74-24d9-4c4a-b0e2-3cf9c6c1b394",
                                "无内容子包",
                                "无内容子包");
                    } else if (AppGlobal.isEditorMode()) {
                        // In edit mode a default type-1 package cannot be selected. Returning here
                        // also skips the listener.
                        if (data.getType() == 1 && data.isDefault()) {
                            return;
                        }
                        boolean check = !data.isCheck();
                        data.setCheck(check);
                        setChecked(check);
                    } else {
                        // Outside edit mode the item type picks the action: 1 opens a package, 2,
                        // 3 and 7 play video, and 4, 6, 8 and 9 follow a route, with 6 also
                        // recording an area click. Other types do nothing but still reach the
                        // listener.
                        switch (data.getType()) {
                            case 1:
                                onSelfPackClick();
                                break;
                            case 2:
                            case 3:
                            case 7:
                                onVideoClick();
                                break;
                            case 4:
                            case 6:
                            case 8:
                            case 9:
                                onRouteClick(data.getType() == 6);
                                break;
                            default:
                                break;
                        }
                    }
                    // Runs after the action for the no-content, edit-toggle and normal paths
                    // alike.
                    if (onWorldItemClickListener != null) {
                        onWorldItemClickListener.onItemClick(data);
                    }
                }
            }
        };
        RelativeLayout layout = findViewById(R.id.layout);
        if (layout != null)
            layout.setOnClickListener(listener);
        else
            setOnClickListener(listener);
    }

    public void setOnItemClickListener(OnWorldItemClickListener l) {
        this.onWorldItemClickListener = l;
    }

    /**
     * WorldSingleThemeItemView gets three times the shared margin. With a scale of 2.0 the cache
     * is float2Int(35.0) = 35, so that subclass gets 105 and the others get 35.
     */
    public int getLeftMargin() {

        if (leftMarginCache == 0) {
            leftMarginCache = AutoLayoutUtil.float2Int(17.5f * AutoLayoutScale.getScale());
        }
        if (this instanceof WorldSingleThemeItemView) {
            return leftMarginCache * 3;
        }

        return leftMarginCache;
    }

    /**
     * Same computation as getLeftMargin with its own cache, so both sides are equal.
     */
    public int getRightMargin() {
        if (rightMarginCache == 0) {
            rightMarginCache = AutoLayoutUtil.float2Int(17.5f * AutoLayoutScale.getScale());
        }
        if (this instanceof WorldSingleThemeItemView) {
            return rightMarginCache * 3;
        }

        return rightMarginCache;
    }

    /**
     * Rebuilds on each attach what onDetachedFromWindow tears down: the edit check, exposure
     * animation, bus subscriptions and the progress bar.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (data != null) {
            updateEditCheck();
        }

        // Default-package display analytics and the exposure animation apply only to recent-page
        // items. The display event is recorded only when a network is connected.
        if (isRecentlyActivity() && data != null) {
            if (data.isDefault() && KidsNetUtil.isConnect()) {
                AiolosCommonPoint.defaultPackageShow(KidsNetUtil.getNetworkType(), WorldDefaultPageManager.get().isDefaultPageModel());
            }
            if (exposureControl != null) {
                exposureControl.createScaleAnim(data, BaseItemView.this);
                // The animation start is one-shot per item: animEnable is cleared after the first
                // start. It gets a random start delay of 0 to 499 ms and is skipped on
                // memory-limited devices or in edit mode.
                if (mGameInfo != null && mGameInfo.animEnable && !UIUtil.needLimitMemoryUsage() && !AppGlobal.isEditorMode()) {
                    exposureControl.setStartDelay(RandomUtils.nextInt(0, 500));
                    exposureControl.sendUnOpenEvent(data.getIdent());
                    mGameInfo.animEnable = false;
                }
            }
        }
        // Every tile receives every progress event. updateProgress filters them by ident and bean
        // type.
        KidsRxBus.registerMain(BaseItemView.this, KidsEvent.GAME_DOWNLOAD_INFO, (GameDownloadInfo info) -> updateProgress(info));
        // Only local recent-page items listen for tag refresh, edit-mode toggles and edit
        // selection changes. The tag refresh compares the posted ident with this item's ident.
        if (mGameInfo != null && mGameInfo.isLocal && isRecentlyActivity()) {
            KidsRxBus.registerMain(BaseItemView.this, KidsEvent.ITEM_RIGHT_TAG_REFRESH, s -> {
                if (mGameInfo != null && mGameInfo.gameInfo != null && s.equals(mGameInfo.gameInfo.getIdent())) {
                    refreshState();
                }
            });
            KidsRxBus.registerMain(BaseItemView.this, KidsEvent.ITEM_EDIT_MODE, this::showOrHiddenEditorMode);
            KidsRxBus.registerMain(BaseItemView.this, KidsEvent.ITEM_EDIT_MODE_SELECT, b -> updateEditCheck());
        }
        // Unlock events refresh only tiles whose window is visible and whose type can show a lock.
        KidsRxBus.registerMain(this, ItemUnlockEvent.class, event -> {
            if (getWindowVisibility() != View.VISIBLE) {
                return;
            }
            if (!isLockType()) {
                return;
            }
            refreshState();
        });
        // Reward updates have the same filters as unlock events, and they also refresh only when
        // this item's ident is in the event's list.
        KidsRxBus.registerMain(this, GameRewardUpdateEvent.class, event -> {
            if (getWindowVisibility() != View.VISIBLE) {
                return;
            }
            if (!isLockType()) {
                return;
            }
            if (data != null && event.getPackageIdentList().contains(data.getIdent())) {
                refreshState();
            }
        });

        // Seeds the bar from the current download state. A visible (openNotice) download shows its
        // progress. A background download shows 100, and so does an outdated item with no
        // download. A package whose URL is still being requested shows 0, and up-to-date items
        // show 100. Every branch except the visible download ends in refreshState, and
        // updateProgress refreshes in that case.
        if (null != data && !WorldGameManager.getInstance().isUpToDate(data.getIdent())) {
            GameDownloadInfo info = WorldGameManager.getInstance().getDownloadingInfo(data.getIdent());
            if (null != info) {
                if (info.openNotice) {
                    updateProgress(info);
                } else {
                    setProgress(100);
                    refreshState();
                }
            } else {
                if (null != data && ResDownUtil.isRequestingPackageUrl(data.getIdent())) {
                    setProgress(0);
                    refreshState();
                } else {
                    setProgress(100);
                    refreshState();
                }
            }
        } else {
            setProgress(100);
            refreshState();
        }
    }

    /**
     * Types 2, 3, 6 and 7 never show a lock or VIP tag, and a missing data also counts as not
     * lockable.
     */
    private boolean isLockType() {
        return null != data
                && data.getType() != 3
                && data.getType() != 2
                && data.getType() != 6
                && data.getType() != 7;
    }

    /**
     * Only local items show a selection state in edit mode. Callers check that data is not null
     * first.
     */
    private void updateEditCheck() {
        if (AppGlobal.isEditorMode()) {
            if (data.isLocal()) {
                setChecked(data.isCheck());
            }
        }
    }

    /**
     * unregisterAll removes every subscription added on attach, so a later attach does not
     * register handlers twice.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isRecentlyActivity()) {
            if (exposureControl != null) {
                exposureControl.onDetachedFromWindow();
            }
        }
        KidsRxBus.unregisterAll(BaseItemView.this);
    }

    /**
     * Records new-user and source analytics, then plays the album. For the recent page the source
     * module is replaced with recently.
     */
    private void onVideoClick() {
        if (data == null) {
            return;
        }
        if (mGameInfo != null && mGameInfo.worldModelType == 5) {
            AioNewUserPoint.newUserIn2Mins("点击单数据主题", mGameInfo.moduleId);
        } else if (mGameInfo != null) {
            AioNewUserPoint.newUserIn2Mins(data.getType() == 7 ? "ip区" : "其他", mGameInfo.moduleId);
        }

        String moduleId = mGameInfo.moduleId;
        if (ActivityManager.getDefault().getCurAct() instanceof IPageIdentify.IPageRecent) {
            AioNewUserPoint.recentPageClick("点击视频");
            moduleId = "recently";
        }
        AiolosSingleThread.recordEvent(MainAiolosManager.VIDEO_PLAY_SRC, moduleId);

        // An album longer than the default page size raises the page size for that album id. For
        // example, with a default of 20, an album of 35 sets 35, while an album of 10 changes
        // nothing.
        int defaultAlbumSize = 0;
        try {

            if (data.getGameAndVideoBean() != null) {
                defaultAlbumSize = data.getGameAndVideoBean().getAlbumSize();
            }
            // For types 3 and 7 the bean id is the album id. Other video types play only when
            // data.getAlbumId is numeric, and they start at the bean's videoId.
            if (data.getType() == 3 || data.getType() == 7) {
                String videoId = data.getGameAndVideoBean().id;
                int albumid = Integer.parseInt(videoId);
                if (defaultAlbumSize > VideoOlPao.getDefaultVideoPageSize()) {
                    VideoOlPao.setVideoPageSize(albumid, defaultAlbumSize);
                }
                playAlbum(albumid);

                if (data.getType() == 7) {
                    // ip区专辑点击
                    AiolosCommonPoint.pageIPClick(videoId);
                } else {
                    // 视频专辑点击
                    MainAiolosManager.recordPackageClick(data, "视频专辑");
                }
            } else if (StringUtil.isNumeric(data.getAlbumId())) {
                int albumId = Integer.parseInt(data.getAlbumId());
                if (defaultAlbumSize > VideoOlPao.getDefaultVideoPageSize()) {
                    VideoOlPao.setVideoPageSize(albumId, defaultAlbumSize);
                }
                playAlbum(albumId, data.getGameAndVideoBean().getVideoId());
                // 视频打点
                MainAiolosManager.recordPackageClick(data, "视频");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigates to the route held in the bean id. For the IP button it then records the areaid
     * parameter, or pageid when areaid is empty, and records nothing when both are empty.
     */
    private void onRouteClick(boolean pointIpBtnClick) {
        if (data == null) {
            return;
        }
        if (mGameInfo != null && mGameInfo.worldModelType == 5) {
            AioNewUserPoint.newUserIn2Mins("点击单数据主题", mGameInfo.moduleId);
        } else if (mGameInfo != null) {

            AioNewUserPoint.newUserIn2Mins(data.getType() == 6 ? "ip区" : "其他", mGameInfo.moduleId);
        }
        GameAndVideoBean bean = data.getGameAndVideoBean();
        if (bean == null) {
            return;
        }
        // Bean type 9 needs a connection. Offline it shows a toast, plays the fail sound and does
        // not navigate.
        if (bean.getType() == 9
                && !KidsNetUtil.isConnect()) {
            ToastUtil.showToastLong(BBModuleManager.getContext().getString(R.string.bb_no_net));
            KidsSoundManager.getInstance().play(SoundType.DownloadFail);
            return;
        }
        String route = bean.getId();
        KidsRouteUtil.go(route);
        if (pointIpBtnClick) {
            String areaId = ActionRouteHandler.getParamValue(route, "areaid");
            if (TextUtils.isEmpty(areaId)) {
                String pageId = ActionRouteHandler.getParamValue(route, "pageid");
                if (!TextUtils.isEmpty(pageId)) {
                    AiolosCommonPoint.pageIPClick(pageId);
                }
            } else {
                AiolosCommonPoint.pageIPClick(areaId);
            }
        }
    }

    /**
     * Picks the analytics label from mGameInfo.viewType (4 or 2 change it from the icon default),
     * records the click, then opens the package on a worker thread.
     */
    protected void onSelfPackClick() {
        if (mGameInfo != null && mGameInfo.worldModelType == 5) {
            AioNewUserPoint.newUserIn2Mins("点击单数据主题", data.getIdent());
        }
        String clickParam = "图标";
        if (mGameInfo != null) {
            if (mGameInfo.viewType == 4) {
                clickParam = "横屏宣传图";
            } else if (mGameInfo.viewType == 2) {
                clickParam = "纵向宣传图";
            }
            // The position is 1-based: indexInClassify 0 is logged as item 1.
            AiolosSingleThread.viewActivating("欢迎页面", "点击分类_" + mGameInfo.moduleId + "的第" + (mGameInfo.indexInClassify + 1) + "个图标");
        }
        if (data != null) {
            MainAiolosManager.recordPackageClick(data, clickParam);
        }
        notShowed = true;
        // openSelfPackage runs off the main thread through KidsThreadUtil under the name
        // ItemView#openGame.
        KidsThreadUtil.executeMore(() -> openSelfPackage(), "ItemView#openGame");
    }

    /**
     * Forwards window visibility to the exposure animation, for recent-page items only.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (isRecentlyActivity()) {
            if (exposureControl != null) {
                exposureControl.onWindowVisibilityChanged(visibility);
            }
        }
    }


    /**
     * Subclasses draw the download progress, from 0 to 100. 100 is also used when no visible
     * download is running.
     */
    protected abstract void setProgress(int progress);

    /**
     * 刷新状态
     */
    public void refreshState() {
        // Decides the badges in a fixed order: the course tag, the edit-mode overlay, the no-badge
        // types, the VIP or lock tag, then the type-based status tags.
        if (mGameInfo == null || data == null) {
            return;
        }
        if (data.isLocal()) {
            showCourseTag(data.getLocalType() == 3);
        }

        // In edit mode, recent-page items show only the editor overlay. Every status badge is
        // hidden and the exposure animation is destroyed before returning.
        if (isRecentlyActivity() && exposureControl != null && AppGlobal.isEditorMode()) {
            setViewVisibility(itemEditor, View.VISIBLE);
            setViewVisibility(lockView, View.GONE);
            setViewVisibility(installView, View.GONE);
            setViewVisibility(promptView, View.GONE);
            setViewVisibility(updateView, View.GONE);
            setViewVisibility(vipTagView, View.GONE);
            setMarkTag(false);
            exposureControl.destroyAnim();
            return;
        }

        setViewVisibility(itemEditor, View.GONE);

        // && binds tighter than ||, so this is (local and localType 2) or type 6 or type 7. These
        // items show no badges, and isUnLocked is not refreshed for them.
        if (data.isLocal() && data.getLocalType() == 2
                || data.getType() == 6
                || data.getType() == 7
        ) {
            setViewVisibility(lockView, View.GONE);
            setViewVisibility(installView, View.GONE);
            setViewVisibility(promptView, View.GONE);
            setViewVisibility(updateView, View.GONE);
            setViewVisibility(vipTagView, View.GONE);
            setMarkTag(false);
            return;
        }

        isUnLocked = WorldGameManager.getInstance().isUnLock(data);

        // The VIP tag replaces the lock for remote items that are unlocked, not free and lockable,
        // when the account is VIP.
        if (!data.isLocal() && isUnLocked && AccountPao.isVip() && !WorldGameManager.isFree(data) && isLockType()) {
            // 已解锁并且不是免费皮肤在vip账号下显示vip
            setViewVisibility(vipTagView, View.VISIBLE);
            setImageResource(vipTagView, R.drawable.ic_game_status_tag_vip);
            // 隐藏锁
            setViewVisibility(lockView, View.GONE);
        } else {
            // vip不符合以下条件处理锁
            if (!isUnLocked && isLockType()) {
                setViewVisibility(vipTagView, View.GONE);
                setViewVisibility(lockView, View.VISIBLE);
                // 是否显示激励按钮
                if (lockView != null) {
                    // The reward lock replaces the plain lock only when all five checks pass: the
                    // item is not VIP, the temporary lock is enabled, a reward is enabled for this
                    // ident, the type is 1, and a reward video is reported as loaded.
                    int resId = R.drawable.ic_game_status_tag_lock;

                    if (!data.isVip()
                            && AppGlobal.isEnableTemporaryLock()
                            && GameRewardUtil.isRewardEnable(data.getIdent())
                            && data.getType() == 1
                            && AdBasePao.Companion.isRewordVideoLoadedCache()) {
                        resId = R.drawable.ic_game_status_tag_lock_reward;
                    }
                    setImageResource(lockView, resId);
                }

            } else {
                setViewVisibility(vipTagView, View.GONE);
                setViewVisibility(lockView, View.GONE);
            }
        }

        // For type 1, a locked item shows no status tag. A default package shows update when
        // outdated, the unopened prompt when its real open time is 0, and otherwise the install
        // tag.
        if (data.getType() == 1) {
            setMarkTag(true);
            if (!isUnLocked) {
                setViewVisibility(installView, View.GONE);
                setViewVisibility(promptView, View.GONE);
                setViewVisibility(updateView, View.GONE);
                return;
            }
            if (data.isDefault()) {
                if (!WorldGameManager.getInstance().isUpToDate(data.getIdent())) {
                    setViewVisibility(installView, View.GONE);
                    setViewVisibility(promptView, View.GONE);
                    setViewVisibility(updateView, View.VISIBLE);
                    setImageResource(updateView, R.drawable.ic_game_status_tag_update);

                } else {
                    if (WorldSPUtil.getRealOpenTime(data.getIdent()) == 0) {
                        setViewVisibility(promptView, View.VISIBLE);
                        setImageResource(promptView, R.drawable.app_unopen_tag);
                        setViewVisibility(installView, View.GONE);
                        setViewVisibility(updateView, View.GONE);
                    } else {
                        setViewVisibility(installView, View.VISIBLE);
                        setImageResource(installView, R.drawable.ic_game_status_tag_install);
                        setViewVisibility(updateView, View.GONE);
                        setViewVisibility(promptView, View.GONE);
                    }

                }
            } else if (WorldGameManager.getInstance().isInstall(data.getIdent())) {
                // An installed non-default package shows no status tag while its URL is being
                // requested or it is downloading.
                if (ResDownUtil.isRequestingPackageUrl(data.getIdent()) || WorldGameManager.getInstance().isDownloading(data.getIdent())) {
                    // 资源下载中
                    setViewVisibility(promptView, View.GONE);
                    setViewVisibility(installView, View.GONE);
                    setViewVisibility(updateView, View.GONE);
                } else {
                    if (!WorldGameManager.getInstance().isUpToDate(data.getIdent())) {
                        setViewVisibility(promptView, View.GONE);
                        setViewVisibility(installView, View.GONE);
                        setViewVisibility(updateView, View.VISIBLE);
                        setImageResource(updateView, R.drawable.ic_game_status_tag_update);

                    } else {
                        // When an up-to-date package has never been opened, a local item shows the
                        // unopened prompt and a remote item shows the install tag.
                        if (WorldSPUtil.getRealOpenTime(data.getIdent()) == 0) {
                            if (data.isLocal()) {
                                setViewVisibility(promptView, View.VISIBLE);
                                setImageResource(promptView, R.drawable.app_unopen_tag);
                                setViewVisibility(installView, View.GONE);
                            } else {
                                setViewVisibility(promptView, View.GONE);
                                setViewVisibility(installView, View.VISIBLE);
                                setImageResource(installView, R.drawable.ic_game_status_tag_install);
                            }
                            setViewVisibility(updateView, View.GONE);
                        } else {
                            setViewVisibility(promptView, View.GONE);
                            setViewVisibility(installView, View.VISIBLE);
                            setImageResource(installView, R.drawable.ic_game_status_tag_install);
                            setViewVisibility(updateView, View.GONE);
                        }

                    }
                }

            } else {
                // 未安装
                setViewVisibility(promptView, View.GONE);
                setViewVisibility(installView, View.GONE);
                setViewVisibility(updateView, View.GONE);
            }
        } else if (data.getType() == 2 || data.getType() == 3) {
            // setMarkTag returns early for types 2 and 3, so the mark tag view keeps whatever
            // visibility it had.
            setViewVisibility(promptView, View.GONE);
            setViewVisibility(installView, View.GONE);
            setViewVisibility(updateView, View.GONE);
            setMarkTag(true);
        } else {
            setViewVisibility(promptView, View.GONE);
            setViewVisibility(installView, View.GONE);
            setViewVisibility(updateView, View.GONE);
            setMarkTag(false);
        }
    }

    /**
     * Sets the global editor flag, so each tile that gets the bus event writes the same value.
     * Leaving edit mode clears this item's check, and the overlay is reset to unselected before
     * the refresh.
     */
    public void showOrHiddenEditorMode(boolean isEditor) {
        AppGlobal.setEditorMode(isEditor);
        if (!isEditor) {
            data.setCheck(false);
        }
        setChecked(false);
        refreshState();
    }

    /**
     * 设置数据
     *
     * @param info 数据
     */
    public void setData(WorldViewItem info) {
        // A null item clears data and marks the tile unlocked without refreshing, so badges keep
        // their previous state.
        mGameInfo = info;
        if (info == null) {
            isUnLocked = true;
            data = null;
            return;
        }
        data = mGameInfo.gameInfo;
        // The exposure control is created once per view, and only for recent-page items.
        if (isRecentlyActivity() && exposureControl == null) {
            exposureControl = new ViewExposureScaleAniControl();
        }
        if (data != null) {
            updateEditCheck();
        }
        isUnLocked = WorldGameManager.getInstance().isUnLock(data);
        refreshState();
        refreshUI(data);

        if (mGameInfo != null && mGameInfo.gameInfo != null) {
            // Called only when the item has game info, after refreshState and refreshUI have run.
            MockPao.attachItemView(this, mGameInfo.moduleId, mGameInfo.moduleName, mGameInfo.viewType, mGameInfo.gameInfo);
        }

    }

    /**
     * Lets callers pass badge views that are absent from the subclass layout.
     */
    private void setViewVisibility(View v, int visibility) {
        if (v == null) {
            return;
        }
        v.setVisibility(visibility);
    }

    private void setImageResource(ImageView v, int resId) {
        if (v == null) {
            return;
        }
        v.setImageResource(resId);
    }

    /**
     * 更新UI
     */
    protected abstract void refreshUI(BaseGameInfo info);

    /**
     * 加载图片
     *
     * @param imageView KidsImageView
     * @param imgUrl    图片地址
     */
    protected void loadBitmapUrl(KidsImageView imageView, final String imgUrl) {
        // replaceable_default_icon_bg is passed to the loader as the fallback image.
        KidsGlideImageLoader.get().loadImage(imageView, imgUrl, R.drawable.replaceable_default_icon_bg);
    }

    /**
     * 设置编辑模式下的选中状态
     *
     * @param checked 是否选中
     */
    public void setChecked(boolean checked) {
        // A default type-1 package always gets the forbidden background, whatever checked says.
        // Tablets use the _pad drawables. data must be set whenever the layout has an editor view.
        if (itemEditor != null) {
            if (data.getType() == 1 && data.isDefault()) {
                if (DeviceUtils.isTablet()) {
                    itemEditor.setBackgroundResource(com.ralbetec.jalnoren.plugin.world.R.drawable.world_recently_editor_forbidden_pad);
                } else {
                    itemEditor.setBackgroundResource(com.ralbetec.jalnoren.plugin.world.R.drawable.world_recently_editor_forbidden);
                }
            } else if (checked) {
                if (DeviceUtils.isTablet()) {
                    itemEditor.setBackgroundResource(com.ralbetec.jalnoren.plugin.world.R.drawable.world_recently_editor_select_pad);
                } else {
                    itemEditor.setBackgroundResource(com.ralbetec.jalnoren.plugin.world.R.drawable.world_recently_editor_select);
                }
            } else {
                if (DeviceUtils.isTablet()) {
                    itemEditor.setBackgroundResource(com.ralbetec.jalnoren.plugin.world.R.drawable.world_recently_editor_unselect_pad);
                } else {
                    itemEditor.setBackgroundResource(com.ralbetec.jalnoren.plugin.world.R.drawable.world_recently_editor_unselect);
                }
            }
            // postInvalidate queues a redraw of the editor overlay.
            itemEditor.postInvalidate();
        }
    }


    /**
     * Tag 1 shows the new drawable, tag 2 the hot drawable, and any other value hides the view.
     * Hiding ignores the type.
     */
    private void setMarkTag(boolean isShow) {
        if (markTagView == null) {
            return;
        }
        if (isShow) {
            if (data == null || data.getType() == 3 || data.getType() == 2) {
                return;
            }
            int tag = data.getTag();
            if (tag == 1) {
                markTagView.setVisibility(View.VISIBLE);
                markTagView.setImageResource(R.drawable.world_ic_tag_new);
            } else if (tag == 2) {
                markTagView.setVisibility(View.VISIBLE);
                markTagView.setImageResource(R.drawable.world_ic_tag_hot);
            } else {
                markTagView.setVisibility(View.GONE);
            }
        } else {
            markTagView.setVisibility(View.GONE);
        }
    }


    /**
     * Only local type-3 items in edit mode are handled here. The check is toggled and the listener
     * notified, and true tells the click handler to stop.
     */
    private boolean checkCourseEditor(BaseGameInfo data) {
        if (data == null || data.getLocalType() != 3 || !AppGlobal.isEditorMode()) {
            return false;
        }
        boolean check = !data.isCheck();
        data.setCheck(check);
        setChecked(check);

        if(onWorldItemClickListener!=null){
            onWorldItemClickListener.onItemClick(data);
        }
        return true;
    }

    /**
     * 点击打开子包
     */
    private void openSelfPackage() {
        // A second fast-click guard, checked on the worker thread.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (data == null) {
            return;
        }

        if (isRecentlyActivity()) {
            AioNewUserPoint.recentPageClick("点击子包");
        }

        // Locked package: offline shows a toast, plus the fail sound when the main app is in the
        // foreground. Online, the package is stored as waiting to download and the reward page is
        // tried first. If the reward page is not opened, the subscribe page opens instead.
        if (!WorldGameManager.getInstance().isUnLock(data)) {

            String eventType = "点击锁定子包";
            if (getViewType() == 1100) {
                eventType = "daily/weekly卡片" + data.getIdent();
            }

            if (!KidsNetUtil.isConnect()) {
                ToastUtil.showToastShort(R.string.net_nonet_try);
                if (KidsAppUtil.isMainOnForeground()) {
                    KidsSoundManager.getInstance().play(SoundType.DownloadFail);
                }
            } else {
                if (SubscribeManager.toRewardActivity(ActivityManager.getDefault().getCurAct(), data, eventType)) {
                    WorldGameManager.getInstance().setWaitToDownloadInfo(data.getGameAndVideoBean(), mGameInfo.moduleId);
                } else {
                    WorldGameManager.getInstance().setWaitToDownloadInfo(data.getGameAndVideoBean(), mGameInfo.moduleId);
                    SubscribeManager.toSubscribeActivity(ActivityManager.getDefault().getCurAct(), eventType, data.getIdent());
                }
            }
            return;
        }
        // A default or installed package that is not downloading opens directly when up to date
        // and goes to the update lifecycle otherwise. Everything else goes to fetching the
        // download URL.
        if ((data.isDefault() || WorldGameManager.getInstance().isInstall(data.getIdent()))
                && !WorldGameManager.getInstance().isDownloading(data.getIdent())) {// 默认的包或已经下载了的包
            if (data.isDefault()) {
                if (KidsNetUtil.isConnect()) {
                    AiolosCommonPoint.defaultPackageClick(KidsNetUtil.getNetworkType(), WorldDefaultPageManager.get().isDefaultPageModel());
                }
            }
            if (WorldGameManager.getInstance().isUpToDate(data.getIdent())) {
                // 最新版本
                WorldUtil.openGame(new GameOpenParam(data.getIdent(),
                        mGameInfo.moduleId, mGameInfo.worldModelType));
                WorldCommonAnalyticsManager.recordGameStart("manual");
                if (data.isDefault()) {
                    // 内置子包打点
                    AioNewUserPoint.newUserIn2Mins("点击内置子包", data.getIdent());
                }

            } else {
                if (null != lifecycle && notShowed) {
                    lifecycle.show(data, mGameInfo.moduleId, mGameInfo.worldModelType);
                }
            }
        } else {
            getPackageDownloadUrlToDownload();
        }
    }

    /**
     * 获取包下载地址开始下载
     */
    private void getPackageDownloadUrlToDownload() {
        // Stops without downloading when data or its bean is missing.
        if (data == null) {
            return;
        }
        GameAndVideoBean gameAndVideoBean = data.getGameAndVideoBean();
        if (gameAndVideoBean == null) {
            return;
        }
        // A package marked no-update or hidden in the global config is not downloaded. The user
        // gets a toast about an outdated app instead.
        boolean isGlobalConfigNoUpdate = WorldDataManager.getInstance().isGlobalConfigNoUpdate(gameAndVideoBean.getIdent());
        if (isGlobalConfigNoUpdate || WorldDataManager.getInstance().isGlobalConfigHidden(gameAndVideoBean.getIdent())) {
            //全局配置产品下架-子包：%s提示升级App
            KidsLogUtil.d(KidsLogTag.Home, "【本地子包管理】【升级判断】全局配置产品下架-子包：%s" +
                    "提示升级App", gameAndVideoBean.getIdent());
            ToastUtil.showToastShort(com.ralbetec.jalnoren.plugin.world.R.string.world_package_app_outdated);
            return;
        }
        // A local item without resource info for the current language asks WorldDataManager for
        // fresh info on this ident before the download starts.
        if (data.isLocal() && data instanceof LocalGameInfo && ((LocalGameInfo) data).getCurLanguageResourceInfo() == null) {
            WorldDataManager.getInstance().getGameInfoList(true, Collections.singletonList(data.getIdent()), null);
        }
        // onFail uses this captured item, so it reports the module of the item that was clicked.
        // onTrafficVerifyFail reads the live mGameInfo field instead.
        final WorldViewItem gameItem = mGameInfo;
        ResDownInfoParam.Builder builder = new ResDownInfoParam.Builder(gameAndVideoBean, mGameInfo.moduleId, mGameInfo.worldModelType);
        // The click position is recently for installed packages and the bean's classify id
        // otherwise.
        builder.setClickPosition(WorldGameManager.getInstance().isInstall(data.getIdent()) ? "recently" : gameAndVideoBean.getClassifyId());
        builder.setSubPackageUrlCallback(new ResDownUtil.SubPackageUrlCallback() {

                    @Override
                    public void onStartGetDownUrl(GameAndVideoBean bean) {
                        WorldGameManager.getInstance().isDownloading(bean.getIdent());
                    }

                    @Override
                    public void onTrafficVerifyFail(GameAndVideoBean bean, boolean fullCheckOpen, boolean counterFlow) {
                        // When counterFlow is set and the package is outdated, the installed
                        // version is opened instead.
                        if (counterFlow && !WorldGameManager.getInstance().isUpToDate(bean.getIdent())) {
                            WorldUtil.openGame(new GameOpenParam(bean.getIdent(),
                                    mGameInfo.moduleId, mGameInfo.worldModelType));
                            WorldCommonAnalyticsManager.recordGameStart("点击启动");
                        }
                    }

                    @Override
                    public void onFail(GameAndVideoBean bean, String errorMsg) {
                        // Feedback is given only while the tile is attached and its window is
                        // visible. Offline with an outdated package, the installed version is
                        // opened as well.
                        if (isAttachedToWindow() && getWindowVisibility() == VISIBLE) {
                            if (!KidsNetUtil.isConnect()) {
                                AioDownloadPoint.startFail("无网络");
                                ToastUtil.showToastShort(R.string.setting_net);
                                if (!WorldGameManager.getInstance().isUpToDate(bean.getIdent())) {
                                    WorldUtil.openGame(new GameOpenParam(bean.getIdent(),
                                            gameItem.moduleId, gameItem.worldModelType));
                                    WorldCommonAnalyticsManager.recordGameStart("点击启动");
                                }
                            } else {
                                // 下载出错
                                AioDownloadPoint.startFail("其他");
                                ToastUtil.showToastShort(R.string.download_failed);
                            }
                            KidsSoundManager.getInstance().play(SoundType.DownloadFail);
                        }
                    }

                    @Override
                    public void onToDownloadPage(GameAndVideoBean bean) {
                        PackageDownloadEvents.onPackageDownloadError(this, bean);
                    }

                    @Override
                    public void onSuccess(GameAndVideoBean bean) {
                    }

                });

        AioNewUserPoint.newUserIn2Mins("点击开始下载", mGameInfo.moduleId);
        ResDownUtil.startDown(builder.create());
    }

    /**
     * Decided by the item's moduleName (game or video), not by the current activity.
     */
    private boolean isRecentlyActivity() {
        return mGameInfo != null && ("game".equals(mGameInfo.moduleName) || "video".equals(mGameInfo.moduleName));
    }

    /**
     * 播放视频
     *
     * @param albumId albumID
     * @param videoId 视频ID
     */
    private void playAlbum(int albumId, int videoId) {
        VideoOlPao.toVideoAlbum(albumId, videoId, mGameInfo.moduleId);
    }

    /**
     * 播放视频
     *
     * @param albumId albumID
     */
    private void playAlbum(int albumId) {
        VideoOlPao.toVideoAlbum(albumId, mGameInfo.moduleId);
    }

    /**
     * Created once and added to this view at 102 by 78 home units, with a top margin of 18 and a
     * start margin of -12 so it hangs over the start edge.
     */
    @SuppressLint("RtlHardcoded")
    @NonNull
    private ImageView getTagImageView() {
        if (tagIv == null) {
            tagIv = new ImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.width = (int) UIUtil.getHomeUnitSize(102);
            params.height = (int) UIUtil.getHomeUnitSize(78);
            params.topMargin = (int) UIUtil.getHomeUnitSize(18);
            params.bottomMargin = 0;

            params.setMarginStart(-(int) UIUtil.getHomeUnitSize(12));
            params.setMarginEnd(0);
            params.gravity = Gravity.START | Gravity.TOP;
            addView(tagIv, params);
            KidsImageLoader.load(tagIv, com.ralbetec.jalnoren.plugin.world.R.drawable.icon_world_pks_course_tag);
        }
        return tagIv;
    }

    /**
     * The tag is shown only when data's class simple name is CourseGameInfo. It is hidden only if
     * it was already created. A show request for any other class leaves it as it is.
     */
    public void showCourseTag(boolean show) {
        if (null != data && TextUtils.equals(data.getClass().getSimpleName(), "CourseGameInfo") && show) {
            getTagImageView().setVisibility(View.VISIBLE);
        } else if (null != tagIv && !show) {
            getTagImageView().setVisibility(View.GONE);
        }
    }

    /**
     * Handles only events whose key equals this item's ident and whose bean type is 1. A null or
     * empty key is ignored.
     */
    protected void updateProgress(GameDownloadInfo info) {
        if (mGameInfo == null || info == null || info.gameBean == null || data == null) {
            return;
        }
        String key = info.key;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (key.equals(data.getIdent()) && info.gameBean.getType() == 1) {
            // In state 1 progress moves only forward, except for a reset to 0. For example, with
            // curProgress 40, a value of 35 is ignored while 55 and 0 are applied. States 4 and 0
            // reset the bar to 0, any other state shows 100, and a background download always
            // shows 100.
            if (info.openNotice) { // 后台下载不显示进度
                if (info.state == 1) {
                    if (curProgress < info.getProgress() || info.getProgress() == 0) {
                        curProgress = info.getProgress();
                        setProgress(info.getProgress());
                    }
                } else if (info.state == 4 || info.state == 0) {
                    curProgress = 0;
                    setProgress(0);
                } else {
                    curProgress = 0;
                    setProgress(100);
                }
            } else {
                curProgress = 0;
                setProgress(100);
            }
            LogUtil.info("refreshState", "44444");
            // Each matching event also refreshes the badges, so tags appear or clear as the
            // download state changes.
            refreshState();
        }
    }
}
