/*
 * Hosts the course page for one course id. The intent supplies the id and optional indices.
 * initData binds the activity-scoped ThemeMainViewModel that ThemeMainFragment also obtains, and
 * initView shows a loading popup, the styled background and the fragment. stateLiveData switches
 * between the loading popup and the no-data or no-network tips. Unlock events from KidsRxBus
 * either redraw the list or open, update or download a game. Each resume rechecks a waiting
 * download and reward-video unlocking, steered by the resumed and pendingRefresh flags.
 */
package com.jalnoren.plugin.theme.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.jalnoren.analytics.point.theme.AioThemePoint;
import com.jalnoren.app.IPageIdentify;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.bean.WorldStyleFieldDataBean;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameClassifyBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.interfaces.IGameUpdateLifecycle;
import com.jalnoren.gamecore.interfaces.IWorldGameListResult;
import com.jalnoren.gamecore.manager.GameDownloadCompletedDeal;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldGameUpdateManager;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.gamecore.utils.GameRewardUtil;
import com.jalnoren.interfaces.IPageStatus;
import com.jalnoren.managers.HomeBgmManager;
import com.jalnoren.managers.PageEngineDataManager;
import com.jalnoren.plugin.theme.R;
import com.jalnoren.plugin.theme.core.ThemeCourseModel;
import com.jalnoren.plugin.theme.model.ThemeMainViewModel;
import com.jalnoren.plugin.theme.view.CourseNoNetTipsView;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.KidsColorUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.ItemUnlockEvent;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.world.util.WorldUtil;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import java.util.List;

import popup.PopupHelper;

/**
 * 描述：课程主页
 */
public class ThemeMainActivity extends BaseAppActivity implements IPageStatus, IPageIdentify.IPageSecondMain {
    /**
     * Intent extra keys read in initData; the two index extras default to -1 when absent.
     */
    public static final String EXTRA_COURSE_ID = "courseId";
    public static final String EXTRA_CLASSIFY_INDEX = "extras_classify_index";
    public static final String EXTRA_ITEM_INDEX = "extras_item_index";

    /**
     * True from onResume until onPause; checkRewardUnlock and the delayed task in
     * checkWaitToDownload return early while it is false.
     */
    private boolean resumed = false;
    /**
     * Lets the first onResume keep the loading popup that initView showed; later resumes dismiss
     * it.
     */
    private boolean firstResume = true;

    /**
     * 课程ID
     */
    private String courseId;
    /**
     * 选中的课程分组索引
     */
    private int classifyIndex = -1;
    /**
     * 选中的课程分组下标的大图索引
     */
    private int itemIndex = -1;
    /**
     * 课程分类信息
     */
    private GameClassifyBean classifyBean;
    private ImageView backButton;
    private TextView titleView;
    private CourseNoNetTipsView noNetTipsView;

    private ThemeMainViewModel viewModel;
    private FrameLayout parentLayout;
    private ImageView bgImageView;
    private IGameUpdateLifecycle gameUpdateLifecycle;
    private GameDownloadCompletedDeal downloadCompletedDeal;

    private final PopupHelper loadingHelper = new PopupHelper();

    /**
     * Set on every resume and consumed by checkWaitToDownload, which issues at most one
     * requestRefresh per resume.
     */
    boolean pendingRefresh = false;
    /**
     * Records whether a reward video was loaded at the last check; refreshAfterUnlock and a
     * consumed reward unlock reset it to false.
     */
    boolean rewardVideoReady = false;
    /**
     * When true, checkRewardUnlock only updates rewardVideoReady and, with no video loaded, turns
     * the temporary lock off.
     */
    boolean rewardCheckDisabled = false;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_theme_main, null);
    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    protected void initData() {
        gameUpdateLifecycle = WorldGameUpdateManager.get().create();
        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        classifyIndex = getIntent().getIntExtra(EXTRA_CLASSIFY_INDEX, -1);
        itemIndex = getIntent().getIntExtra(EXTRA_ITEM_INDEX, -1);
        // Title and background style come from this lookup. A null result leaves the title unset
        // and gives the default background.
        classifyBean = PageEngineDataManager.getInstance().getThemeInfoMap(courseId);
        // Scoped to this activity's ViewModelStore, so ThemeMainFragment, which asks the same
        // store, gets this same instance.
        viewModel = new ViewModelProvider(getViewModelStore(), ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ThemeMainViewModel.class);
        viewModel.courseId = courseId;
        if (downloadCompletedDeal == null) {
            downloadCompletedDeal = new GameDownloadCompletedDeal() {
                @Override
                public boolean isAvailable(GameDownloadInfo baseItemData) {
                    // A finished download counts as available here only when ThemeCourseModel
                    // lists its key for this course.
                    return ThemeCourseModel.getInstance().containsIdent(courseId, baseItemData.key);
                }

                @Override
                public String getOwnerActivityName() {
                    return ThemeMainActivity.this.getLocalClassName();
                }

                @Override
                public boolean needStartAnim() {
                    return true;
                }
            };
        }
        // Registered with this activity as owner; onDestroy removes it through unregisterAll.
        KidsRxBus.register(this, ItemUnlockEvent.class, this::onUnlockEvent);
        AioThemePoint.themePageExplore(courseId);
    }

    public static void startByCourseId(Context context, String courseId) {
        // Passing -1 for both indices matches the defaults initData uses when the extras are
        // missing.
        start(context,courseId,-1,-1);
    }

    public static void start(Context context, String courseId, int classifyIndex, int itemIndex) {
        Intent intent = new Intent(context, ThemeMainActivity.class);
        // Starting an activity from a context that is not an Activity requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 新开任务栈
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_CLASSIFY_INDEX, classifyIndex);
        intent.putExtra(EXTRA_ITEM_INDEX, itemIndex);
        context.startActivity(intent);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this::onBackClick);
        noNetTipsView.setCallback(new CourseNoNetTipsView.Callback() {
            @Override
            public void onClose() {
                // 返回键
                AiolosSingleThread.viewActivating("课程_" + courseId + "_页面", "返回键");
                finish();
            }

            @Override
            public void onRetry() {
                // Retry goes through requestData, so it does nothing for course id "0" or while a
                // load is in progress.
                viewModel.refresh(courseId);
            }
        });
        // Every later state change runs onViewStateChanged, which dismisses or reshows the loading
        // popup.
        viewModel.stateLiveData.observe(this, this::onViewStateChanged);
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        parentLayout = findViewById(R.id.father_layout);
        bgImageView = findViewById(R.id.iv_bg1);
        backButton = findViewById(R.id.iv_back);
        noNetTipsView = findViewById(R.id.no_net_tip_view);
        // This popup, with an empty tip, stays up until a state change or a non-first resume hides
        // it.
        showPageLoadingView("");
        applyBackground();
        if (classifyBean != null) {
            titleView.setText(classifyBean.getName());
        }
        addFragment();
    }

    /**
     * 适配背景
     */
    private void applyBackground() {
        // Chooses the background in this order. With no classify info, or no style, it shows the
        // default drawable without a fade. Offline, it uses the style's color when set, else the
        // default drawable. Online, it uses the image URL when set, else the same color-or-default
        // rule. Every style case except the image path fades in at once.
        if (classifyBean != null) {
            WorldStyleFieldDataBean fieldDataBean = classifyBean.getStyleFieldDataBean();
            if (fieldDataBean == null) {
                // 没有样式，铺默认背景
                bgImageView.setImageResource(R.drawable.bg_theme_main);
                return;
            }
            if (!KidsNetUtil.isConnect()) {
                // 无网络时
                if (!TextUtils.isEmpty(fieldDataBean.getBigBgColor())) {
                    // 背景颜色不为空，加载背景颜色作为背景图
                    bgImageView.setBackgroundColor(KidsColorUtil.parseColor(fieldDataBean.getBigBgColor()));
                } else {
                    // 背景颜色为空作为默认背景图
                    bgImageView.setImageResource(R.drawable.bg_theme_main);
                }
                // 设置完背景颜色后，显示背景颜色效果
                fadeInBackground(parentLayout, bgImageView);
            } else {
                if (!TextUtils.isEmpty(fieldDataBean.getBigBgImageUrl())) {
                    // 有网且图片URL不为空时，加载图片
                    ImageLoaderManager.getInstance().loadImage(bgImageView, fieldDataBean.getBigBgImageUrl(), new ImageLoadConfig.Builder().setCrossFade(true).build(), new ImageLoaderListener() {
                        @Override
                        public void onSuccess() {
                            // 显示图片背景
                            fadeInBackground(parentLayout, bgImageView);
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } else {
                    // 有网但图片URL为空时，判断背景颜色
                    if (!TextUtils.isEmpty(fieldDataBean.getBigBgColor())) {
                        bgImageView.setBackgroundColor(KidsColorUtil.parseColor(fieldDataBean.getBigBgColor()));
                    } else {
                        bgImageView.setImageResource(R.drawable.bg_theme_main);
                    }
                    // 设置完背景颜色后，显示背景颜色效果
                    fadeInBackground(parentLayout, bgImageView);
                }
            }
        } else {
            bgImageView.setImageResource(R.drawable.bg_theme_main);
        }
    }

    /**
     * 解锁后刷新页面
     */
    private void refreshAfterUnlock() {
        if (viewModel != null) {
            rewardVideoReady = false;
            // Without a loaded reward video, the temporary lock is switched off before the list is
            // redrawn.
            if (!AdBasePao.Companion.isRewordVideoLoaded()) {
                AppGlobal.setEnableTemporaryLock(false);
            }
            viewModel.requestRefresh();
        }
    }

    private void onUnlockEvent(ItemUnlockEvent event) throws Exception {
        // Refresh only redraws. RefreshAndOpen with an empty key does nothing. Otherwise, an
        // installed, up-to-date game opens directly; an installed, outdated game shows the update
        // flow for the first game info entry; and a game not installed starts a download followed
        // by a reward check.
        if (event.action == ItemUnlockEvent.Action.Refresh) {
            refreshAfterUnlock();
        } else if (event.action == ItemUnlockEvent.Action.RefreshAndOpen) {
            String key = event.key;
            String moduleId = event.moduleId;
            LogUtil.error("Test666", "=========checkUnLock============101=============");
            if (!TextUtils.isEmpty(key)) {
                if (WorldGameManager.getInstance().isInstall(key)) {
                    LogUtil.error("Test666", "=========checkUnLock============102=============");
                    if (WorldGameManager.getInstance().isUpToDate(key)) {
                        // 该游戏已经更新到最新版本,直接开启
                        WorldUtil.openGame(new GameOpenParam((key), moduleId, 2));
                    } else {
                        if (gameUpdateLifecycle != null) {
                            // Runs only when gameUpdateLifecycle exists, and checks it again
                            // inside the callback; a null or empty list shows nothing.
                            WorldDataManager.getInstance().getGameInfoList(key, new IWorldGameListResult() {
                                @Override
                                public boolean gameInfoList(List<GameAndVideoBean> gameAndVideoBeans) {
                                    if (gameAndVideoBeans != null && gameAndVideoBeans.size() > 0) {
                                        GameAndVideoBean gameAndVideoBean = gameAndVideoBeans.get(0);
                                        if (gameUpdateLifecycle != null) {
                                            gameUpdateLifecycle.show(gameAndVideoBean, moduleId, 2);
                                        }
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                } else {
                    LogUtil.error("Test666", "=========checkUnLock============103=============");
                    // 该游戏没有下载过,开始下载解锁
                    ResDownUtil.startDown(key,moduleId,2);
                    // Runs right after the download starts, so a loaded reward video can switch
                    // the temporary lock on and redraw the list.
                    checkRewardUnlock();
                }
            }
        }
    }

    /**
     * 显示背景颜色
     */
    private void fadeInBackground(FrameLayout parentLayout, ImageView view) {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1000);
        view.startAnimation(animation);
        // Moves the view to the end of the parent's child order so it draws above its siblings,
        // then reapplies its layout params to request a new layout.
        parentLayout.bringChildToFront(view);
        parentLayout.updateViewLayout(view, view.getLayoutParams());
    }

    private void onBackClick(View view) {
        // 返回键
        AiolosSingleThread.viewActivating("课程_" + courseId + "_页面", "返回键");
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            hidePageLoadingView();
        }
        firstResume = false;
        resumed = true;
        // Both flags are set before checkWaitToDownload, which consumes pendingRefresh and needs
        // resumed for its delayed reward check.
        pendingRefresh = true;
        AiolosSingleThread.viewActivating("课程_" + courseId + "_页面");
        checkWaitToDownload();
        HomeBgmManager.getInstance().play();
        // Registration lasts from each resume to the next onPause, where unRegisterGameDownload
        // undoes it.
        downloadCompletedDeal.registerGameDownload();
        // The started-game flag is cleared before startGameApplication, so each setting of the
        // flag triggers it once.
        if (WorldUtil.isGameStarted()) {
            WorldUtil.setGameStarted(false);
            WorldUtil.startGameApplication();
        }
        // The global flag is cleared before reloading so the next resume does not reload again;
        // load then passes through requestData's guards.
        if (AppGlobal.needRefreshData) {
            LogUtil.error("ProcessController", "课程页面 从后台回到前台刷新数据");
            AppGlobal.needRefreshData = false;
            WorldDataManager.getInstance().updateServerData();
            load();
        }
    }

    @Override
    public void hidePageLoadingView() {
        loadingHelper.dismiss();
    }

    @Override
    public void showPageLoadingView(String tip) {
        loadingHelper.setDismissOnTouchOutside(false);
        loadingHelper.setMessage(tip);
        loadingHelper.show(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        HomeBgmManager.getInstance().pause();
        downloadCompletedDeal.unRegisterGameDownload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeBgmManager.getInstance().release();
        KidsRxBus.unregisterAll(this);
        ToastUtil.cancelToast();
    }

    private void onViewStateChanged(Integer state) {
        // Hiding first means every new state dismisses the popup, and only LOADING shows it again
        // with the loading text. Any state other than the three listed hides the tips.
        hidePageLoadingView();
        if (state == ThemeMainViewModel.STATE_LOADING) {
            showPageLoadingView(getString(R.string.loading));
            noNetTipsView.hideTips();
        } else if (state == ThemeMainViewModel.STATE_EMPTY) {
            noNetTipsView.showNoData();
        } else if (state == ThemeMainViewModel.STATE_NO_NET) {
            noNetTipsView.showNoNetTips();
        } else {
            noNetTipsView.hideTips();
        }
    }

    @Override
    protected void onNotchUpdate(int left, int top, int right, int bottom) {
        // The start margin is 96 scaled units, or 72 when the left inset is positive, plus that
        // inset. With scale 1 and left 40 it is 112; with left 0 it is 96.
        int margin = (int) (96 * AutoLayoutScale.getScale());
        if (left > 0) {
            margin = (int) (72 * AutoLayoutScale.getScale());
        }
        // The cast requires backButton's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        layoutParams.setMarginStart(margin + left);
        backButton.setLayoutParams(layoutParams);
        noNetTipsView.setPaddingRelative(left, top, right, bottom);
        // The insets are forwarded to the download lifecycle only when one exists.
        if (downloadCompletedDeal != null && downloadCompletedDeal.getLifecycle() != null) {
            downloadCompletedDeal.getLifecycle().onNotchUpdate(left, top, right, bottom);
        }
    }

    @Override
    protected void load() {
        viewModel.requestData(courseId);
    }

    /**
     * Sets rewardVideoReady from whether a reward video is loaded, and turns the temporary lock
     * off when none is. Unless rewardCheckDisabled is set, a ready video with the lock off, while
     * resumed and not VIP from ads, is consumed: the lock goes on and the list is redrawn. Traced:
     * loaded, lock off, resumed and not VIP gives lock on and one refresh; the next call sees the
     * lock on and changes nothing.
     */
    private void checkRewardUnlock() {
        if (!AdBasePao.Companion.isRewordVideoLoaded()) {
            rewardVideoReady = false;
            AppGlobal.setEnableTemporaryLock(false);
        } else {
            rewardVideoReady = true;
        }
        if (!rewardCheckDisabled) {
            if (rewardVideoReady && !AppGlobal.isEnableTemporaryLock()) {
                if (!resumed) {
                    return;
                }
                if (AccountPao.isVipFromAD()) {
                    return;
                }
                rewardVideoReady = false;
                AppGlobal.setEnableTemporaryLock(true);
                if (viewModel != null) {
                    viewModel.requestRefresh();
                }
            }
        }
    }

    private void checkWaitToDownload() {
        // Both values are read before the waiting info is cleared, and the delayed lambda below
        // uses these local copies.
        String waitToDownloadKey = WorldGameManager.getInstance().getWaitToDownloadKey();
        String waitToDownloadModuleId = WorldGameManager.getInstance().getWaitToDownloadModuleId();
        // A rewarded waiting key takes the unlock route: no plain refresh, and after 100 ms a
        // RefreshAndOpen event reaches onUnlockEvent through the bus. Any other key, including
        // none, clears the waiting info, redraws once if pendingRefresh is set, and rechecks
        // reward unlock after 1000 ms if the page is still resumed.
        if (GameRewardUtil.isReward(waitToDownloadKey)) {
            pendingRefresh = false;
            // 解锁之后刷新页面
            WorldGameManager.getInstance().clearWaitToDownloadInfo();
            LogUtil.error("Test666", "=========checkUnLock============1=============");
            UIUtil.postTaskDelay(() -> postUnlockEvent(waitToDownloadKey, waitToDownloadModuleId), 100);
        } else {
            WorldGameManager.getInstance().clearWaitToDownloadInfo();
            if (pendingRefresh) {
                pendingRefresh = false;
                viewModel.requestRefresh();
            }
            UIUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    if (!resumed) {
                        return;
                    }
                    checkRewardUnlock();
                }
            }, 1000);
        }
    }


    /**
     * The event goes out on KidsRxBus, where this activity's registered onUnlockEvent handles it
     * as RefreshAndOpen.
     */
    private static void postUnlockEvent(String key, String moduleId) {
        ItemUnlockEvent event = new ItemUnlockEvent(ItemUnlockEvent.Action.RefreshAndOpen);
        event.key = key;
        event.moduleId = moduleId;
        KidsRxBus.post(event);
    }

    /**
     * Reuses the fragment found under its class-name tag, attaches it if detached, and adds it to
     * fl_fragment only when it is neither added nor found by tag, so repeated calls never add a
     * second copy.
     */
    private void addFragment() {
        String tag = ThemeMainFragment.class.getName();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new ThemeMainFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else {
            if (!fragment.isAdded() && getSupportFragmentManager().findFragmentByTag(tag) == null) {
                transaction.add(R.id.fl_fragment, fragment, tag);
            }
        }
        // commitAllowingStateLoss does not throw when the activity state has already been saved,
        // though the transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

}
