/*
 * Screen for one content page, showing a strip of classify tabs above a ViewPager with one page
 * per classify item. After the route arguments are injected, the presenter's result arrives in
 * onPageDataSuccess, which sets the title and then converts and hashes the data on a worker
 * thread. Only when the hash changes does it post the list to the main thread, where bindTabs
 * builds or refreshes the tabs, the pager and the backgrounds. Bus events, resume checks and
 * download callbacks all end in refreshAllData, which redraws the inner list of each page holder.
 * In RTL layouts the pager holds the items in reverse, so tab and page indices are mirrored at
 * every crossing.
 */
package com.ralbetec.jalnoren.world.activity.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnoren.app.IPageIdentify;
import com.jalnoren.base.AppGlobal;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.jalnoren.bean.PageBean;
import com.jalnoren.bean.WorldPageFieldDataBean;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameClassifyBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.interfaces.IGameUpdateLifecycle;
import com.jalnoren.gamecore.manager.AdManager;
import com.jalnoren.gamecore.manager.GameDownloadCompletedDeal;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldGameUpdateManager;
import com.jalnoren.gamecore.packagedown.ResDownInfoParam;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.gamecore.utils.GameRewardUtil;
import com.jalnoren.interfaces.IPageStatus;
import com.jalnoren.managers.HomeBgmManager;
import com.jalnoren.managers.PageEngineDataManager;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.KidsColorUtil;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.KidsUIUtil;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.engine.bean.PageData;
import com.ralbetec.jalnoren.baseservice.template.BaseMvpActivity;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.adapter.WorldPageDataTabAdapter;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;
import com.ralbetec.jalnoren.world.util.WorldUtil;
import com.ralbetec.jalnoren.world.view.WorldNoNetTipView;
import com.ralbetec.jalnoren.world.view.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import popup.PopupHelper;
import timber.log.Timber;

/**
 * 页面内容数据界面
 */
@Route(path = "/kids/activity/world_page_data")
public class WorldPageDataActivity extends BaseMvpActivity<WorldPageDataPresenter>
        implements WorldPageDataContract.View, IPageStatus, IPageIdentify.IPageIP {
    /**
     * Filled by route injection from the "pageID" extra. When it is empty after injection,
     * onViewReady finishes the activity.
     */
    @Autowired
    String pageId;
    /**
     * Filled from the "areaID" extra. When it matches a tab's tag id, bindTabs opens that tab
     * instead of the one given by tabIndex.
     */
    @Autowired
    String areaId;
    /**
     * Start tab in tab order (left to right), defaulting to 0. bindTabs mirrors it for the pager
     * in RTL.
     */
    @Autowired
    int tabIndex = 0;
    private ViewGroup rootLayout;
    private ViewGroup headerLayout;
    private ImageView headerBgImage;
    private ImageView backButton;
    private TextView titleView;
    private RecyclerView tabRecyclerView;
    private WorldPageDataTabAdapter tabAdapter;
    private WorldNoNetTipView noNetTipView;
    /**
     * Created on the first bindTabs call with a copy of the items, reversed in RTL. Later binds
     * replace its data.
     */
    private ViewPagerAdapter<WorldClassifyItem> pageAdapter;
    private final WorldPageDataModel model = new WorldPageDataModel();
    private ViewPager viewPager;
    private ImageView contentBgImage;
    /**
     * Hash of the JSON of the model's net data list. Zero means no data has been processed yet, so
     * the first result always counts as a change.
     */
    private long dataHash;
    //全面屏同步
    int notchStart = 0;
    int notchEnd = 0;
    /**
     * Success flag of the last reward video load event. It is null until the first event, so that
     * event always triggers a refresh.
     */
    private Boolean lastVipState = null;
    private boolean isRtl;
    private GameDownloadCompletedDeal downloadCompletedDeal;
    private IGameUpdateLifecycle gameUpdateLifecycle;
    private final PopupHelper pageStatusHelper = new PopupHelper();
    private final HomeBgmManager bgmManager = new HomeBgmManager();
    /**
     * Classify list last bound on the main thread. updateBackground reads it instead of the model.
     */
    private List<WorldClassifyItem> boundItems = Collections.emptyList();

    @Override
    protected WorldPageDataPresenter initPresenter() {
        return new WorldPageDataPresenter();
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.content_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_world_page_data;
    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Must run before the pageId check, because the route fields only get their values here.
        ARouter.getInstance().inject(this);
        if (TextUtils.isEmpty(pageId)) {
            finish();
            return;
        }
        backButton.setOnClickListener(this::onBackClick);
        // Keeps up to 11 pages on each side of the current one, so more page views stay alive
        // while swiping.
        viewPager.setOffscreenPageLimit(11);
        // The result comes back through onPageDataSuccess or onPageDataError.
        presenter.getPageData(pageId);
        bgmManager.setPlayEnable(true);
        bgmManager.play();
        // Download completion handler for this activity. It accepts every download and asks for
        // the start animation. onResume registers it and onPause unregisters it.
        downloadCompletedDeal = new GameDownloadCompletedDeal() {
            @Override
            public String getOwnerActivityName() {
                return WorldPageDataActivity.this.getLocalClassName();
            }

            @Override
            public boolean isAvailable(GameDownloadInfo warpper) {
                return true;
            }

            @Override
            protected boolean needStartAnim() {
                return true;
            }
        };
        downloadCompletedDeal.setStartGameAfterActivityFinish(true);
        // Used by showGameUpdate. The RefreshAndOpen path only asks for game info while this is
        // non-null.
        gameUpdateLifecycle = WorldGameUpdateManager.get().create();
        // The home and reward handlers are registered on the main thread. All three registrations
        // are removed by unregisterAll in onDestroy.
        KidsRxBus.registerMain(this, WorldHomeEvent.class, this::onHomeEvent);
        KidsRxBus.registerMain(this, AdRewardVideoLoadEvent.class, this::onRewardVideoLoad);
        KidsRxBus.register(this, ItemUnlockEvent.class, this::onItemUnlock);
    }

    @Override
    protected void initView() {
        getWindow().setBackgroundDrawable(null);
        // 页面布局
        rootLayout = findViewById(R.id.root_layout);
        headerLayout = findViewById(R.id.header_layout);
        headerBgImage = findViewById(R.id.header_bg_iv);
        contentBgImage = findViewById(R.id.content_bg_iv);
        tabRecyclerView = findViewById(R.id.tab_rv);
        titleView = findViewById(R.id.title_tv);
        backButton = findViewById(R.id.back_iv);
        viewPager = findViewById(R.id.viewPager);
        // 禁用条目动画
        tabRecyclerView.setItemAnimator(null);
        // 判断是否是RTL语言
        isRtl = KidsUIUtil.isRTL(this);
    }

    private void onBackClick(View v) {
        KidsSoundManager.getInstance().playClose();
        finish();
    }

    private void onHomeEvent(WorldHomeEvent event) throws Exception {
        WorldHomeEvent.Action action = event.action;
        // Both refresh actions only redraw the lists already shown. Any other action is ignored.
        if (action == WorldHomeEvent.Action.RefreshData || action == WorldHomeEvent.Action.RefreshRecent) {
            // 刷新数据
            refreshAllData();
        }
    }

    private void onRewardVideoLoad(AdRewardVideoLoadEvent event) throws Exception {
        // For VIP accounts the event is dropped before lastVipState is touched.
        if (AccountPao.isVip()) {
            return;
        }
        // Refreshes only when the success flag changes. For the events true, true, false, the
        // first and third refresh and the second does nothing.
        if (lastVipState == null || lastVipState != event.success) {
            lastVipState = event.success;
            // The temporary lock is switched on whether the load succeeded or not.
            AppGlobal.setEnableTemporaryLock(true);
            refreshAllData();
        }
    }

    private void onItemUnlock(ItemUnlockEvent event) throws Exception {
        final Activity activity = ActivityManager.getDefault().getCurAct();
        // Handles the event only while this activity is in front, or when no current activity is
        // known.
        if (activity != null && !(activity instanceof WorldPageDataActivity)) {
            return;
        }
        ItemUnlockEvent.Action action = event.action;
        if (action == ItemUnlockEvent.Action.Refresh) {
            // 刷新数据
            refreshAllData();
        } else if (action == ItemUnlockEvent.Action.RefreshAndOpen) {
            String key = event.key;
            String moduleId = event.moduleId;
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // Installed and up to date opens the game. Installed but outdated fetches the game
            // info and shows the update dialog. Not installed goes through openGame, which fetches
            // the sub-package and downloads it.
            if (WorldGameManager.getInstance()
                    .isInstall(key)) {//已安装：是最新版本则打开游戏，否则查询游戏信息并显示更新弹窗
                if (WorldGameManager.getInstance().isUpToDate(key)) {
                    WorldUtil.openGame(new GameOpenParam(key, moduleId, 3));
                } else {
                    if (gameUpdateLifecycle != null) {
                        WorldDataManager.getInstance()
                                .getGameInfoList(key, list -> showGameUpdate(moduleId, list));
                    }
                }
            } else {//未安装查询子包并下载
                openGame(key, moduleId);
            }
        }
    }

    private void onTabClick(List<WorldClassifyItem> classifyItems,
                            BaseQuickAdapter adapter,
                            View view,
                            int position) {
        // 播放音效
        KidsSoundManager.getInstance().play(SoundType.OptionClick);
        // 切换页面
        if (isRtl) {
            //RTL时页面顺序与标签相反
            position = Math.max(0, classifyItems.size() - 1 - position);
        }
        viewPager.setCurrentItem(position);
    }

    /**
     * Runs on a worker thread started by onPageDataSuccess. It converts the bean to classify
     * lists, lets the model build its net data list, and compares the JSON hash with the previous
     * one.
     */
    private void processPageData(PageBean bean, boolean isActivityCreate) {
        // 新旧规则转换
        List<GameClassifyBean> list = PageEngineDataManager.getInstance()
                .pageEngineDataConvert(
                        bean,
                        null,
                        isActivityCreate);
        // 处理分类列表
        model.dealClassifyList(list, false, isActivityCreate);
        // 判断数据变更
        boolean dataChange;
        // On the first run dataHash is 0, so the data is taken as changed and the hash is stored.
        // After that, a change is the old hash differing from the new one, and the new hash is
        // always saved.
        if (dataHash == 0) {
            dataChange = true;
            dataHash = KidsGsonUtil.toJson(model.getNetDataList())
                    .hashCode();
        } else {
            dataChange = dataHash != KidsGsonUtil.toJson(model.getNetDataList())
                    .hashCode();
            dataHash = KidsGsonUtil.toJson(model.getNetDataList())
                    .hashCode();
        }

        // 获取全部游戏标识
        String[] gameIdentArray = WorldDataManager.getInstance()
                .getAllGameIdents();

        // Local game data is updated only on calls not made during activity creation, and only
        // when the data changed.
        if (!isActivityCreate && dataChange) {
            // 更新本地数据
            WorldDataManager.getInstance()
                    .updateLocalData(gameIdentArray);
        }
        // A copy is handed to the main thread so that later model updates on this worker do not
        // change the list being bound.
        List<WorldClassifyItem> classifyList = new ArrayList<>(model.getNetDataList());
        if (dataChange) {
            // Unchanged data leaves the tabs, pages and current position as they are.
            KidsThreadUtil.executeMain(() -> showPageContent(classifyList));
        }
    }

    private void showPageContent(List<WorldClassifyItem> classifyItems) {
        // The no-net tip is hidden before the content is shown, so a successful retry removes it.
        hideNoNetTip();
        showContentView();
        bindTabs(classifyItems);
    }

    private void openGame(String key, String moduleId) {
        // An empty key does nothing. Otherwise the game info request ends in startGameDownload.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        //从服务器获取子包信息
        WorldDataManager.getInstance()
                .getGameInfoList(key, list -> startGameDownload(moduleId, list));
    }

    private boolean startGameDownload(String moduleId, List<GameAndVideoBean> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        // Only the first returned bean is downloaded. A null or empty list, or a null first entry,
        // starts nothing.
        GameAndVideoBean gameAndVideoBean = list.get(0);
        if (gameAndVideoBean == null) {
            return false;
        }
        ResDownInfoParam.Builder paramBuilder =
                new ResDownInfoParam.Builder(gameAndVideoBean, moduleId, 3);
        // The bean's classify id is passed on as the click position.
        paramBuilder.setClickPosition(gameAndVideoBean.getClassifyId());
        paramBuilder.setSubPackageUrlCallback(
                new ResDownUtil.SubPackageUrlCallback() {
                    @Override
                    public void onStartGetDownUrl(GameAndVideoBean resBean) {
                    }

                    @Override
                    public void onToDownloadPage(GameAndVideoBean resBean) {
                    }

                    @Override
                    public void onTrafficVerifyFail(GameAndVideoBean info, boolean showRest, boolean showHead) {
                    }

                    @Override
                    public void onFail(GameAndVideoBean info,
                                       String msg) {
                    }

                    @Override
                    public void onSuccess(GameAndVideoBean bean) {
                        // A successful sub-package download only redraws the page lists so that
                        // the item's state updates.
                        refreshAllData();
                    }
                });

        ResDownUtil.startDown(paramBuilder.create());
        return false;
    }

    /**
     * 显示游戏更新弹窗
     *
     * @param moduleId 模块id
     * @param list     请求返回游戏数据
     */
    private boolean showGameUpdate(String moduleId, List<GameAndVideoBean> list) {
        // Only the first entry is shown in the update dialog. A null or empty list shows nothing.
        if (list != null && list.size() > 0) {
            GameAndVideoBean warpper = list.get(0);
            if (gameUpdateLifecycle != null) {
                gameUpdateLifecycle.show(warpper,
                        moduleId,
                        3);
            }
        }
        return false;
    }

    /**
     * 绑定标签列表
     */
    private void bindTabs(List<WorldClassifyItem> classifyItems) {
        // A null list leaves the current tabs and pages untouched.
        if (classifyItems == null) {
            return;
        }
        // Saved before any callback can run, so the updateBackground calls below and in
        // onPageSelected index into this list.
        boundItems = classifyItems;

        // 标签导航
        if (tabAdapter == null) {
            // The first binding creates the layout manager, the adapter and the click listener.
            // Later bindings only swap the data.
            tabRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                    RecyclerView.HORIZONTAL,
                    false));
            tabRecyclerView.setAdapter(tabAdapter = new WorldPageDataTabAdapter(classifyItems));
            tabAdapter.bindToRecyclerView(tabRecyclerView);
            tabAdapter.setOnItemClickListener((adapter, view, position) -> onTabClick(classifyItems,
                    adapter, view,
                    position));
        } else {
            tabAdapter.setNewData(classifyItems);
        }
        // view page
        if (pageAdapter == null) {
            // A copy is reversed so that the tab adapter's list keeps its left-to-right order.
            ArrayList<WorldClassifyItem> items = new ArrayList<>(classifyItems);
            if (isRtl) {
                Collections.reverse(items);
            }
            pageAdapter = new WorldPageDataPagerAdapter(this, items);
            viewPager.setAdapter(pageAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The selected page index is mirrored back to a tab index in RTL, then drives
                    // the tab highlight, the tab strip scroll and the background.
                    try {
                        if (isRtl) {
                            //RTL时页面顺序与标签相反
                            position = Math.max(0, classifyItems.size() - 1 - position);
                        }
                        tabAdapter.setCurrentPosition(position);
                        tabRecyclerView.scrollToPosition(position);
                        updateBackground(position);
                    } catch (Exception e) {
                        // Exceptions are logged and swallowed, so a failed update never breaks
                        // paging.
                        KidsLogUtil.printStackTrace(e);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            ArrayList<WorldClassifyItem> items = new ArrayList<>(classifyItems);
            if (isRtl) {
                Collections.reverse(items);
            }
            pageAdapter.setNewData(items);
        }
        // initTab is a pager index, while tabIndex counts in tab order. In RTL with 5 items,
        // tabIndex 1 gives initTab 3.
        int initTab;
        if (isRtl) {
            initTab = Math.max(0, classifyItems.size() - 1 - tabIndex);
        } else {
            initTab = tabIndex;
        }
        // 跳转至指定区域页面(优先级高于tabIndex)
        if (!TextUtils.isEmpty(areaId)) {
            for (int i = 0; i < classifyItems.size(); i++) {
                ClassifyTagInfo tagInfo = classifyItems.get(i).getTagInfo();
                if (tagInfo != null && TextUtils.equals(areaId, tagInfo.getId())) {
                    initTab = isRtl ? Math.max(0, classifyItems.size() - 1 - i) : i;
                    break;
                }
            }
        }
        // 初始化，更新背景
        int initIndex = isRtl ? Math.max(0, classifyItems.size() - 1 - initTab) : initTab;
        updateBackground(initIndex);
        tabAdapter.setCurrentPosition(initIndex);
        viewPager.setCurrentItem(initTab);
    }

    /**
     * 更新背景
     *
     * @param index 标签索引
     */
    private void updateBackground(int index) {
        // Reads the last bound list, so the index must be in tab order. An out-of-range index,
        // including any index into an empty list, is ignored.
        List<WorldClassifyItem> classifyItems = boundItems;
        if (index < 0 || index >= classifyItems.size()) {
            return;
        }
        WorldClassifyItem classifyItem = classifyItems.get(index);
        ClassifyTagInfo classifyTagInfo = classifyItem.getTagInfo();
        // A screen ratio below 1.6 selects the pad header image and the pad default drawable.
        boolean isPad =
                KidsUIUtil.getPhoneConf().getRatio() < 1.6F;
        String headBgImageUrl = null;
        String bigBgImageUrl = null;
        if (classifyTagInfo != null) {
            headBgImageUrl = isPad ? classifyTagInfo.getHeadBgImagePadUrl() :
                    classifyTagInfo.getHeadBgImageUrl();
            bigBgImageUrl = classifyTagInfo.getBigBgImageUrl();
        }

        // 更新头部背景
        // 原始背景
        int originBgRes = isPad ? R.drawable.world_bg_page_header_pad :
                R.drawable.world_bg_page_header;
        // Loads the tag's header URL, or the built-in header drawable when no URL is set. The
        // bitmap target lets setImageMatrix fit the view to the bitmap's size before the image is
        // set.
        Glide.with(headerBgImage)
                .asBitmap()
                .load(TextUtils.isEmpty(headBgImageUrl) ? originBgRes : headBgImageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        BitmapUtil.setImageMatrix(headerBgImage,
                                resource.getWidth(),
                                resource.getHeight(),
                                5);
                        headerBgImage.setImageBitmap(resource);
                    }
                });

        // 更新内容背景
        if (TextUtils.isEmpty(bigBgImageUrl)) {
            // Without a big background URL, the old image is cleared and a solid color is shown
            // instead. The tag's color is used unless it is 0 or there is no tag.
            contentBgImage.setImageDrawable(null);
            // 背景颜色
            int bigBgColor = -1377281;
            if (classifyTagInfo != null && classifyTagInfo.getBigBgColor() != 0) {
                bigBgColor = classifyTagInfo.getBigBgColor();
            }
            contentBgImage.setBackgroundColor(bigBgColor);
        } else {
            KidsGlideImageLoader.get()
                    .loadImage(contentBgImage, bigBgImageUrl);
        }
    }

    /**
     * 刷新所有子页面列表
     */
    private void refreshAllData() {
        // Only tells each page's inner list adapter to redraw. It does not fetch page data again.
        // Pages without a holder, list or adapter are skipped.
        Timber.tag("PageData")
                .d("refreshAllData");
        if (this.pageAdapter != null && this.pageAdapter.getCount() > 0) {
            for (int i = 0; i < this.pageAdapter.getCount(); i++) {
                BaseViewHolder holder = this.pageAdapter.getViewHolder(i);
                if (holder == null) continue;
                RecyclerView recyclerView = holder.getView(R.id.rv);
                if (recyclerView == null) continue;
                RecyclerView.Adapter retAdapter = recyclerView.getAdapter();
                if (retAdapter == null) continue;
                retAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 页面回到前台时检查待下载的游戏是否已解锁
     */
    private void checkWaitToDownload() {
        // Reads the game saved for download after unlocking. When that game is now rewarded, the
        // saved info is cleared first, so the event is posted only once.
        final String downKey = WorldGameManager.getInstance()
                .getWaitToDownloadKey();
        final String moduleId = WorldGameManager.getInstance()
                .getWaitToDownloadModuleId();
        // 已解锁则发送解锁并打开的事件
        if (GameRewardUtil.isReward(downKey)) {
            WorldGameManager.getInstance()
                    .clearWaitToDownloadInfo();
            // After 100 ms a RefreshAndOpen event is posted, which onItemUnlock handles by opening
            // or downloading the game.
            KidsThreadUtil.executeMainDelay(() -> {
                postUnlockEvent(downKey, moduleId);
            }, 100);
        }
    }

    private static void postUnlockEvent(String gameKey, String moduleId) {
        ItemUnlockEvent unlockEvent = new ItemUnlockEvent(ItemUnlockEvent.Action.RefreshAndOpen);
        unlockEvent.key = gameKey;
        unlockEvent.moduleId = moduleId;
        KidsRxBus.post(unlockEvent);
    }

    /**
     * 显示无网络提示布局
     */
    private void showNoNetTip() {
        // The tip view is created and added to the root layout only once. Clicking it retries the
        // page data request through onRetryClick.
        if (noNetTipView == null) {
            noNetTipView = new WorldNoNetTipView(this);
            noNetTipView.setCloseVisible(false);
            noNetTipView.setOnClickListener(this::onRetryClick);
            rootLayout.addView(noNetTipView);
        }
        noNetTipView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏无网络提示布局
     */
    private void hideNoNetTip() {
        if (noNetTipView != null) {
            noNetTipView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all three bus handlers registered in onViewReady.
        KidsRxBus.unregisterAll(this);
    }

    @Override
    protected void onNotchUpdate(int top, int right, int bottom, int left) {
        super.onNotchUpdate(top, right, bottom, left);
        headerLayout.setPaddingRelative(top, right, bottom, left);
        //同步通知下载完成处理的生命周期
        if (downloadCompletedDeal != null && downloadCompletedDeal.getLifecycle() != null) {
            downloadCompletedDeal.getLifecycle()
                    .onNotchUpdate(top, right, bottom, left);
        }

        //全面屏同步
        notchStart = top;
        notchEnd = bottom;
        if (pageAdapter != null && pageAdapter.getCount() > 0) {
            for (int i = 0; i < pageAdapter.getCount(); i++) {
                BaseViewHolder holder = pageAdapter.getViewHolder(i);
                if (holder == null) continue;
                RecyclerView recyclerView = holder.getView(R.id.rv);
                if (recyclerView == null) continue;
                recyclerView.setPaddingRelative(top, recyclerView.getPaddingTop(),
                        bottom, recyclerView.getPaddingBottom());
            }
        }
    }

    /**
     * 数据获取异常
     *
     * @param msg 异常信息
     */
    @Override
    public void onPageDataError(String msg) {
        // Shows the content area and puts the no-net tip with retry over it.
        showContentView();
        showNoNetTip();
    }

    /**
     * 数据获取成功
     *
     * @param bean            {@link PageBean}
     * @param isActivityCreate 是否创建界面调用
     */
    @Override
    public void onPageDataSuccess(PageBean bean, boolean isActivityCreate) {
        // 布局数据
        PageData pageData = bean.getPageData();
        // The title is set only when page data is present. The title color is applied only when it
        // parses to a non-zero value.
        if (pageData != null) {
            // 标题名称
            titleView.setText(pageData.getPageName());
        }
        WorldPageFieldDataBean fieldData = bean.getFieldData();
        if (fieldData != null) {
            // 标题颜色
            int titleColor = KidsColorUtil.parseColor(fieldData.getTitleColor());
            if (titleColor != 0) {
                titleView.setTextColor(titleColor);
            }
        }
        // Conversion and hashing run off the main thread. processPageData posts the UI update back
        // to it.
        KidsThreadUtil.executeMore(() -> processPageData(bean, isActivityCreate),
                "WorldPageDataActivity#onPageDataSuccess");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The background music is disabled while paused, and onResume turns it back on.
        bgmManager.setPlayEnable(false);
        downloadCompletedDeal.unRegisterGameDownload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bgmManager.setPlayEnable(true);
        bgmManager.play();
        // Calls pauseSilentDownloadAsync on every resume.
        WorldGameManager.getInstance()
                .pauseSilentDownloadAsync();
        if (downloadCompletedDeal != null) {
            downloadCompletedDeal.registerGameDownload();
        }
        // Picks up games unlocked while this screen was in the background.
        checkWaitToDownload();
        hidePageLoadingView();
        // The flag is cleared first, so the interstitial is tried only once per return from a
        // game, and only when one is loaded.
        if (WorldUtil.isGameStarted()) {
            WorldUtil.setGameStarted(false);
            WorldUtil.startGameApplication();
            if (AdBasePao.Companion.isInterstitialLoaded()) {
                KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "[插屏] >> 页面——从游戏返回后，展示插屏");
                AdManager.showInterstitial("子包",
                        AppGlobal.getString("GLOBAL_GAME_CUR_ID", ""));
            }
        }
        // The reward lock is checked 1 s after resuming.
        UIUtil.postTaskDelay(this::checkRewardLock, 1000);
    }

    @Override
    public void showLoadingView() {
        hideNoNetTip();
        loadService.showCallback(PageDataLoadingCallBack.class);
    }

    @Override
    public void showPageLoadingView(String message) {
        pageStatusHelper.setMessage(message);
        pageStatusHelper.show(this);
    }

    @Override
    public void hidePageLoadingView() {
        pageStatusHelper.dismiss();
    }

    /**
     * Keeps the temporary lock flag equal to whether a reward video is loaded. It refreshes the
     * lists only when the flag actually flips, and does nothing once the activity is finishing.
     */
    private void checkRewardLock() {
        if (isFinishing()) {
            return;
        }
        if (AdBasePao.Companion.isRewordVideoLoaded()) {
            if (!AppGlobal.isEnableTemporaryLock()) {
                AppGlobal.setEnableTemporaryLock(true);
                refreshAllData();
            }
        } else {
            if (AppGlobal.isEnableTemporaryLock()) {
                AppGlobal.setEnableTemporaryLock(false);
                refreshAllData();
            }
        }
    }

    private void onRetryClick(View v) {
        // Asks for page data again only when the network is connected. Otherwise it shows the
        // no-net toast and plays the failure sound.
        if (KidsNetUtil.isConnect()) {
            presenter.getPageData(pageId);
        } else {
            ToastUtil.showToastLong(BBModuleManager.getContext()
                    .getString(R.string.bb_no_net));
            KidsSoundManager.getInstance()
                    .play(this, SoundType.DownloadFail);
        }
    }

    /**
     * 向后滚动
     */
    final void scrollToNext() {
        // The index is read now, and the move happens 100 ms later. Example: from page 2 it calls
        // setCurrentItem(3, true).
        int index = viewPager.getCurrentItem();
        if (index >= pageAdapter.getCount()) {
            return;
        }
        KidsThreadUtil.executeMainDelay(() -> scrollToPage(index), 100);
    }

    private void scrollToPage(int index) {
        viewPager.setCurrentItem(index + 1, true);
    }

    /**
     * 向前滚动
     */
    final void scrollToPrevious() {
        int index = viewPager.getCurrentItem();
        // On the first page there is nothing before it, so the call returns without moving.
        if (index == 0) {
            return;
        }
        KidsThreadUtil.executeMainDelay(() -> scrollToPageBack(index), 100);
    }

    private void scrollToPageBack(int index) {
        viewPager.setCurrentItem(index - 1, true);
    }
}
