/*
 * Shows a world index page: a horizontal list of content sections with a matching tab strip and
 * title, drawn over a background taken from the page data. The presenter fetches the page by
 * pageId. onPageDataSuccess parses it, on the calling thread for cached data and on a worker
 * thread otherwise, and skips rendering when the parsed list hashes the same as last time.
 * Otherwise renderPage is posted to the main thread, where it caches the data and binds both
 * adapters. Scrolling the content selects the tab covering the first fully visible item, and tab
 * clicks suspend that sync until scrolling stops. Bus events for unlocks, reward-video loading and
 * purchases redraw the list or open, update or download a game.
 */
package com.ralbetec.jalnoren.world.activity.index;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnoren.analytics.point.aiolos.AiolosCommonPoint;
import com.jalnoren.app.IPageIdentify;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.bean.PageBean;
import com.jalnoren.bean.WorldPageFieldDataBean;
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
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.KidsColorUtil;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.KidsUIUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AdRewardVideoLoadEvent;
import com.jalnoren.utils.rxbus.event.GooglePayPurchaseResultEvent;
import com.jalnoren.utils.rxbus.event.ItemUnlockEvent;
import com.jalnoren.utils.rxbus.event.WorldHomeEvent;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.jalnoren.plugin.base.widgets.StrokeTextView;
import com.jalnoren.widgets.pagestatus.PageDataLoadingCallBack;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.baseservice.template.BaseMvpActivity;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.activity.page.WorldPageDataModel;
import com.ralbetec.jalnoren.world.adapter.WorldIndexAdapter;
import com.ralbetec.jalnoren.world.adapter.WorldIndexTabAdapter;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;
import com.ralbetec.jalnoren.world.util.WorldUtil;
import com.ralbetec.jalnoren.world.view.WorldNoNetTipView;
import com.ralbetec.jalnoren.world.view.home.HomeFloatBackView;
import com.ralbetec.jalnoren.world.view.home.HomeVipMenu;
import com.ralbetec.jalnoren.world.view.home.scroller.StartSmoothScroller;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import popup.PopupHelper;

@Route(path = "/kids/activity/world_index")
public class WorldIndexActivity extends BaseMvpActivity<WorldIndexPresenter> implements WorldIndexContract.View, IPageStatus, IPageIdentify.IPageIndex {
    private ViewGroup rootLayout;
    private ViewGroup headerLayout;
    private ViewGroup titleLayout;
    private ImageView contentBgImage;
    private RecyclerView tabRecyclerView;
    private StrokeTextView titleText;
    /**
     * Filled by ARouter.inject in onViewReady from the "pageID" extra. An empty value finishes the
     * activity before any request is made.
     */
    @Autowired
    String pageId;
    /**
     * Comes from the "areaID" extra. When it is set, bindClassifyList scrolls to that area and
     * selects its category tab instead of using tabIndex.
     */
    @Autowired
    String areaId;
    /**
     * Starts as the "tabIndex" extra and then tracks the selected tab, because selectTab writes it
     * on every call.
     */
    @Autowired
    int tabIndex = 0;
    /**
     * The tab selected at bind time, mirrored for RTL. finish compares it with tabIndex to tell
     * whether the user moved to another tab.
     */
    private int initialTabIndex = 0;
    private ImageView backButton;
    private RecyclerView contentRecyclerView;
    private HomeFloatBackView floatBackView;
    private HomeVipMenu vipMenu;
    //分类列表数据模型
    private final WorldPageDataModel pageDataModel = new WorldPageDataModel();
    //分类列表
    private WorldIndexTabAdapter tabAdapter;
    //独立分类列表
    private WorldIndexAdapter contentAdapter;
    //无网弹窗
    private WorldNoNetTipView noNetTipView;
    //奖励视频锁加载状态
    private Boolean lastRewardVideoLoaded = null;
    //存放接口返回的数据hash值，用于判断有没有数据更新了
    private long lastDataHash;
    //从gameManager传递的下载完成数据检测
    private GameDownloadCompletedDeal downloadCompletedDeal;
    //更新游戏
    private IGameUpdateLifecycle gameUpdateLifecycle;
    //弹窗管理类
    private final PopupHelper pageStatusHelper = new PopupHelper();

    /**
     * 点击返回键
     */
    private void onBackClick(View v) {
        // The close sound plays before finish, and the analytics click is recorded after finish,
        // which may already have posted the current area to the home page.
        KidsSoundManager.getInstance().playClose();
        finish();
        AiolosCommonPoint.indexClick("返回首页");
    }

    /**
     * HomeEvent监听
     */
    private void onWorldHomeEvent(WorldHomeEvent event) throws Exception {
        // Only the two refresh actions react. They rebind the adapter's current items and do not
        // reload page data.
        if (event.action == WorldHomeEvent.Action.RefreshData || event.action == WorldHomeEvent.Action.RefreshRecent) {
            refreshAdapter();
        }
    }

    /**
     * 奖励视频懒加载监听
     */
    private void onAdRewardVideoLoad(AdRewardVideoLoadEvent event) throws Exception {
        // VIP users skip reward-video handling entirely, so the temporary lock flag is left
        // untouched for them.
        if (AccountPao.isVip()) {
            return;
        }
        //过滤重复刷新
        if (lastRewardVideoLoaded == null || lastRewardVideoLoaded != event.success) {
            // A null lastRewardVideoLoaded means no event has been seen yet, so the first event
            // always refreshes. After that, only a change in the result refreshes: true then true
            // is ignored, while true then false refreshes.
            lastRewardVideoLoaded = event.success;
            AppGlobal.setEnableTemporaryLock(true);
            refreshAdapter();
        }
    }

    /**
     * 展示游戏更新UI
     */
    private boolean showGameInfo(String moduleId, List<GameAndVideoBean> list) {
        // Called back by WorldDataManager.getGameInfoList. Only the first entry goes to the update
        // UI, and a null or empty list does nothing.
        if (list != null && list.size() > 0) {
            GameAndVideoBean gameVideoData = list.get(0);
            if (gameUpdateLifecycle != null) {
                gameUpdateLifecycle.show(gameVideoData, moduleId, 3);
            }
        }
        return false;
    }

    /**
     * 解锁监听
     */
    private void onItemUnlock(ItemUnlockEvent event) throws Exception {
        // The event is acted on only when this page is the current activity, or when
        // ActivityManager reports no current activity.
        Activity curAct = ActivityManager.getDefault().getCurAct();
        if (curAct != null && !(curAct instanceof WorldIndexActivity)) {
            return;
        }
        if (event.action == ItemUnlockEvent.Action.Refresh) {
            //解锁成功时只需刷新页面
            refreshAdapter();
        } else if (event.action == ItemUnlockEvent.Action.RefreshAndOpen) {
            //解锁成功时打开具体的Item
            String itemKey = event.key;
            String moduleId = event.moduleId;
            if (TextUtils.isEmpty(itemKey)) {
                return;
            }
            // If the game is installed and up to date, it opens. If it is installed but outdated,
            // its info is fetched and the update UI is shown. If it is not installed, a download
            // is started.
            boolean isInstall = WorldGameManager.getInstance().isInstall(itemKey);
            if (isInstall) {
                if (WorldGameManager.getInstance().isUpToDate(itemKey)) {
                    //已经下载
                    WorldUtil.openGame(new GameOpenParam(itemKey, moduleId, 3));
                } else {
                    //去更新
                    if (gameUpdateLifecycle != null) {
                        // The info fetch is asynchronous, and showGameInfo receives the list
                        // together with the moduleId captured from the event.
                        WorldDataManager.getInstance().getGameInfoList(itemKey, items -> showGameInfo(moduleId, items));
                    }
                }
            } else {
                //没有安装
                requestGameDownload(itemKey, moduleId);
            }
        }
    }

    /**
     * 滚动到指定位置
     */
    private void smoothScrollToPosition(int position) {
        // The deceleration time is fixed at 300 ms whatever the distance, so the final approach
        // always animates in the same short time.
        RecyclerView.SmoothScroller smoothScroller = new StartSmoothScroller(WorldIndexActivity.this) {

            @Override
            protected int calculateTimeForDeceleration(int dx) {
                return 300;
            }
        };
        smoothScroller.setTargetPosition(position);
        contentRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    /**
     * 点击分类tab
     */
    private void onTabItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Turned off so that scroll callbacks during this programmatic scroll do not reselect
        // tabs. onScrollStateChanged turns it back on once scrolling goes idle.
        syncTabOnScroll = false;
        selectTab(position);
        WorldIndexTabAdapter.Item item = tabAdapter.getItem(position);
        // startIndex is the content position where this tab's section begins. The instant jump
        // brings the list there, and the posted smooth scroll runs after that layout pass.
        int scrollPosition = item.startIndex;
        contentRecyclerView.scrollToPosition(scrollPosition);
        //再平滑滚动一次
        contentRecyclerView.post(() -> smoothScrollToPosition(scrollPosition));
        //打点 >> 分页
        AiolosCommonPoint.indexClick("分页");
    }

    /**
     * 点击悬浮按钮
     */
    private void onFloatBackClick(View v) {
        // Repeated fast taps are dropped so the sound and scroll do not fire twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        KidsSoundManager.getInstance().play(SoundType.RocketClick);
        // Jumps to the first section without animation, hides the button and selects the first tab
        // to match.
        contentRecyclerView.scrollToPosition(0);
        floatBackView.hide();
        selectTab(0);
        AiolosCommonPoint.indexClick("小火箭");
    }

    /**
     * 发送刷新并打开的事件
     */
    private static void postRefreshAndOpenEvent(String itemKey, String moduleId) {
        // Posts the same event that onItemUnlock handles, so a pending reward item is opened,
        // updated or downloaded through that path.
        ItemUnlockEvent event = new ItemUnlockEvent(ItemUnlockEvent.Action.RefreshAndOpen);
        event.key = itemKey;
        event.moduleId = moduleId;
        KidsRxBus.post(event);
    }

    /**
     * 检查等待下载
     */
    private void checkWaitToDownload() {
        // The pending key and module id are read from WorldGameManager on every resume. Only
        // reward items are handled, and the entry is cleared before the delayed event is posted so
        // the next resume does not post it again.
        String itemKey = WorldGameManager.getInstance().getWaitToDownloadKey();
        String moduleId = WorldGameManager.getInstance().getWaitToDownloadModuleId();
        if (GameRewardUtil.isReward(itemKey)) {
            //清除入口
            WorldGameManager.getInstance().clearWaitToDownloadInfo();
            //向主线程发事件，稍微延时一下
            KidsThreadUtil.executeMainDelay(() -> postRefreshAndOpenEvent(itemKey, moduleId), 100);
        }
    }

    /**
     * 渲染UI
     */
    private void renderPage(PageBean pageBean, List<WorldClassifyItem> list) {
        String bgImg = null;
        // Fallback background color. It is used when there is no field data and is passed as the
        // default to KidsColorUtil.parseColor.
        int bgColor = -11037185;
        WorldPageFieldDataBean pageFieldData = pageBean.getFieldData();
        if (pageFieldData != null) {
            bgImg = pageFieldData.getBgImg();
            String bgColorStr = pageFieldData.getBgColor();
            bgColor = KidsColorUtil.parseColor(bgColorStr, -11037185);
        }
        // With no image URL, the image view is cleared and only the color shows. With a URL, Glide
        // loads the image and the color is not applied.
        if (TextUtils.isEmpty(bgImg)) {
            contentBgImage.setImageDrawable(null);
            contentBgImage.setBackgroundColor(bgColor);
        } else {
            KidsGlideImageLoader.get().loadImage(contentBgImage, bgImg);
        }

        //拉取数据成功
        //缓存数据
        WorldIndexPresenter.setCache(pageBean, list);
        // Runs on the main thread through onLoadData. It hides any no-network tip, swaps the
        // loading state for the content and binds the sections.
        hideNoNetTip();
        showContentView();
        bindClassifyList(list);
    }

    /**
     * 处理数据模型
     */
    private void handlePageData(PageBean pageBean, boolean isCache) {
        //解析数据
        pageDataModel.dealClassifyList(PageEngineDataManager.getInstance().pageEngineDataConvert(pageBean, null, isCache), false, isCache);
        // A zero lastDataHash means nothing has been hashed yet, so the first call always counts
        // as changed. A real hash of 0 makes the next call count as changed too. For example,
        // hashes 51 then 51 mark the second call unchanged, and nothing is rendered for it.
        boolean dataChanged = true;
        if (lastDataHash == 0) {
            //初始值
            lastDataHash = KidsGsonUtil.toJson(pageDataModel.getNetDataList()).hashCode();
        } else {
            int hashCode = KidsGsonUtil.toJson(pageDataModel.getNetDataList()).hashCode();
            dataChanged = lastDataHash != hashCode;
            lastDataHash = hashCode;
        }
        String[] ids = WorldDataManager.getInstance().getAllGameIdents();
        // Local game data is updated only for network data that differs from the previous result.
        // Cached data never triggers the update.
        if (!isCache) {
            if (dataChanged) {
                WorldDataManager.getInstance().updateLocalData(ids);
            }
        }
        // A copy is handed to rendering, so the adapters receive a list separate from the model's
        // own list object.
        List<WorldClassifyItem> datas = new ArrayList(pageDataModel.getNetDataList());
        if (dataChanged) {
            onLoadData(pageBean, datas);
        }
    }

    /**
     * Runs one second after each resume. It keeps AppGlobal's temporary-lock flag equal to whether
     * a reward video is loaded, and redraws the list only when the flag actually changes.
     */
    private void checkRewardVideoLock() {
        if (isFinishing()) {
            return;
        }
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

    /**
     * 点击重试按钮
     */
    private void onRetryClick(View v) {
        // With a connection the page is requested again. Without one, a toast and a failure sound
        // are the only feedback, and the tip stays visible.
        if (KidsNetUtil.isConnect()) {
            presenter.getPageData(pageId);
        } else {
            ToastUtil.showToastLong(BBModuleManager.getContext().getString(R.string.bb_no_net));
            KidsSoundManager.getInstance().play(this, SoundType.DownloadFail);
        }
    }

    /**
     * 绑定分类模块数据
     */
    private void bindClassifyList(List<WorldClassifyItem> list) {
        // A null list leaves the current content and tabs as they are.
        if (list == null) {
            return;
        }
        List<WorldClassifyItem> items = new ArrayList<>(list);
        // In RTL layouts both adapters get the same reversed copy, and the caller's list keeps its
        // order.
        if (isRtl) {
            Collections.reverse(items);
        }
        contentAdapter.setDataList(items, false);
        tabAdapter.setDataList(items);
        initialTabIndex = tabIndex;
        if (isRtl) {
            // The requested tab is mirrored. With 5 sections and tabIndex 1, initialTabIndex
            // becomes 5 - 1 - 1 = 3.
            initialTabIndex = list.size() - 1 - tabIndex;
        }
        // areaId takes precedence over tabIndex. The content scrolls to that area's start and its
        // category tab is selected, but if either lookup returns null, no tab is selected here.
        if (!TextUtils.isEmpty(areaId)) {
            WorldIndexTabAdapter.Item item = tabAdapter.getItemByAreaID(areaId);
            if (item != null) {
                WorldIndexTabAdapter.Item cateItem = tabAdapter.getCateItem(item);
                if (cateItem != null) {
                    contentRecyclerView.scrollToPosition(item.startIndex);
                    initialTabIndex = tabAdapter.getData().indexOf(cateItem);
                    selectTab(initialTabIndex);
                }
            }
        } else {
            // Tab 0 is not selected explicitly here, so selectTab and the title update are skipped
            // for it.
            if (initialTabIndex > 0) {
                selectTab(initialTabIndex);
            }
        }
        // Posted so that the rocket button check reads the first visible position after the new
        // items are laid out.
        contentRecyclerView.post(() -> updateFloatBackVisibility());
    }

    /**
     * Holds the title's current line mode, so the size settings are applied only when a title
     * switches between one and two lines.
     */
    int titleMaxLines = 1;

    /**
     * 选中分类Tab
     */
    private void selectTab(int index) {
        // A negative index keeps the current tab instead of selecting a position outside the list.
        if (index < 0) {
            index = tabIndex;
        }
        tabIndex = index;
        tabAdapter.setCurrentPosition(tabIndex);
        WorldIndexTabAdapter.Item item = tabAdapter.getItem(tabIndex);
        if (item != null && !TextUtils.isEmpty(item.title)) {
            titleLayout.setVisibility(View.VISIBLE);
            // Titles over 28 characters use two lines, 600 scaled px wide with 34 scaled px text.
            // Shorter titles use one line, 1200 wide with 66. For example, at scale 1.5 the long
            // layout is 900 px wide with 51 px text.
            if (item.title.length() > 28) {
                if (titleMaxLines != 2) {
                    titleMaxLines = 2;
                    titleText.setMaxLines(2);
                    titleText.setMaxWidth((int) (600 * AutoLayoutScale.getScale()));
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34 * AutoLayoutScale.getScale());
                }
            } else {
                if (titleMaxLines != 1) {
                    titleMaxLines = 1;
                    titleText.setMaxLines(1);
                    titleText.setMaxWidth((int) (1200 * AutoLayoutScale.getScale()));
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 66 * AutoLayoutScale.getScale());
                }
            }
            titleText.setStrokeText(item.title);
        } else {
            // INVISIBLE keeps the title's space in the header, so the layout does not shift when a
            // tab has no title.
            titleLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void hideNoNetTip() {
        if (noNetTipView != null) {
            noNetTipView.setVisibility(View.GONE);
        }
    }

    private void updateFloatBackVisibility() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) contentRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int position = layoutManager.findFirstVisibleItemPosition();
        // The rocket button appears once the first visible item is at position 5 or later, and is
        // hidden at positions 0 to 4.
        if (position > 4) {
            floatBackView.show();
        } else {
            floatBackView.hide();
        }
    }

    private void showNoNetTip() {
        // The tip is created on first use and added to rootLayout once, and later calls only show
        // it again. A click anywhere on it triggers a retry.
        if (noNetTipView == null) {
            noNetTipView = new WorldNoNetTipView(this);
            noNetTipView.setCloseVisible(false);
            noNetTipView.setOnClickListener(this::onRetryClick);
            rootLayout.addView(noNetTipView);
        }
        noNetTipView.setVisibility(View.VISIBLE);
    }

    /**
     * 开始下载游戏
     */
    private boolean startDownload(String moduleId, List<GameAndVideoBean> list) {
        // Only the first entry is downloaded, and a null or empty list, or a null first entry,
        // starts nothing.
        if (list == null || list.isEmpty()) {
            return false;
        }
        GameAndVideoBean bean = list.get(0);
        if (bean == null) {
            return false;
        }
        // The moduleId and the value 3 match what the open and update paths in onItemUnlock pass.
        ResDownInfoParam.Builder downInfoBuilder = new ResDownInfoParam.Builder(bean, moduleId, 3);
        downInfoBuilder.setClickPosition(bean.getClassifyId());
        downInfoBuilder.setSubPackageUrlCallback(new ResDownUtil.SubPackageUrlCallback() {
            @Override
            public void onStartGetDownUrl(GameAndVideoBean bean) {
                PackageDownloadEvents.onPackageDownloadStart(this, bean);
            }

            @Override
            public void onSuccess(GameAndVideoBean bean) {
                // Only a successful URL fetch redraws the list here, and failures are not handled
                // on this page.
                refreshAdapter();
            }

            @Override
            public void onFail(GameAndVideoBean bean, String msg) {
            }

            @Override
            public void onTrafficVerifyFail(GameAndVideoBean bean, boolean flag, boolean isNeedShare) {
                PackageDownloadEvents.onPackageDownloadFinish(this, bean, flag, isNeedShare);
            }

            @Override
            public void onToDownloadPage(GameAndVideoBean bean) {
                PackageDownloadEvents.onPackageDownloadError(this, bean);
            }
        });
        ResDownInfoParam downInfo = downInfoBuilder.create();
        ResDownUtil.startDown(downInfo);
        return false;
    }

    /**
     * 请求下载游戏
     */
    private void requestGameDownload(String itemKey, String moduleId) {
        if (TextUtils.isEmpty(itemKey)) {
            return;
        }
        // The game info is fetched asynchronously and then passed to startDownload with the given
        // moduleId. An empty key does nothing.
        WorldDataManager.getInstance().getGameInfoList(itemKey, list -> startDownload(moduleId, list));
    }

    /**
     * While this is false, scroll callbacks leave the selected tab alone. A tab click sets it to
     * false, and the scroll going idle sets it back to true.
     */
    private boolean syncTabOnScroll = true;

    /**
     * 同步Scroll和tab的状态
     */
    private void syncTabWithScroll() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) contentRecyclerView.getLayoutManager();
        // The first fully visible item decides the tab: getTabIndexByItemIndex maps the item
        // position to a tab, and selectTab runs only when that tab differs from the current one.
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        int index = tabAdapter.getTabIndexByItemIndex(position);
        if (tabIndex != index) {
            selectTab(index);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // After finishing, the home page is sent the areaID of the current tab, but only when it
        // differs from the tab selected at bind time and that tab exists.
        if (initialTabIndex != tabIndex && tabAdapter.getItem(tabIndex) != null) {
            KidsRxBus.post(KidsEvent.HOME_AREA_POSITION, tabAdapter.getItem(tabIndex).areaID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_world_index;
    }

    @Override
    protected WorldIndexPresenter initPresenter() {
        return new WorldIndexPresenter();
    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.content_layout;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Injection must come first, because it fills pageId, areaId and tabIndex, which the check
        // and the request below read.
        ARouter.getInstance().inject(this);
        if (TextUtils.isEmpty(pageId)) {
            finish();
            return;
        }
        backButton.setOnClickListener(this::onBackClick);
        presenter.getPageData(pageId);
        bgmManager.setPlayEnable(true);
        bgmManager.play();
        (downloadCompletedDeal = new GameDownloadCompletedDeal() {
            // The completion handler reports this activity's class name, accepts every finished
            // download and asks for a start animation. setStartGameAfterActivityFinish(true) is
            // applied to it through the chained call.
            @Override
            public String getOwnerActivityName() {
                return WorldIndexActivity.this.getLocalClassName();
            }

            @Override
            public boolean isAvailable(GameDownloadInfo gameDownloadInfo) {
                //默认通过
                return true;
            }

            @Override
            protected boolean needStartAnim() {
                return true;
            }
        }).setStartGameAfterActivityFinish(true);
        gameUpdateLifecycle = WorldGameUpdateManager.get().create();
        KidsRxBus.registerMain(this, WorldHomeEvent.class, this::onWorldHomeEvent);
        KidsRxBus.registerMain(this, AdRewardVideoLoadEvent.class, this::onAdRewardVideoLoad);
        // ItemUnlockEvent is subscribed with register rather than registerMain, unlike the other
        // three events. All four subscriptions are removed in onDestroy.
        KidsRxBus.register(this, ItemUnlockEvent.class, this::onItemUnlock);
        KidsRxBus.registerMain(this, GooglePayPurchaseResultEvent.class, this::onGooglePayResult);
    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.root_layout);
        headerLayout = findViewById(R.id.header_layout);
        titleLayout = findViewById(R.id.title_layout);
        contentBgImage = findViewById(R.id.content_bg_iv);
        tabRecyclerView = findViewById(R.id.tab_rv);
        titleText = findViewById(R.id.title_tv);
        backButton = findViewById(R.id.back_iv);
        contentRecyclerView = findViewById(R.id.rv);
        floatBackView = findViewById(R.id.float_back_view);
        vipMenu = findViewById(R.id.vipMenu);


        // The content's top margin is 56.13% of the height left over above a scaled 668. For
        // example, a height of 1080 at scale 1 gives an offset of 412 and a margin of 231.
        float offset = KidsUIUtil.getHorizontalScreenHeight() - 668 * AutoLayoutScale.getScale();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentRecyclerView.getLayoutParams();
        lp.topMargin = (int) (offset * 0.5613f);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        contentRecyclerView.setAdapter(contentAdapter = new WorldIndexAdapter());
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            long lastScrollTime;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The tab is synced before the state checks, so it is updated on every state
                // change while sync is enabled.
                if (syncTabOnScroll) {
                    syncTabWithScroll();
                }
                // When scrolling stops, the rocket button is re-evaluated and tab sync is turned
                // back on after a tab click.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateFloatBackVisibility();
                    syncTabOnScroll = true;
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The rocket button hides as soon as the user starts dragging and comes back
                    // only when scrolling stops.
                    floatBackView.hide();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!syncTabOnScroll) {
                    return;
                }
                // Syncing is throttled to scroll steps whose dx is a multiple of 3 and that come
                // more than 100 ms after the last sync. For example, dx 6 passes if enough time
                // has gone by, while dx 7 is skipped.
                if (dx % 3 == 0 && (System.currentTimeMillis() - lastScrollTime) > 100) {
                    lastScrollTime = System.currentTimeMillis();
                    syncTabWithScroll();
                }
            }
        });
        // With no item animator, tab highlight changes redraw without change animations.
        tabRecyclerView.setItemAnimator(null);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabRecyclerView.setAdapter(tabAdapter = new WorldIndexTabAdapter(tabRecyclerView));
        // isRtl decides whether bindClassifyList reverses the sections and mirrors the tab index.
        isRtl = KidsUIUtil.isRTL(this);
        tabAdapter.setOnItemClickListener(this::onTabItemClick);
        floatBackView.setOnClickListener(this::onFloatBackClick);
    }

    /**
     * 内购结果
     */
    private void onGooglePayResult(GooglePayPurchaseResultEvent event) throws Exception {
        // The VIP menu is refreshed on every purchase result, whatever the outcome.
        vipMenu.refreshVip();
    }

    private boolean isRtl;

    /**
     * 刷新数据
     */
    private void refreshAdapter() {
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KidsRxBus.unregisterAll(this);
    }

    @Override
    protected void onNotchUpdate(int left, int top, int right, int bottom) {
        super.onNotchUpdate(left, top, right, bottom);
        // The header's padding follows the display cutout insets, and the same insets are passed
        // on to the download-completion lifecycle when one exists.
        headerLayout.setPaddingRelative(left, top, right, bottom);
        if (downloadCompletedDeal != null) {
            if (downloadCompletedDeal.getLifecycle() != null) {
                downloadCompletedDeal.getLifecycle().onNotchUpdate(left, top, right, bottom);
            }
        }
    }

    @Override
    public void onPageDataError(String s) {
        showContentView();
        showNoNetTip();
    }

    @Override
    public void onPageDataSuccess(PageBean pageBean, boolean isCache) {
        // Cached data is handled on the calling thread, while network data goes to a worker thread
        // where the parsing and JSON hashing in handlePageData run. Either way, rendering reaches
        // the main thread through onLoadData.
        Runnable r = () -> {
            handlePageData(pageBean, isCache);
        };
        if (isCache) {
            r.run();
        } else {
            KidsThreadUtil.executeMore(r, "WorldIndexActivity#onPageDataSuccess");
        }
    }

    private final HomeBgmManager bgmManager = new HomeBgmManager();

    @Override
    protected void onPause() {
        super.onPause();
        // Background music stops and the download-completion listener is unregistered while the
        // page is paused. onResume re-enables both.
        bgmManager.setPlayEnable(false);
        downloadCompletedDeal.unRegisterGameDownload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bgmManager.setPlayEnable(true);
        bgmManager.play();
        // Silent downloads are paused while this page is in the foreground.
        WorldGameManager.getInstance().pauseSilentDownloadAsync();
        if (downloadCompletedDeal != null) {
            downloadCompletedDeal.registerGameDownload();
        }
        // A reward item left waiting for download is picked up on each resume.
        checkWaitToDownload();
        hidePageLoadingView();

        //从游戏返回后，有缓存插屏时展示插屏
        if (WorldUtil.isGameStarted()) {
            WorldUtil.setGameStarted(false);
            WorldUtil.startGameApplication();
            if (AdBasePao.Companion.isInterstitialLoaded()) {
                KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "[插屏] >> 页面——从游戏返回后，展示插屏");
                AdManager.showInterstitial("子包", AppGlobal.getString("GLOBAL_GAME_CUR_ID", ""));
            }
        }
        // The reward-video lock check runs one second after resume rather than immediately.
        UIUtil.postTaskDelay(this::checkRewardVideoLock, 1000);
    }

    @Override
    public void showLoadingView() {
        // The no-network tip is hidden first so it does not stay over the loading state.
        hideNoNetTip();
        loadService.showCallback(PageDataLoadingCallBack.class);
    }

    @Override
    public void showPageLoadingView(String message) {
        // The popup takes the message before it is shown.
        pageStatusHelper.setMessage(message);
        pageStatusHelper.show(this);
    }

    @Override
    public void hidePageLoadingView() {
        pageStatusHelper.dismiss();
    }

    @Override
    public void onLoadData(PageBean pageBean, List<WorldClassifyItem> list) {
        // Rendering touches views, so it is posted to the main thread, since handlePageData can
        // call this from a worker thread.
        KidsThreadUtil.executeMain(() -> renderPage(pageBean, list));
    }
}
