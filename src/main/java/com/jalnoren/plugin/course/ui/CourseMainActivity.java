/*
 * Hosts a course screen that shows category tabs in a horizontal list above a ViewPager2 of course
 * pages, with a cross-faded background for the selected category. The activity reads its intent
 * extras in initData, wires LiveData observers from CourseMainViewModel in initListener, builds
 * the tab list and pager in initView, and asks the view model to load in load. Loaded groups
 * rebuild the tabs and pages, selection changes swap tab icons and background, and load states
 * drive a loading popup and a no-network view. On resume it handles returns from a game, pending
 * reward downloads and unlock refreshes, with unlock work flowing through ItemUnlockEvent on the
 * bus back into onItemUnlockEvent.
 */
package com.jalnoren.plugin.course.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jalnoren.analytics.point.course.AioCoursePoint;
import com.jalnoren.app.IPageIdentify;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.interfaces.IGameUpdateLifecycle;
import com.jalnoren.gamecore.manager.CourseManager;
import com.jalnoren.gamecore.manager.GameDownloadCompletedDeal;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldGameUpdateManager;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.gamecore.utils.GameRewardUtil;
import com.jalnoren.interfaces.IPageStatus;
import com.jalnoren.plugin.course.R;
import com.jalnoren.plugin.course.adapter.CourseFragmentPagerAdapter;
import com.jalnoren.plugin.course.core.CourseModel;
import com.jalnoren.plugin.course.model.CourseMainViewModel;
import com.jalnoren.plugin.course.model.CourseGroup;
import com.jalnoren.plugin.course.view.CourseNoNetTipsView;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.ItemUnlockEvent;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.world.util.WorldUtil;

import autolayout.AutoLayoutUtil;
import popup.PopupHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseMainActivity extends BaseAppActivity implements IPageStatus, IPageIdentify.IPageCourse {
    public static final String EXTRA_COURSE_ID = "courseId";
    public static final String EXTRA_CLASSIFY_INDEX = "extras_classify_index";
    public static final String EXTRA_ITEM_INDEX = "extras_item_index";


    private CourseMainViewModel viewModel;
    private FrameLayout rootLayout;
    private ImageView bgImg1;
    private ImageView backView;
    private RecyclerView tabRecyclerView;
    private ViewPager2 viewPager;
    private BaseAdapter<CourseGroup> tabAdapter;
    private final List<Fragment> fragments = new ArrayList<>();
    private CourseFragmentPagerAdapter pagerAdapter;
    private boolean bgToggle;
    private ImageView bgImg2;
    /**
     * Starts at -1 so the first selected index reported by the view model always counts as a
     * change and draws the tab icons and background.
     */
    private int currentTabIndex = -1;
    private String courseId;
    private int classifyIndex;
    private int itemIndex;
    private final PopupHelper loadingHelper = new PopupHelper();
    private CourseNoNetTipsView noNetTipsView;

    private IGameUpdateLifecycle gameUpdateLifecycle;

    private ResDownUtil.SubPackageUrlCallback subPackageUrlCallback;
    private GameDownloadCompletedDeal downloadCompletedDeal;
    /**
     * Cleared in onPause and set in onResume; the delayed refreshIfResumed and updateRewardLock
     * check it so unlock work is skipped while the page is not in front.
     */
    private boolean isResumed = false;
    /**
     * Lets onResume skip hiding the loading popup on the first resume, when the initial load may
     * still be showing it.
     */
    private boolean isFirstResume = true;
    private final Map<String, Boolean> flagMap = new HashMap<>();

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_course_main, null);
    }

    @Override
    protected void initData() {
        // Created before anything else so onItemUnlockEvent can show the update prompt for
        // installed but outdated games.
        gameUpdateLifecycle = WorldGameUpdateManager.get().create();
        Intent intent = getIntent();
        courseId = intent.getStringExtra(EXTRA_COURSE_ID);
        // Both index extras default to -1 when absent, which is also what startCourse passes.
        classifyIndex = intent.getIntExtra(EXTRA_CLASSIFY_INDEX, -1);
        itemIndex = intent.getIntExtra(EXTRA_ITEM_INDEX, -1);
        // Scoped to this activity's ViewModelStore, so the same view model instance is returned
        // for this activity's store.
        viewModel = new ViewModelProvider(
                getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())
        ).get(CourseMainViewModel.class);
        viewModel.lastKeyword = courseId;

        // Built only once; it names this activity as the owner, asks for the start animation and
        // accepts every download, and it is registered in onResume and unregistered in onPause.
        if (downloadCompletedDeal == null) {
            downloadCompletedDeal = new GameDownloadCompletedDeal() {
                @Override
                public String getOwnerActivityName() {
                    return CourseMainActivity.this.getLocalClassName();
                }

                @Override
                public boolean needStartAnim() {
                    return true;
                }

                @Override
                public boolean isAvailable(GameDownloadInfo gameDownloadInfo) {
                    return true;
                }
            };
        }

        // Subscribes to unlock events; unregisterAll in onDestroy removes this subscription.
        KidsRxBus.register(this, ItemUnlockEvent.class, this::onItemUnlockEvent);
        LogUtil.error("CourseMainActivity", "courseId = " + courseId);
    }

    /**
     * A Refresh event only redraws lock state; a RefreshAndOpen event with a non-empty key opens
     * the game if it is installed and current, shows the update prompt if it is installed but
     * outdated, or starts a download and rechecks the reward lock if it is not installed. An empty
     * key does nothing.
     */
    private void onItemUnlockEvent(ItemUnlockEvent item) throws Exception {
        if (item.action == ItemUnlockEvent.Action.Refresh) {
            refreshUnlock();
        } else if (item.action == ItemUnlockEvent.Action.RefreshAndOpen) {
            String key = item.key;
            String gameId = item.moduleId;
            LogUtil.error("Test666", "=========checkUnLock============101=============");
            if (!TextUtils.isEmpty(key)) {
                if (WorldGameManager.getInstance().isInstall(key)) {
                    LogUtil.error("Test666", "=========checkUnLock============102=============");
                    if (WorldGameManager.getInstance().isUpToDate(key)) {
                        // The 6 passed here is the same source value used for the download below.
                        WorldUtil.openGame(new GameOpenParam(key, gameId, 6));
                    } else if (gameUpdateLifecycle != null) {
                        gameUpdateLifecycle.show(WorldDataManager.getInstance().getGameInfo(key), gameId,
                                                 1
                        );
                    }
                } else {
                    ResDownUtil.startDown(key, gameId, 6);
                    updateRewardLock();
                }
            }
        }
    }

    @Override
    protected void initListener() {
        backView.setOnClickListener(this::onBackClicked);
        // Closing the no-network view leaves the page like the back button, while retry reloads by
        // course id alone, without the classify and item indexes that load passes.
        noNetTipsView.setCallback(new CourseNoNetTipsView.Callback() {
            @Override
            public void onClose() {
                AiolosSingleThread.viewActivating("课程_" + courseId + "_页面", "返回键");
                finish();
            }

            @Override
            public void onRetry() {
                viewModel.loadCourse(courseId);
            }
        });
        // Every screen change is driven by these view model LiveData fields, so the view model
        // must be created in initData before this runs.
        viewModel.groups.observe(this, this::onCoursesLoaded);
        viewModel.selectedIndex.observe(this, this::onTabIndexChanged);
        viewModel.scrollTarget.observe(this, this::onSelectPage);
        viewModel.loadState.observe(this, this::onPageStateChanged);
    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.father_layout);
        bgImg1 = findViewById(R.id.iv_bg1);
        bgImg2 = findViewById(R.id.iv_bg2);
        backView = findViewById(R.id.iv_back);
        tabRecyclerView = findViewById(R.id.rv_tab);
        viewPager = findViewById(R.id.tab_vp);
        noNetTipsView = findViewById(R.id.no_net_tip_view);
        // Tabs and pager adapters must exist before the groups observer fires, since
        // onCoursesLoaded writes into both.
        setupTabs();
        setupViewPager();
    }

    @Override
    protected void load() {
        // Passes the intent's course id and the two indexes, which may be -1, to the view model;
        // onResume calls this again after a background refresh.
        viewModel.loadCourseData(courseId, classifyIndex, itemIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background; the page background comes from the two image views handled
        // by updateBackground.
        getWindow().setBackgroundDrawable(null);
        AioCoursePoint.pageShow(courseId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared course singletons tied to this page, then drops bus subscriptions
        // and any showing toast.
        CourseManager.getInstance().release();
        CourseModel.getInstance().destroy();
        KidsRxBus.unregisterAll(this);
        ToastUtil.cancelToast();
    }

    @Override
    protected void onNotchUpdate(int left, int top, int right, int bottom) {
        // The back button is shifted right by the left inset plus 60 auto-layout units; a left
        // inset of 80 gives a start margin of 80 plus that unit size.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)backView.getLayoutParams();
        layoutParams.setMarginStart((int)(left + AutoLayoutUtil.getUnitSize(60)));
        backView.setLayoutParams(layoutParams);

        noNetTipsView.setPaddingRelative(left, top, right, bottom);
        // The download lifecycle may not exist yet, so insets are forwarded only when it does.
        if (downloadCompletedDeal != null && downloadCompletedDeal.getLifecycle() != null) {
            downloadCompletedDeal.getLifecycle().onNotchUpdate(left, top, right, bottom);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        CourseManager.getInstance().pause();
        // Pairs with registerGameDownload in onResume so download callbacks reach this page only
        // while it is in front.
        downloadCompletedDeal.unRegisterGameDownload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstResume) {
            hidePageLoadingView();
        }
        isFirstResume = false;
        isResumed = true;
        // Set on every resume and consumed by checkWaitingDownload, which either clears it for a
        // reward unlock or uses it to signal the view model once.
        mPendingTabFresh = true;
        AiolosSingleThread.viewActivating("课程_" + courseId + "_页面");
        // True when this page is coming back from a launched game; the current page is flagged to
        // refresh, local data is refreshed and the game application is restarted.
        if (WorldUtil.isGameStarted()) {
            ViewPager2 viewPager2 = CourseMainActivity.this.viewPager;
            if (viewPager2 != null) {
                final int currentItem = viewPager2.getCurrentItem();
                // Any index from 0 to size-1 gets the refresh flag, the single cached page too.
                if (fragments != null && currentItem >= 0 && currentItem < fragments.size()) {
                    final Fragment fragment = fragments.get(currentItem);
                    if (fragment != null) {
                        // The page's own arguments keep its position beside the flag.
                        final Bundle bundle = fragment.requireArguments();
                        bundle.putBoolean("IS_REFRESH_KEY", true);
                        fragment.setArguments(bundle);
                    }
                }
            }
            WorldDataManager.getInstance().postRefreshLocalData();
            WorldUtil.startGameApplication();
        }
        // Reset after the check so the next resume that does not follow a game skips this block.
        WorldUtil.setGameStarted(false);
        checkWaitingDownload();
        CourseManager.getInstance().play();
        downloadCompletedDeal.registerGameDownload();

        // The global flag is cleared before reloading so only one resume acts on it.
        if (AppGlobal.needRefreshData) {
            LogUtil.error("ProcessController", "课程页面 从后台回到前台刷新数据");
            AppGlobal.needRefreshData = false;
            WorldDataManager.getInstance().updateServerData();
            load();
        }

        WorldGameManager.getInstance().pauseSilentDownload();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    private void setupTabs() {
        // Each tab shows the selected icon when its layout position equals the view model's
        // selected index and the normal icon otherwise; onTabIndexChanged rebinds all tabs so the
        // icons swap.
        tabAdapter = new BaseAdapter<CourseGroup>(R.layout.item_course_tab, null) {
            @Override
            protected void convert(BaseViewHolder helper, CourseGroup item, int position) {
                if (item == null) return;
                final ClassifyTagInfo tagInfo = item.getTagInfo();
                if (tagInfo == null) return;
                ImageView tabImg = (ImageView) helper.getView(R.id.iv_course_tab);
                String iconUrl = viewModel.selectedIndex.getValue() == helper.getLayoutPosition()
                        ? tagInfo.getIcon_Selected()
                        : tagInfo.getIcon_Normal();
                ImageLoaderManager.getInstance().loadImage(tabImg, iconUrl,
                                                           new ImageLoadConfig.Builder()
                                                                   .setPlaceHolderResId(R.drawable.icon_default_course_tab)
                                                                   .setErrorResId(R.drawable.icon_default_course_tab)
                                                                   .build(), new ImageLoaderListener() {
                            @Override
                            public void onError() {
                                // The load result is stored on the tag so onTabClicked can report
                                // it again later.
                                tagInfo.isImageLoaded = false;
                                AiolosSingleThread.recordCourseMenuLoadResult(
                                        tagInfo.getId(),
                                        tagInfo.isImageLoaded
                                );
                            }

                            @Override
                            public void onSuccess() {
                                tagInfo.isImageLoaded = true;
                                AiolosSingleThread.recordCourseMenuLoadResult(
                                        tagInfo.getId(),
                                        tagInfo.isImageLoaded
                                );
                            }
                        });
            }
        };
        tabAdapter.setItemDataClickListner(
                (BaseAdapter.OnRecyclerViewItemDataClickListener<CourseGroup>)this::onTabClicked
        );
        // Tabs scroll horizontally in one row.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tabRecyclerView.setLayoutManager(mLinearLayoutManager);
        tabRecyclerView.setAdapter(tabAdapter);
    }

    private void setupViewPager() {
        // The adapter gets the same fragments list that onCoursesLoaded clears and refills.
        pagerAdapter = new CourseFragmentPagerAdapter(
                getSupportFragmentManager(),
                getLifecycle(),
                fragments
        );
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Swipes write the selection back to the view model, which reaches
                // onTabIndexChanged through the observer, so tabs and background follow the pager.
                viewModel.selectedIndex.setValue(position);
            }
        });
    }

    /**
     * If the game waiting to download is a reward item, the pending tab refresh is dropped and a
     * RefreshAndOpen event is posted after 100 ms, which onItemUnlockEvent handles; otherwise the
     * view model is signalled once and the reward lock is rechecked after 1000 ms if the page is
     * still resumed. The wait info is cleared on both paths.
     */
    private void checkWaitingDownload() {
        String waitToDownloadKey = WorldGameManager.getInstance().getWaitToDownloadKey();
        String waitToDownloadgId = WorldGameManager.getInstance().getWaitToDownloadModuleId();

        if (GameRewardUtil.isReward(waitToDownloadKey)) {
            mPendingTabFresh = false;
            WorldGameManager.getInstance().clearWaitToDownloadInfo();
            LogUtil.error("Test666", "=========checkUnLock============1=============");
            KidsThreadUtil.executeMainDelay(() -> postUnlockRefresh(waitToDownloadKey,waitToDownloadgId), 100);
        } else {
            WorldGameManager.getInstance().clearWaitToDownloadInfo();
            if (mPendingTabFresh) {
                mPendingTabFresh = false;
                this.viewModel.signalLoadFinished();
            }
            KidsThreadUtil.executeMainDelay(() -> refreshIfResumed(), 1000);
        }

    }

    private void onTabClicked(CourseGroup item, int position) {
        // Rejects -1 and any negative position before sound or analytics run.
        if (position <= -1) return;
        KidsSoundManager.getInstance().playTabSound(this, position);
        if (item != null) {
            if (item.getTagInfo() != null && !TextUtils.isEmpty(item.getTagInfo().getId())) {
                AiolosSingleThread.viewActivating("课程_" + courseId + "_页面", "点击分类_" + item.getTagInfo().getId());
            }
        }
        // Tabs whose tag has no content still select normally but show a coming-soon toast.
        if (item != null && item.getTagInfo() != null && !item.getTagInfo().hasContent) {
            ToastUtil.showToastShort(R.string.comming_soon);
        }

        viewModel.selectedIndex.setValue(position);
        // From cache there is only one page, so the pager is not moved and only the selected index
        // changes.
        if (!viewModel.fromCache) {
            viewPager.setCurrentItem(position, true);
        }
        viewModel.isLoading.setValue(true);
        if (item != null && item.getTagInfo() != null) {
            AiolosSingleThread.recordCourseMenuLoadResult(
                    item.getTagInfo().getId(),
                    item.getTagInfo().isImageLoaded
            );
        }

    }

    private void onTabIndexChanged(Integer index) {
        // Redraws all tab items and the background only when the index actually changes; repeating
        // the same index only rewrites currentTabIndex.
        if (currentTabIndex != index) {
            tabAdapter.notifyItemRangeChanged(0, tabAdapter.getItemCount());
            updateBackground();
        }
        currentTabIndex = index;
    }

    private void onSelectPage(Pair pair) {
        if (pair == null) return;
        // The pair's first value is the target page index; a null pair is ignored.
        viewPager.setCurrentItem((int)pair.first);
    }

    private void onPageStateChanged(Integer state) {
        // Hidden first so any state other than loading leaves no popup behind.
        hidePageLoadingView();
        if (state == CourseMainViewModel.STATE_LOADING) {
            showPageLoadingView("");
            noNetTipsView.hide();
        } else if (state == CourseMainViewModel.STATE_FAILED) {
            noNetTipsView.showNoData();
        } else if (state == CourseMainViewModel.STATE_NO_NETWORK) {
            noNetTipsView.showNoNetTips();
        } else {
            noNetTipsView.hide();
        }
    }

    /**
     * Rebuilds the pages each time groups arrive: one pageless fragment when data comes from
     * cache, otherwise one positioned fragment per group, for example three groups give pages at
     * 0, 1 and 2. A null list leaves no pages.
     */
    private void onCoursesLoaded(List<CourseGroup> groups) {
        tabAdapter.setData(groups);
        fragments.clear();
        if (viewModel.fromCache) {
            fragments.add(CourseMainFragment.newInstance());
        } else {
            if (groups != null) {
                for (int i = 0; i < groups.size(); i++) {
                    fragments.add(CourseMainFragment.newInstanceWithPosition(i));
                }
            }
        }
        pagerAdapter.setData(fragments);
        // Redraws the background for the current selection.
        updateBackground();
    }

    private void onBackClicked(View view) {
        AiolosSingleThread.viewActivating("课程_" + courseId + "_页面", "返回键");
        finish();
    }

    // Alternates between the two background views so the new one fades in over the old one.
    private void updateBackground() {
        // bgToggle false targets bgImg1 and true targets bgImg2; the default drawable is used when
        // there is no group, tag or background URL, or when the image never loaded and there is no
        // connection.
        CourseGroup group = viewModel.getSelectedGroup();
        if (group == null || group.getTagInfo() == null || TextUtils.isEmpty(group.getTagInfo().getBgUrl())) {
            if (bgToggle) {
                bgImg2.setImageResource(R.drawable.bg_courser_main);
                fadeInBackground(rootLayout, bgImg2);
            } else {
                bgImg1.setImageResource(R.drawable.bg_courser_main);
                fadeInBackground(rootLayout, bgImg1);
            }
        } else if (bgToggle) {
            if (!group.getTagInfo().isImageBgLoaded && !KidsNetUtil.isConnect()) {
                bgImg2.setImageResource(R.drawable.bg_courser_main);
                fadeInBackground(rootLayout, bgImg2);
            } else {
                ImageLoaderManager.getInstance().loadImage(bgImg2, group.getTagInfo().getBgUrl(),
                                                           new ImageLoadConfig.Builder()
                                                                   .setCrossFade(true)
                                                                   .build(), new ImageLoaderListener() {
                            @Override
                            public void onError() {
                                // A failed load leaves the view without the fade, yet bgToggle
                                // still flips below, so the next call targets the other view.
                                group.getTagInfo().isImageBgLoaded = false;
                            }

                            @Override
                            public void onSuccess() {
                                group.getTagInfo().isImageBgLoaded = true;
                                fadeInBackground(rootLayout, bgImg2);
                            }
                        });
            }

        } else {
            if (!group.getTagInfo().isImageBgLoaded && !KidsNetUtil.isConnect()) {
                bgImg1.setImageResource(R.drawable.bg_courser_main);
                fadeInBackground(rootLayout, bgImg1);
            } else {
                ImageLoaderManager.getInstance().loadImage(bgImg1, group.getTagInfo().getBgUrl(),
                                                           new ImageLoadConfig.Builder()
                                                                   .setCrossFade(true)
                                                                   .build(), new ImageLoaderListener() {
                            @Override
                            public void onError() {
                                group.getTagInfo().isImageBgLoaded = false;
                            }

                            @Override
                            public void onSuccess() {
                                group.getTagInfo().isImageBgLoaded = true;
                                fadeInBackground(rootLayout, bgImg1);
                            }
                        });
            }
        }
        // Flipped on every call; starting from false, the first call draws into bgImg1 and the
        // second into bgImg2.
        bgToggle = !bgToggle;
    }

    private void fadeInBackground(FrameLayout layout, ImageView img) {
        // Fades the image from transparent to opaque over 1000 ms while bringing it above the
        // other background view.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        img.startAnimation(alphaAnimation);
        layout.bringChildToFront(img);
        // Reapplies the same layout params so the FrameLayout lays out again after the child order
        // change.
        layout.updateViewLayout(img, img.getLayoutParams());
    }

    private void refreshIfResumed() {
        // Runs from a 1000 ms delay, so it checks that the page is still resumed before touching
        // the lock.
        if (!this.isResumed) return;
        this.updateRewardLock();
    }

    /**
     * Set in onResume and cleared by checkWaitingDownload on whichever path it takes.
     */
    boolean mPendingTabFresh = false;

    /**
     * Posts the event back onto the bus so the open or download work runs through
     * onItemUnlockEvent.
     */
    private static void postUnlockRefresh(String key, String gameId) {
        ItemUnlockEvent event = new ItemUnlockEvent(ItemUnlockEvent.Action.RefreshAndOpen);
        event.key = key;
        event.moduleId = gameId;
        KidsRxBus.post(event);
    }

    /**
     * Holds whether a reward video was loaded on the latest check; it is cleared again once the
     * temporary lock is enabled or by refreshUnlock.
     */
    boolean rewardLockActive = false;

    /**
     * Without a loaded reward video the temporary lock is turned off and nothing else happens.
     * With one, the lock is enabled and the view model signalled only if it is not already on, the
     * page is resumed and the user is not VIP.
     */
    private void updateRewardLock() {
        if (!AdBasePao.Companion.isRewordVideoLoaded()) {
            rewardLockActive = false;
            AppGlobal.setEnableTemporaryLock(false);

        } else {
            rewardLockActive = true;
        }

        if (!rewardLockActive) return;
        if (AppGlobal.isEnableTemporaryLock()) return;

        if (!isResumed) return;
        if (AccountPao.isVip()) return;
        rewardLockActive = false;
        AppGlobal.setEnableTemporaryLock(true);
        if (viewModel != null) {
            viewModel.signalLoadFinished();
        }
    }


    /**
     * Always signals the view model, and turns the temporary lock off only when no reward video is
     * loaded.
     */
    private void refreshUnlock() {
        if (this.viewModel == null) return;
        rewardLockActive = false;
        if (!AdBasePao.Companion.isRewordVideoLoaded()) {
            AppGlobal.setEnableTemporaryLock(false);
        }
        this.viewModel.signalLoadFinished();
    }

    @Override
    public void showPageLoadingView(String msg) {
        // The loading state passes an empty message.
        loadingHelper.setMessage(msg);
        loadingHelper.show(this);
    }

    @Override
    public void hidePageLoadingView() {
        loadingHelper.dismiss();
    }


    /**
     * Opens the course with no classify or item index, both sent as -1.
     */
    public static void startCourse(Context context, String courseId) {
        launch(context, courseId, -1, -1);
    }

    public static void launch(Context context, String courseId, int classifyIndex, int itemIndex) {
        Intent intent = new Intent(context, CourseMainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this page from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_CLASSIFY_INDEX, classifyIndex);
        intent.putExtra(EXTRA_ITEM_INDEX, itemIndex);
        context.startActivity(intent);
    }
}
