/*
 * Shows the items of one area as a horizontal list with a styled header and background.
 * onViewReady injects areaId and closes the screen when it is empty. Otherwise it asks the
 * presenter for data, which can arrive twice, first from cache and then from the network.
 * onAreaDataSuccess styles the header on the main thread. It then converts the data on a worker
 * thread and passes the result back to the main thread for the adapter. Bus events and onResume
 * refresh the adapter and drive a flow that opens, updates or downloads a game. A global temporary
 * lock flag follows whether a reward video is loaded.
 */
package com.ralbetec.jalnoren.world.activity.area;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnoren.analytics.point.theme.AioThemePoint;
import com.jalnoren.app.IPageIdentify;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.bean.PageBean;
import com.jalnoren.bean.WorldFieldDataBean;
import com.jalnoren.bean.WorldStyleFieldDataBean;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.interfaces.IGameUpdateLifecycle;
import com.jalnoren.gamecore.manager.AdManager;
import com.jalnoren.gamecore.manager.GameDownloadCompletedDeal;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldGameUpdateManager;
import com.jalnoren.gamecore.packagedown.PackageDownloadEvents;
import com.jalnoren.gamecore.packagedown.ResDownInfoParam;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.gamecore.utils.GameRewardUtil;
import com.jalnoren.interfaces.IPageStatus;
import com.jalnoren.managers.HomeBgmManager;
import com.jalnoren.managers.PageEngineDataManager;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.KidsColorUtil;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AdRewardVideoLoadEvent;
import com.jalnoren.utils.rxbus.event.ItemUnlockEvent;
import com.jalnoren.utils.rxbus.event.WorldHomeEvent;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.jalnoren.widgets.pagestatus.PageDataLoadingCallBack;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.StyleBean;
import com.ralbetec.jalnoren.baseservice.template.BaseMvpActivity;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.activity.page.WorldPageDataModel;
import com.ralbetec.jalnoren.world.adapter.WorldAreaDataAdapter;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;
import com.ralbetec.jalnoren.world.util.WorldUtil;
import com.ralbetec.jalnoren.world.view.WorldNoNetTipView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import popup.PopupHelper;
import timber.log.Timber;

/**
 * Activity, view and Rx bus subscriber at once: the presenter answers through the contract
 * callbacks, and bus events reach the private handlers registered in onViewReady.
 */
@Route(path = "/kids/activity/world_area_data")
public class WorldAreaDataActivity extends BaseMvpActivity<WorldAreaDataPresenter>
        implements WorldAreaDataContract.View, IPageStatus, IPageIdentify.IPageIP {
    private RecyclerView recyclerView;
    private ImageView backView;
    private TextView titleView;
    private ImageView bigBgView;
    private ImageView headerBgView;
    private ViewGroup rootLayout;
    private ViewGroup headerLayout;

    private WorldAreaDataAdapter adapter;
    private WorldNoNetTipView noNetTipView;
    private AreaDataBean<WorldFieldDataBean, WorldStyleFieldDataBean> areaData;
    private GameDownloadCompletedDeal gameDownloadCompleted;
    private IGameUpdateLifecycle gameUpdateLifecycle;


    /**
     * Filled by ARouter.inject in onViewReady from the "areaID" extra. It is the only input for
     * the data request and for retries.
     */
    @Autowired
    String areaId;

    /**
     * Hash of the JSON of the last area data that was applied, and 0 until the first success. It
     * lets onAreaDataSuccess skip a network result that matches the cached one.
     */
    private long lastDataHash;

    private final WorldPageDataModel pageDataModel = new WorldPageDataModel();

    /**
     * Null means no reward video load event has arrived yet, so the first event always counts as a
     * change.
     */
    private Boolean rewardVideoLoaded = null;

    private final PopupHelper pageStatusHelper = new PopupHelper();

    private final HomeBgmManager bgmManager = new HomeBgmManager();

    @Override
    protected WorldAreaDataPresenter initPresenter() {
        return new WorldAreaDataPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_world_area_data;
    }

    @Override
    protected void initView() {
        getWindow().setBackgroundDrawable(null);

        rootLayout = findViewById(R.id.root_layout);
        headerLayout = findViewById(R.id.header_layout);
        recyclerView = findViewById(R.id.rv);
        bigBgView = findViewById(R.id.background_iv);
        titleView = findViewById(R.id.title_tv);
        backView = findViewById(R.id.back_iv);
        headerBgView = findViewById(R.id.iv_header_bg);

        AioThemePoint.themePageExplore(areaId);

    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Injection has to run before the empty check below, because areaId is only filled here.
        ARouter.getInstance().inject(this);
        // With no area id there is nothing to request, so the screen closes before any adapter,
        // listener or bus subscription is set up.
        if (TextUtils.isEmpty(areaId)) {
            finish();
            return;
        }

        backView.setOnClickListener(this::onBackClick);

        adapter = new WorldAreaDataAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));

        // The presenter can call onAreaDataSuccess twice for this one request, with cached data
        // and then with network data.
        presenter.getAreaData(areaId);

        // Handler for finished game downloads. It claims every download through isAvailable and
        // asks for a start animation. It names this activity as its owner, and the setter below
        // lets the game start after the activity finishes. onResume and onPause register and
        // unregister it.
        gameDownloadCompleted = new GameDownloadCompletedDeal() {
            @Override
            protected boolean needStartAnim() {
                return true;
            }

            @Override
            public String getOwnerActivityName() {
                return WorldAreaDataActivity.this.getLocalClassName();
            }

            @Override
            public boolean isAvailable(GameDownloadInfo downloadInfo) {
                return true;
            }
        };
        gameDownloadCompleted.setStartGameAfterActivityFinish(true);

        gameUpdateLifecycle = WorldGameUpdateManager.get().create();

        KidsRxBus.registerMain(this, WorldHomeEvent.class, event -> onWorldHomeEvent(event));
        KidsRxBus.registerMain(this, AdRewardVideoLoadEvent.class, event -> onRewardVideoLoaded(event));
        KidsRxBus.register(this, ItemUnlockEvent.class, event -> onItemUnlockEvent(event));
    }

    private void onBackClick(View view) {
        KidsSoundManager.getInstance().playClose();

        finish();
    }

    @Override
    public void showLoadingView() {
        // Hides the no-network overlay first, so it does not cover the loading state during a
        // retry.
        hideNoNetView();
        loadService.showCallback(PageDataLoadingCallBack.class);
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.content_layout;
    }

    /**
     * The overlay is built and added to the root layout only once. Later calls only make it
     * visible again. Its close button is hidden, so tapping it to retry is the only way out.
     */
    private void showNoNetView() {
        if (noNetTipView == null) {
            noNetTipView = new WorldNoNetTipView(this);
            noNetTipView.setCloseVisible(false);
            noNetTipView.setOnClickListener(this::onNoNetRetryClick);
            rootLayout.addView(noNetTipView);
        }
        noNetTipView.setVisibility(View.VISIBLE);
    }

    private void hideNoNetView() {
        if (noNetTipView != null) {
            noNetTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAreaDataError(String message) {
        // The presenter reports an error only when it had no cached data to show. The loading
        // state is cleared so the overlay is what the user sees.
        showContentView();
        showNoNetView();
    }

    @Override
    public void onAreaDataSuccess(AreaDataBean<WorldFieldDataBean,
            WorldStyleFieldDataBean> item, boolean isCache) {
        // Two results with identical JSON give the same hash. For example, a network response that
        // matches the cache shown a moment earlier only clears the overlay and loading state,
        // without redrawing or reprocessing.
        long dataHash = KidsGsonUtil.toJson(item).hashCode();
        if (lastDataHash == dataHash) {
            hideNoNetView();
            showContentView();
            return;
        }

        areaData = item;
        lastDataHash = dataHash;

        StyleBean<WorldStyleFieldDataBean> style = item.getStyle();
        if (style != null) {
            // A headerShow of 0 blanks the title. Any other value shows headerTitle.
            if (style.getHeaderShow() != 0) {
                titleView.setText(style.getHeaderTitle());
            } else {
                titleView.setText("");
            }
            WorldStyleFieldDataBean fieldData = style.getFieldData();
            if (fieldData != null) {
                if (!TextUtils.isEmpty(fieldData.getTitleColor())) {
                    titleView.setTextColor(KidsColorUtil.parseColor(fieldData.getTitleColor()));
                }
                String bigBgImageUrl = fieldData.getBigBgImageUrl();
                // 如果是 YouTube 样式则修改头部样式以及标题样式
                if ("YouTubeArea".equals(item.getModuleCode())) {
                    titleView.setTextColor(Color.WHITE);
                    headerBgView.setVisibility(View.VISIBLE);
                    KidsGlideImageLoader.get()
                            .loadImage(headerBgView, bigBgImageUrl, null, R.drawable.world_area_youtube_header_bg);
                }
                // An empty image URL gives a solid bigBgColor background in any module. A URL is
                // loaded into the big background only outside YouTubeArea, because that module
                // already used it for the header.
                if (TextUtils.isEmpty(bigBgImageUrl)) {
                    int color = KidsColorUtil.parseColor(fieldData.getBigBgColor());
                    bigBgView.setBackgroundColor(color);
                } else if (!"YouTubeArea".equals(item.getModuleCode())) {
                    KidsGlideImageLoader.get().loadImage(bigBgView, bigBgImageUrl);
                }
            }
        }
        // areaData and lastDataHash are already updated. The conversion to list items runs off the
        // main thread, and processAreaData sends the result back.
        KidsThreadUtil.executeMore(() -> processAreaData(item, isCache),
                "WorldAreaDataActivity#onAreaDataSuccess");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every bus subscription made in onViewReady, so events no longer reach this
        // destroyed activity.
        KidsRxBus.unregisterAll(this);
    }

    @Override
    protected void onNotchUpdate(int notchLeft, int top, int notchRight, int bottom) {
        super.onNotchUpdate(notchLeft, top, notchRight, bottom);
        // Pads the header by the notch insets and passes the same insets to the download handler's
        // lifecycle when it has one.
        headerLayout.setPaddingRelative(notchLeft, top, notchRight, bottom);
        if (gameDownloadCompleted != null && gameDownloadCompleted.getLifecycle() != null) {
            gameDownloadCompleted.getLifecycle()
                    .onNotchUpdate(notchLeft, top, notchRight, bottom);
        }
    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: background music is disabled and download completions stop reaching
        // this screen while it is not in front.
        bgmManager.setPlayEnable(false);
        gameDownloadCompleted.unRegisterGameDownload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bgmManager.setPlayEnable(true);
        bgmManager.play();
        // Silent downloads are paused while this screen is in front.
        WorldGameManager.getInstance()
                .pauseSilentDownloadAsync();
        gameDownloadCompleted.registerGameDownload();
        // 检测奖励下载
        checkRewardDownload();
        hidePageLoadingView();
        // The game-started flag is cleared before the return is handled, so this block runs once
        // per return from a game. It shows an interstitial only if one is already loaded.
        if (WorldUtil.isGameStarted()) {
            WorldUtil.setGameStarted(false);
            WorldUtil.startGameApplication();

            // 从子游戏返回
            if (AdBasePao.Companion.isInterstitialLoaded()) {
                KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "[插屏] >> 区域——从游戏返回后，展示插屏");
                AdManager.showInterstitial("子包", AppGlobal.getString("GLOBAL_GAME_CUR_ID", ""));
            }

        }

        // 检测激励视频锁
        UIUtil.postTaskDelay(this::checkRewardVideoLock, 1000);
    }

    private void onNoNetRetryClick(View view) {
        // Retries only when a connection exists. Otherwise it gives a toast and a failure sound,
        // and sends no request, so the overlay stays.
        if (KidsNetUtil.isConnect()) {
            presenter.getAreaData(areaId);
        } else {
            ToastUtil.showToastLong(BBModuleManager.getContext().getString(R.string.bb_no_net));
            KidsSoundManager.getInstance().play(this, SoundType.DownloadFail);
        }
    }

    @Override
    public void showPageLoadingView(String text) {
        pageStatusHelper.setMessage(text);
        pageStatusHelper.show(this);
    }

    @Override
    public void hidePageLoadingView() {
        pageStatusHelper.dismiss();
    }

    /**
     * Rebinds the whole list. The adapter is null until onViewReady creates it, so early events
     * are ignored.
     */
    private void refreshAdapter() {
        Timber.tag("AreaData").d("refreshAllData");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onWorldHomeEvent(WorldHomeEvent event) throws Exception {
        WorldHomeEvent.Action action = event.action;
        // Only the RefreshData and RefreshRecent actions cause a rebind. Other actions are
        // ignored.
        if (action == WorldHomeEvent.Action.RefreshData || action == WorldHomeEvent.Action.RefreshRecent) {
            refreshAdapter();
        }
    }

    /**
     * 奖励下载
     */
    private void checkRewardDownload() {
        // Reads the pending download key and module. If the key is a reward, the pending info is
        // cleared first so a later resume does not repeat it. After 100 ms a RefreshAndOpen event
        // is posted, which onItemUnlockEvent handles.
        String key = WorldGameManager.getInstance().getWaitToDownloadKey();
        String module = WorldGameManager.getInstance().getWaitToDownloadModuleId();
        if (GameRewardUtil.isReward(key)) {
            WorldGameManager.getInstance().clearWaitToDownloadInfo();

            KidsThreadUtil.executeMainDelay(() -> {
                postRefreshAndOpen(key, module);
            }, 100L);
        }
    }

    private void processAreaData(AreaDataBean item, boolean isCache) {
        PageBean pageBean = new PageBean();
        // Wraps the single area in a PageBean so the shared page engine converter can turn it into
        // classify items.
        pageBean.setAreaData(Collections.singletonList(item));
        pageDataModel.dealClassifyList(PageEngineDataManager.getInstance()
                .pageEngineDataConvert(pageBean, null, isCache), true, isCache);

        String[] allGameIdents = WorldDataManager.getInstance()
                .getAllGameIdents();
        // Local game data is updated only for network results with at least one game ident, never
        // for cached ones.
        if (!isCache && allGameIdents != null && allGameIdents.length > 0) {
            WorldDataManager.getInstance()
                    .updateLocalData(allGameIdents);
        }

        // Copies the model's list before moving to the main thread, so the adapter gets a fixed
        // snapshot.
        final List<WorldClassifyItem> list = new ArrayList<>(pageDataModel.getNetDataList());
        KidsThreadUtil.executeMain(() -> showAreaData(list));
    }

    private void showAreaData(List<WorldClassifyItem> dataList) {
        hideNoNetView();
        showContentView();
        setAdapterData(dataList);
    }

    private void setAdapterData(List<WorldClassifyItem> dataList) {
        if (adapter != null) {
            // The adapter gets both the raw area data, which holds the style, and the converted
            // items.
            adapter.setDataList(areaData, dataList);
        }
    }

    private void onRewardVideoLoaded(AdRewardVideoLoadEvent event) throws Exception {
        // VIP用户不需要解锁
        if (AccountPao.isVip()) {
            return;
        }
        // Acts only when the success value changes. For example, the events true, true, false lead
        // to two refreshes: null to true, then no change, then true to false.
        if (rewardVideoLoaded == null || rewardVideoLoaded != event.success) {
            rewardVideoLoaded = event.success;
            AppGlobal.setEnableTemporaryLock(true);
            refreshAdapter();
        }
    }

    /**
     * 检测激励视频加载状态
     */
    private void checkRewardVideoLock() {
        if (isFinishing()) {
            return;
        }

        // Keeps the global temporary lock in step with whether a reward video is loaded. The list
        // is refreshed only when the flag actually flips, so repeated resumes with no change cost
        // nothing.
        if (AdBasePao.Companion.isRewordVideoLoaded()) {
            if (!AppGlobal.isEnableTemporaryLock()) {
                AppGlobal.setEnableTemporaryLock(true);
                refreshAdapter();
            }
        } else {
            if (AppGlobal.isEnableTemporaryLock()) {
                AppGlobal.setEnableTemporaryLock(false);
                refreshAdapter();
            }
        }
    }

    private void onItemUnlockEvent(ItemUnlockEvent event) throws Exception {
        // Events are ignored while a different activity is in front. A null current activity still
        // lets them through.
        Activity act = ActivityManager.getDefault()
                .getCurAct();
        if (act != null && !(act instanceof WorldAreaDataActivity)) {
            return;
        }
        ItemUnlockEvent.Action action = event.action;
        if (action == ItemUnlockEvent.Action.Refresh) {
            refreshAdapter();
        } else if (action == ItemUnlockEvent.Action.RefreshAndOpen) {
            String key = event.key;
            String moduleId = event.moduleId;
            // An empty key stops the open flow. A Refresh action has already been handled above.
            if (TextUtils.isEmpty(key)) {
                return;
            }

            // Installed and up to date opens the game. Installed but stale fetches game info and
            // shows the update prompt. Not installed starts a download. The same constant 3 is
            // passed to the opener, the update prompt and the download builder.
            boolean isInstalled = WorldGameManager.getInstance().isInstall(key);
            if (isInstalled) {
                boolean isUpToDate = WorldGameManager.getInstance().isUpToDate(key);
                if (isUpToDate) {
                    WorldUtil.openGame(new GameOpenParam(key, moduleId, 3));
                } else {
                    if (gameUpdateLifecycle != null) {
                        WorldDataManager.getInstance().getGameInfoList(key,
                                list -> showGameUpdate(moduleId, list));
                    }
                }
            } else {
                downloadGameByKey(key, moduleId);
            }
        }
    }

    private void downloadGameByKey(String key, String moduleId) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        WorldDataManager.getInstance()
                .getGameInfoList(key, list -> startGameDownload(moduleId, list));
    }

    /**
     * 展示游戏更新
     */
    private boolean showGameUpdate(String moduleId, List<GameAndVideoBean> list) {
        if (list != null && list.size() > 0) {
            GameAndVideoBean game = list.get(0);
            if (gameUpdateLifecycle != null) {
                gameUpdateLifecycle.show(game, moduleId, 3);
            }
        }
        return false;
    }


    /**
     * Downloads the first game in the list, using its classify id as the click position. A null
     * first item or an empty list starts nothing. Returns false in every case.
     */
    private boolean startGameDownload(String moduleId, List<GameAndVideoBean> list) {
        if (list != null && !list.isEmpty()) {
            GameAndVideoBean item = list.get(0);
            if (item == null) {
                return false;
            }
            ResDownInfoParam.Builder builder = new ResDownInfoParam.Builder(item, moduleId, 3);
            builder.setClickPosition(item.getClassifyId());
            builder.setSubPackageUrlCallback(new ResDownUtil.SubPackageUrlCallback() {
                @Override
                public void onStartGetDownUrl(GameAndVideoBean game) {
                    // Inside these callbacks, this is the SubPackageUrlCallback instance, not the
                    // activity, so that object is what the download events receive.
                    PackageDownloadEvents.onPackageDownloadStart(this, game);
                }

                @Override
                public void onTrafficVerifyFail(GameAndVideoBean game, boolean newUser, boolean firstDownload) {
                    PackageDownloadEvents.onPackageDownloadFinish(this, game, newUser, firstDownload);
                }

                @Override
                public void onSuccess(GameAndVideoBean game) {
                    // A successful fetch rebinds the list so the item's state can change.
                    refreshAdapter();
                }

                @Override
                public void onFail(GameAndVideoBean game, String code) {

                }

                @Override
                public void onToDownloadPage(GameAndVideoBean game) {
                    PackageDownloadEvents.onPackageDownloadError(this, game);
                }
            });
            ResDownUtil.startDown(builder.create());
        }
        return false;
    }

    /**
     * Static because it only posts to the bus. Every subscriber to ItemUnlockEvent gets the event,
     * and this activity's handler reacts only when no other activity is in front.
     */
    private static void postRefreshAndOpen(String key, String moduleId) {
        ItemUnlockEvent event = new ItemUnlockEvent(ItemUnlockEvent.Action.RefreshAndOpen);
        event.key = key;
        event.moduleId = moduleId;
        KidsRxBus.post(event);
    }
}
