/*
 * Shows a page of recently played games and recently watched videos as one horizontal list, with a
 * row of category tabs above it and an edit mode for picking items to delete. load() builds the
 * game and video groups from local records, feeds the tab and item adapters, restores the saved
 * category position and rebuilds a per-album video cache size table. In edit mode, selections live
 * in a map keyed by getItemKey; refreshEditorSelection copies that map into each item's check
 * flag, fills in sizes through getGameSize and redraws the bottom bar. Bus events trigger reloads,
 * adapter refreshes or game opening. onResume and onPause handle pending downloads, background
 * music, the download listener and an interstitial after returning from a game.
 */
package com.ralbetec.jalnoren.world.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.IPageIdentify;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.base.BaseFullScreenDialog;
import com.jalnoren.bean.VideoCacheBean;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameClassifyBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.interfaces.IGameUpdateLifecycle;
import com.jalnoren.gamecore.manager.AdManager;
import com.jalnoren.gamecore.manager.CourseManager;
import com.jalnoren.gamecore.manager.GameDownloadCompletedDeal;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldGameUpdateManager;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.gamecore.utils.GameRewardUtil;
import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.jalnoren.interfaces.AnimatorListener;
import com.jalnoren.interfaces.IPageStatus;
import com.jalnoren.managers.HomeBgmManager;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.plugins.pao.VideoOlPao;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.ItemUnlockEvent;
import com.jalnoren.utils.rxbus.event.WorldHomeEvent;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.adapter.WorldRecentlyItemRecycleAdapter;
import com.ralbetec.jalnoren.world.adapter.WorldRecentlyTabRecycleAdapter;
import com.ralbetec.jalnoren.world.dialog.RecentlyCleanDialog;
import com.ralbetec.jalnoren.world.impl.WorldLocalImpl;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;
import com.ralbetec.jalnoren.world.util.WorldUtil;
import com.taldavex.magina.autolayout.AutoLayoutScale;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jonathanfinerty.once.Once;

import popup.PopupHelper;

/**
 * description：世界地图-最近玩二级页面
 */
public class WorldRecentlyActivity extends BaseAppActivity implements IPageStatus, IPageIdentify.IPageRecent {


    /**
     * The notch insets from the previous onNotchUpdate call, so applyNotchPadding can swap the old
     * inset for the new one instead of stacking them.
     */
    private int notchLeft = 0;
    private int notchRight = 0;

    /**
     * In edit mode this title bar slides up out of view while the two editor bars slide in from
     * the top and bottom edges; setEditMode reverses this on exit.
     */
    private AutoRelativeLayout topLayout;
    private AutoRelativeLayout editorTopLayout;
    private AutoRelativeLayout editorBottomLayout;
    /**
     * tab分类索引
     */
    private RecyclerView tabRecyclerView;
    /**
     * 主内容区域
     */
    private RecyclerView mainRecyclerView;

    /**
     * Created once in initData; onGameInfoLoaded uses it to show the update dialog for an
     * installed game that is not up to date.
     */
    private IGameUpdateLifecycle gameUpdateLifecycle;

    /**
     * The tab adapter holds one entry per category; the item adapter holds the classify groups
     * built in load() and exposes the flat BaseGameInfo list that selection code walks.
     */
    private WorldRecentlyTabRecycleAdapter tabAdapter;
    private WorldRecentlyItemRecycleAdapter itemAdapter;
    private ImageView closeButton;
    private ImageView editorIcon;
    private ImageView editorDeleteIcon;
    private ImageView editorSelectStatusIcon;
    private LinearLayout editorCloseButton;
    private LinearLayout editorSelectButton;
    private LinearLayout editorDeleteButton;
    private TextView editorSelectStatusText;
    private TextView editorSelectInfoText;

    /**
     * 移动偏移
     */
    private float topLayoutOffset;
    /**
     * Slide distance for both editor bars, set in initData as the layout scale times 138;
     * listOffset is the scale times 64 and is how far the list moves up in edit mode.
     */
    private float editorLayoutOffset;
    private float listOffset;

    /**
     * 允许动画，首次进入生效
     */
    private boolean animEnabled = true;
    /**
     * 保存视频的大小
     */
    private final Map<String, Long> videoSizeMap = new ConcurrentHashMap<>();

    /**
     * 选中数据
     */
    private final Map<String, Long> selectedItems = new ConcurrentHashMap<>();

    /**
     * 条目数量
     */
    private int totalItemCount;

    /**
     * 删除对话框
     */
    private RecentlyCleanDialog cleanDialog;

    /*下载完成处理*/
    private GameDownloadCompletedDeal downloadCompletedDeal;

    /**
     * 是否延迟执行了
     */
    private boolean refreshScheduled = false;
    /**
     * 检测音频
     */
    private final Runnable audioCheckTask = () -> playRecentAudio();
    /**
     * 加载提示语
     */
    private final PopupHelper pageLoadingHelper = new PopupHelper();

    /**
     * One shared music manager: this page pauses it in onPause, enables and plays it in onResume,
     * and releases it in onDestroy.
     */
    private final HomeBgmManager bgmManager = HomeBgmManager.getInstance();


    /**
     * Runs as the callback of getGameInfoList. Only the first list element is used, cast to
     * GameAndVideoBean, and passed with the module id to the update dialog. A null or empty list
     * does nothing. The result is false on every path.
     */
    private boolean onGameInfoLoaded(String id, List gameInfoList) {
        if (gameInfoList != null && gameInfoList.size() > 0) {
            GameAndVideoBean bean = (GameAndVideoBean) gameInfoList.get(0);
            if (gameUpdateLifecycle != null) {
                //显示更新弹框
                gameUpdateLifecycle.show(bean, id, 0);
            }
        }
        return false;
    }

    /**
     * 设置界面状态
     *
     * @param edit 是否时编辑状态
     */
    private void setEditMode(boolean edit) {

        //事件通知子布局
        KidsRxBus.post(KidsEvent.ITEM_EDIT_MODE, edit);

        // Every start and end value defaults to 0, and each branch overwrites only the values that
        // differ. Entering edit mode gives: title 0 to -topLayoutOffset, top editor bar
        // -editorLayoutOffset to 0, bottom editor bar +editorLayoutOffset to 0, list 0 to
        // -listOffset. Leaving edit mode swaps each pair.
        float destHeadTrans = 0;
        float srcHeadTrans = 0;
        float destEditorTop = 0;
        float srcEditorTop = 0;
        float destEditorBottom = 0;
        float srcEditorBottom = 0;
        float destListTrans = 0;
        float srcListTrans = 0;
        //透明度
        float alphaHide = 1.0f;
        // Both branches below replace these values: the editor bars fade 0.7 to 1 on entry and 1
        // to 0.7 on exit.
        float alphaShow = 0.7f;

        if (edit) {

            //透明度 0.7 --> 1
            //标题 0 --> 上移
            //编辑栏 移入
            //中间列表 0 --> 上移

            alphaHide = 0.7f;
            alphaShow = 1.0f;

            // The title moves up by its full offset while the top editor bar starts the same kind
            // of distance above its resting place, so one bar appears to push the other away.
            destHeadTrans = -topLayoutOffset;
            srcEditorTop = -editorLayoutOffset;
            destEditorTop = 0;
            srcEditorBottom = editorLayoutOffset;
            destEditorBottom = 0;

            destListTrans = -listOffset;

        } else {

            //透明度 1 --> 0.7
            //标题 上移 --> 0
            //编辑栏 移出
            //中间列表 上移 --> 0

            alphaHide = 1.0f;
            alphaShow = 0.7f;

            srcHeadTrans = -topLayoutOffset;
            destHeadTrans = 0;

            srcEditorTop = 0;
            destEditorTop = -editorLayoutOffset;
            srcEditorBottom = 0;
            destEditorBottom = editorLayoutOffset;

            srcListTrans = -listOffset;
            destListTrans = 0;

        }

        //设置可见  进入过程显示
        editorTopLayout.setVisibility(View.VISIBLE);
        // Both bars are made visible in either direction so the exit slide can be seen; they are
        // hidden again only when the exit animation ends.
        editorBottomLayout.setVisibility(View.VISIBLE);

        // The title slide runs for 150 ms and the editor and list slides for 250 ms. The two alpha
        // animators get no duration, so they use the ObjectAnimator default.
        ObjectAnimator animatorHeadTrans = ObjectAnimator.ofFloat(topLayout, "translationY", srcHeadTrans, destHeadTrans);
        animatorHeadTrans.setDuration(150);
        ObjectAnimator animatorEditorTopHide = ObjectAnimator.ofFloat(editorTopLayout, "alpha", alphaHide, alphaShow);
        ObjectAnimator animatorEditorTopShow = ObjectAnimator.ofFloat(editorTopLayout, "translationY", srcEditorTop, destEditorTop);
        animatorEditorTopShow.setDuration(250);
        ObjectAnimator animatorEditorBottomHide = ObjectAnimator.ofFloat(editorBottomLayout, "alpha", alphaHide, alphaShow);
        ObjectAnimator animatorEditorBottomShow = ObjectAnimator.ofFloat(editorBottomLayout, "translationY", srcEditorBottom, destEditorBottom);
        animatorEditorBottomShow.setDuration(250);

        ObjectAnimator animatorListTrans = ObjectAnimator.ofFloat(mainRecyclerView, "translationY", srcListTrans, destListTrans);
        animatorListTrans.setDuration(250);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorHeadTrans
                , animatorEditorTopHide
                , animatorEditorTopShow
                , animatorEditorBottomHide
                , animatorEditorBottomShow
                , animatorListTrans);
        animatorSet.start();

        // The listener is attached just after start(); the set finishes over later frames, so
        // onAnimationEnd still arrives.
        animatorSet.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                //设置不可见 退出过程结束
                if (!edit) {
                    // Only on exit: once both bars have slid off screen they become INVISIBLE and
                    // stop drawing, but they keep their layout space.
                    editorTopLayout.setVisibility(View.INVISIBLE);
                    editorBottomLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

    }


    /***************************************************************
     *  事件处理
     ***************************************************************/

    /**
     * 是否有默认最近游玩游戏
     */
    private boolean hasDefaultItem = false;

    /**
     * 条目解锁事件
     */
    private void onItemUnlockEvent(ItemUnlockEvent event) throws Exception {
        // Refresh only re-binds the existing adapter data. RefreshAndOpen needs a key and goes one
        // of three ways: an installed, up-to-date game opens at once. An installed game that needs
        // an update has its info fetched so the update dialog can show, but only if the update
        // lifecycle exists. A game that is not installed starts downloading with the event's
        // module id.
        ItemUnlockEvent.Action action = event.action;
        if (action == ItemUnlockEvent.Action.Refresh) {
            refreshDataAdapter();
        } else if (action == ItemUnlockEvent.Action.RefreshAndOpen) {
            String key = event.key;
            String moduleId = event.moduleId;
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (WorldGameManager.getInstance().isInstall(key)) {
                if (WorldGameManager.getInstance().isUpToDate(key)) {
                    //已是最新版本，直接打开
                    WorldUtil.openGame(new GameOpenParam(key, moduleId, 0));
                } else if (gameUpdateLifecycle != null) {
                    //拉取游戏信息后显示更新
                    WorldDataManager.getInstance().getGameInfoList(key, list -> onGameInfoLoaded(moduleId, list));
                }
            } else {
                //未安装则开始下载
                ResDownUtil.startDown(key, moduleId, 2);
            }
        }
    }

    /**
     * 首页数据刷新事件
     */
    private void onWorldHomeEvent(WorldHomeEvent event) throws Exception {
        // RefreshData and RefreshRecent both rebuild the page, and any other action is ignored.
        // Once keeps a record under the tag, so a second refresh event arriving within 300 ms of
        // the last accepted one is dropped.
        WorldHomeEvent.Action action = event.action;
        if (action == WorldHomeEvent.Action.RefreshData || action == WorldHomeEvent.Action.RefreshRecent) {
            //短时间内只刷新一次
            if (Once.beenDone(300L, "recently.action")) {
                return;
            }
            // The tag is reset and marked again, so the next 300 ms window is measured from this
            // refresh.
            Once.clearDone("recently.action"); Once.markDone("recently.action");
            // load() rebuilds the lists; the editor refresh after it re-applies the current
            // selection to the new items and recomputes their sizes.
            load();
            refreshEditorOnUiThread();
        }
    }

    /**
     * 获取大小
     *
     * @param gameInfo 游戏、视频信息
     * @return 视频大小
     */
    private long getGameSize(BaseGameInfo gameInfo) {
        // A null item gives 0. Types 2 and 3 read the summed video cache size for their album.
        // Other types use the course index size when the local type is 3. Otherwise they use the
        // local game's totalSize, or 0 when no local record exists.
        long result = 0;
        if (gameInfo == null) {
            return result;
        }

        switch (gameInfo.getType()) {
            case 2:
            case 3:
                // videoSizeMap is filled at the end of load(), so before the first load this
                // returns 0.
                result = getCachedSize(gameInfo);
                break;
            default:
                if (gameInfo.getLocalType() == 3) {
                    return CourseManager.getInstance().getClassifyIndexSize(gameInfo);
                }
                LocalGameInfo localGameInfo = WorldDataManager.getInstance().getLocalGameAvailableInfo(gameInfo.getIdent());
                if (localGameInfo != null) {
                    result = localGameInfo.totalSize;
                }
                break;
        }
        return result;
    }

    /**
     * A fast repeat tap is ignored. Otherwise the tap plays the delete-click sound, runs the enter
     * animation, and sends the click analytics event.
     */
    private void onEditorIconClick(View v) {
        if (ClickUtils.isFastDoubleClick(editorIcon)) {
            return;
        }
        //播放音效
        KidsSoundManager.getInstance().playGlobal(SoundType.RecentlyDeleteClick);
        setEditMode(true);
        // 发送数数埋点
        AioNewUserPoint.recentPageClick("点击删除");
    }

    /**
     * 更新页面删除状态
     */
    private void updateEditorState() {

        //全选状态
        if (selectedItems.size() == totalItemCount || (hasDefaultItem && selectedItems.size() == totalItemCount - 1)) {
            // Reached when every item is selected, or when a default item exists and all the
            // others are selected. With 5 items and one default, 4 selections count as all
            // selected, and the toggle then reads "unselect all".
            editorSelectStatusIcon.setBackgroundResource(R.drawable.icon_recently_editor_select);
            editorSelectStatusText.setText(R.string.recently_editor_action_unselect_all);

        } else {
            editorSelectStatusIcon.setBackgroundResource(R.drawable.icon_recently_editor_unselect);
            editorSelectStatusText.setText(R.string.recently_editor_action_select_all);
        }

        //选中条目
        int selectedItemSize = selectedItems.size();
        // With nothing selected, the hint text and the gray delete icon show. Otherwise the text
        // is formatted with the selection count and the summed size of the selected items.
        if (selectedItemSize == 0) {
            editorSelectInfoText.setText(R.string.recently_editor_action_unselect_tips);
            editorDeleteIcon.setBackgroundResource(R.drawable.icon_recently_editor_delete_gray);

        } else {
            editorDeleteIcon.setBackgroundResource(R.drawable.icon_recently_editor_delete_light);
            // The summed size comes from the values in selectedItems, which refreshEditorSelection
            // has replaced with real sizes by the time this runs.
            String selectedFormatText = SdUtil.getFormatSize(getSelectedTotalSize());
            editorSelectInfoText.setText(String.format(getString(R.string.recently_editor_select_info_tips), selectedItemSize, selectedFormatText));
        }

    }

    /**
     * 重置选中状态
     */
    private void resetSelectStatus() {
        // Puts the toggle back to "select all", then re-runs the selection refresh against the now
        // empty map, so every check flag is cleared and the bottom text returns to the hint.
        editorSelectStatusIcon.setBackgroundResource(R.drawable.icon_recently_editor_unselect);
        editorSelectStatusText.setText(R.string.recently_editor_action_select_all);
        refreshEditorOnUiThread();

    }

    /**
     * 编辑模式-关闭按钮
     */
    private void onEditorCloseClick(View view) {
        // The double-click guard also covers the back key and the dialog confirm, because both
        // exit edit mode through performClick on this button.
        if (ClickUtils.isFastDoubleClick(editorCloseButton)) {
            return;
        }
        //退出编辑模式
        AppGlobal.setEditorMode(false);

        setEditMode(false);

        // The selection is cleared before the reset is posted, so the posted refresh sees an empty
        // map.
        selectedItems.clear();

        UIUtil.postTaskSafely(this::resetSelectStatus);
    }

    /**
     * 编辑模式-事件全选按钮
     */
    private void onSelectAllClick(View view) {

        //当前按钮是否为全选
        boolean selectAll = getResources().getString(R.string.recently_editor_action_select_all).equals(editorSelectStatusText.getText().toString());

        // Whether to select or clear is read from the toggle's current label: "select all" means
        // select, any other text means clear. The map is emptied either way. On select, each
        // non-default item's key goes in with size 0, and the refresh at the end replaces that 0
        // with the real size.
        selectedItems.clear();

        //全选
        if (selectAll) {
            for (BaseGameInfo baseGameInfo : itemAdapter.getGameInfoList()) {
                if (!baseGameInfo.isDefault()) {
                    //存入
                    String resultKey = getItemKey(baseGameInfo);
                    selectedItems.put(resultKey, 0L);
                }
            }
        }

        //事件通知子布局
        KidsRxBus.post(KidsEvent.ITEM_EDIT_MODE_SELECT, selectAll);

        refreshEditorOnUiThread();
    }

    /**
     * 编辑模式-删除按钮
     */
    private void onDeleteClick(View view) {
        // An empty selection only shows a toast; the dialog opens only when at least one key is
        // selected.
        if (selectedItems.isEmpty()) {
            ToastUtil.showToastShort(R.string.recently_editor_action_unselect_tips);
            return;
        }
        showCleanDialog();
    }

    //状态页面-返回
    private void onBackClick(View view) {
        // 点击返回主页
        AioNewUserPoint.recentPageClick("点击返回首页");
        // The analytics event is sent before closing; the overridden finish() adds the exit slide.
        finish();
    }

    //activity的销毁动画
    @Override
    public void finish() {
        // The slide-left-out exit transition is set in finish() itself, so every way of closing
        // the page gets it, not only the close button.
        super.finish();
        overridePendingTransition(0, R.anim.slide_left_out);
    }

    /**
     * All offsets scale with the factor read from the world_item_scale resource. With a factor of
     * 1 the title moves 168, the editor bars 138 and the list 64. initData also looks up every
     * view, builds both lists and subscribes to bus events.
     */
    @Override
    protected void initData() {
        //测量一次
        String itemHeightScale = getResources().getString(R.string.world_item_scale);
        //顶部条移动偏移
        topLayoutOffset = AutoLayoutScale.getScale(itemHeightScale) * 168;
        //底部条移动偏移
        editorLayoutOffset = AutoLayoutScale.getScale(itemHeightScale) * 138;
        //列表移动偏移
        listOffset = AutoLayoutScale.getScale(itemHeightScale) * 64;

        //注册游戏信息拉取和版本更新的监听
        gameUpdateLifecycle = WorldGameUpdateManager.get().create();

        tabRecyclerView = findViewById(R.id.tab_index_recyclerview);
        mainRecyclerView = findViewById(R.id.world_main_recyclerview);
        //禁用条目动画
        mainRecyclerView.setItemAnimator(null);

        closeButton = findViewById(R.id.iv_close);
        editorIcon = findViewById(R.id.iv_editor);

        topLayout = findViewById(R.id.topLayout);

        editorTopLayout = findViewById(R.id.layout_editor_action_top);
        editorBottomLayout = findViewById(R.id.layout_editor_action_bottom);

        editorCloseButton = findViewById(R.id.editor_close);
        editorSelectButton = findViewById(R.id.editor_select_status);
        editorDeleteButton = findViewById(R.id.editor_delete);

        editorSelectStatusIcon = findViewById(R.id.iv_editor_select_status);
        editorDeleteIcon = findViewById(R.id.iv_editor_delete);

        editorSelectStatusText = findViewById(R.id.tv_editor_select_status_tip);
        editorSelectInfoText = findViewById(R.id.tv_editor_select_info_tip);

        //Pad需要预留上方一部分
        if (PhoneOrPadCheckUtils.isPad()) {
            // On tablets the list gets extra top padding of 30 scaled units.
            mainRecyclerView.setPaddingRelative(0, (int) (AutoLayoutScale.getScale(itemHeightScale) * 30), 0, 0);
        }

        //tab栏
        LinearLayoutManager tabLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            // The tab row refuses user scrolling; it moves only through scrollTabTo.
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        tabRecyclerView.setLayoutManager(tabLayoutManager);

        // A tab tap jumps the main list to the first item of that category. For analytics,
        // position 0 is reported as games and any other position as videos.
        tabAdapter = new WorldRecentlyTabRecycleAdapter() {
            @Override
            public void onItemClick(int position) {
                //滑动到某个分类界面
                scrollToClassify(position);

                // 发送数数埋点
                String clickPageIdentifier = position == 0 ? "点击最近玩" : "点击最近视频";
                AioNewUserPoint.recentPageClick(clickPageIdentifier);
            }
        };
        tabRecyclerView.setItemAnimator(null);
        tabRecyclerView.setAdapter(tabAdapter);

        //设置主列表布局
        LinearLayoutManager mainLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            // The main list scrolls freely on the horizontal axis; its settled position drives the
            // tab selection in initListener.
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }
        };
        mainRecyclerView.setLayoutManager(mainLayoutManager);
        // Nested scrolling is turned off for the main list.
        mainRecyclerView.setNestedScrollingEnabled(false);

        //最近玩页面专用
        itemAdapter = new WorldRecentlyItemRecycleAdapter();
        itemAdapter.setOnItemClickListener(this::onGameItemClick);
        mainRecyclerView.setAdapter(itemAdapter);

        // Children are drawn in reverse order, so earlier items draw on top of later ones where
        // they overlap. With 4 children, index 0 maps to 3 and draws last.
        mainRecyclerView.setChildDrawingOrderCallback(new RecyclerView.ChildDrawingOrderCallback() {
            @Override
            public int onGetChildDrawingOrder(int childCount, int i) {
                return childCount - i - 1;
            }
        });

        // Built only once. It identifies this activity by its local class name, tests availability
        // with WorldGameManager using 0 and the download key, and asks for the start animation.
        // onResume registers it and onPause unregisters it.
        if (downloadCompletedDeal == null) {
            downloadCompletedDeal = new GameDownloadCompletedDeal() {
                @Override
                public String getOwnerActivityName() {
                    return WorldRecentlyActivity.this.getLocalClassName();
                }

                @Override
                public boolean isAvailable(GameDownloadInfo bean) {
                    return WorldGameManager.getInstance().isAvailable(0, bean.key);
                }

                @Override
                public boolean needStartAnim() {
                    return true;
                }
            };
        }

        //事件注册
        KidsRxBus.register(this, ItemUnlockEvent.class, this::onItemUnlockEvent);
        // Both subscriptions are tied to this activity and removed together by unregisterAll in
        // onDestroy.
        KidsRxBus.registerMain(this, WorldHomeEvent.class, this::onWorldHomeEvent);
    }


    @Override
    protected void initListener() {

        // Each button has one handler; the three editor buttons work only inside the bars that
        // setEditMode shows.
        closeButton.setOnClickListener(this::onBackClick);
        editorIcon.setOnClickListener(this::onEditorIconClick);

        editorCloseButton.setOnClickListener(this::onEditorCloseClick);
        editorSelectButton.setOnClickListener(this::onSelectAllClick);
        editorDeleteButton.setOnClickListener(this::onDeleteClick);

        mainRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the direction of the last scroll step, set in onScrolled and read once
            // scrolling settles, so the adapter can pick a tab based on which way the user was
            // moving.
            boolean scrolledRight = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only a settled list updates the tabs. The tab row moves only when the computed
                // category differs from the index stored in AppGlobal.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    //获取第一个出现的条目位置是那个分类
                    int tabIndex = getVisibleTabIndex(recyclerView, scrolledRight);

                    //判断跟之前选中分类是否一样
                    int lastSelected = AppGlobal.getInt("WorldDataManager.AppGlobal_Key_Recently_Classify_Selected", 0);
                    if (lastSelected == tabIndex) {
                        return;
                    }

                    //tab滚动到对应分类
                    scrollTabTo(tabIndex);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrolledRight = dx > 0;
            }
        });

    }

    /**
     * 获取可见Tab索引
     */
    private int getVisibleTabIndex(RecyclerView recyclerView, boolean scrolledRight) {
        // Passes the first and last fully visible positions and the scroll direction to the
        // adapter, which maps them to a category. Any exception, such as a failed layout manager
        // cast, falls back to tab 0.
        int tabIndex = 0;
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            int firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

            LogUtil.errorObject("====最近玩二级页面 VisibleItemPosition=====  first " + firstCompletelyVisiblePosition + "  last " + lastCompletelyVisiblePosition);

            tabIndex = itemAdapter.getTabIndex(firstCompletelyVisiblePosition, lastCompletelyVisiblePosition, scrolledRight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tabIndex;
    }

    /**
     * 加载数据
     */
    @Override
    protected void load() {

        // load() runs again on home refresh events, so the item counter and the default flag must
        // start over here.
        totalItemCount = 0;
        hasDefaultItem = false;
        List<ClassifyTagInfo> tagInfoList = new ArrayList<>();
        List<WorldClassifyItem> dataList = new ArrayList<>();

        //游戏数据
        List<WorldClassifyColumnItem> gameList = WorldLocalImpl.get().localGameData("game");
        boolean hasGame = !gameList.isEmpty();
        //总大小
        int totalSize = 0;
        if (hasGame) {

            // The games group gets a tag with offset 0 and a page size equal to its column count.
            // The tag's size then seeds totalSize, which becomes the video tag's offset.
            WorldClassifyItem gameClassifyItem = new WorldClassifyItem(null);
            gameClassifyItem.setDataList(gameList);

            GameClassifyBean gameClassifyBean = new GameClassifyBean();
            gameClassifyBean.setName("game");
            ClassifyTagInfo gameClassifyTag = createClassifyTag(gameClassifyBean, 0, gameList.size());

            gameClassifyItem.setTagInfo(gameClassifyTag);

            //游戏
            totalSize += gameClassifyTag.size;

            tagInfoList.add(gameClassifyTag);
            dataList.add(gameClassifyItem);

            for (WorldClassifyColumnItem gameClassifyColumnItem : gameList) {
                // totalItemCount counts individual items across all columns, not columns; the
                // select-all rule and the edit icon rule compare against it.
                totalItemCount += gameClassifyColumnItem.getDataList().size();

                if (gameClassifyColumnItem.getDataList() != null) {
                    // Each item takes the current animEnabled value, which is true only during the
                    // first load, and any default game sets hasDefaultItem so it is kept out of
                    // selection counts.
                    for (WorldViewItem video : gameClassifyColumnItem.getDataList()) {
                        //只有第一次启动且数据加载出来才播放动画
                        video.animEnable = animEnabled;

                        //设置是否有默认游戏 默认游戏不能删除
                        hasDefaultItem |= video.gameInfo.isDefault();
                    }
                }
            }
        }

        //视频数据
        List<WorldClassifyColumnItem> localDataList2 = new ArrayList<>();
        // Integer.MAX_VALUE as the limit asks for every video play record; the method fills the
        // list it is given.
        WorldLocalImpl.get().localVideoPlayRecord("video", localDataList2, Integer.MAX_VALUE);
        boolean hasVideo = !localDataList2.isEmpty();

        if (hasVideo) {

            WorldClassifyItem videoClassItem = new WorldClassifyItem(null);
            videoClassItem.setDataList(localDataList2);

            GameClassifyBean videoClassBean = new GameClassifyBean();
            videoClassBean.setName("video");
            // The video tag's offset is the games tag size. If the games tag has size 3, the video
            // category starts at 3.
            ClassifyTagInfo videoClassTag = createClassifyTag(videoClassBean, totalSize, localDataList2.size());
            totalSize += videoClassTag.size;

            videoClassItem.setTagInfo(videoClassTag);

            tagInfoList.add(videoClassTag);
            dataList.add(videoClassItem);

            for (WorldClassifyColumnItem worldClassifyColumnItem : localDataList2) {
                // Video items add to the same counter as games, but they never set hasDefaultItem.
                totalItemCount += worldClassifyColumnItem.getDataList().size();

                if (worldClassifyColumnItem.getDataList() != null) {
                    for (WorldViewItem video : worldClassifyColumnItem.getDataList()) {
                        //只有第一次启动且数据加载出来才播放动画
                        video.animEnable = animEnabled;
                    }
                }
            }
        }

        //刷新删除按钮  有可被删除的条目则显示 单个条目-则隐藏(默认数据也不能删除，排除)
        editorIcon.setVisibility(totalItemCount == 0 || (hasDefaultItem && totalItemCount == 1) ? View.INVISIBLE : View.VISIBLE);

        //tab滚动版本-只有游戏或者视频显示一个
        if (hasGame && hasVideo) {

            //只有一个
            if (totalSize < 5 && tagInfoList.size() > 1) {

                // The edit icon above is hidden when there are no items, or when the only item is
                // the undeletable default. When both categories exist but their tag sizes add up
                // to less than 5, only the first tab is shown. For example, sizes 2 and 2 give 4,
                // so only the games tab shows.
                List<ClassifyTagInfo> singleData = tagInfoList.subList(0, 1);
                tabAdapter.setData(singleData);

            } else {
                //显示全部
                tabAdapter.setData(tagInfoList);
            }

        } else if (hasGame || hasVideo) {
            //显示全部
            tabAdapter.setData(tagInfoList);

        } else {
            // With no games and no videos, an empty tag is still added so the tab row has one
            // entry.
            tagInfoList.add(new ClassifyTagInfo());
            tabAdapter.setData(tagInfoList);
        }

        //刷新条目
        itemAdapter.setDataList(dataList);

        // The saved category index is restored only when items exist. onDestroy resets it to 0, so
        // a fresh page opens on the first category.
        if (itemAdapter.getItemCount() > 0) {
            int classifySelect = AppGlobal.getInt("WorldDataManager.AppGlobal_Key_Recently_Classify_Selected", 0);

            scrollToClassify(classifySelect);

            scrollTabTo(classifySelect);
        }

        //读取视频大小数据库
        List<VideoCacheBean> videoList = VideoOlPao.getVideoCacheList();
        // Rebuilt on each load. Pack sizes are summed per album id, so two cache entries for album
        // 7 of sizes 100 and 250 give 350. The key is the album id as a string, which is the same
        // form getCachedSize looks up.
        videoSizeMap.clear();
        if (videoList != null && !videoList.isEmpty()) {
            for (VideoCacheBean videoCacheBean : videoList) {
                String albumID = "" + videoCacheBean.getAlbumID();
                long packSize = 0;
                if (videoSizeMap.containsKey(albumID)) {
                    Long preSize = videoSizeMap.get(albumID);
                    if (preSize == null) {
                        preSize = 0L;
                    }
                    packSize = preSize + videoCacheBean.getPackSize();
                } else {
                    packSize = videoCacheBean.getPackSize();
                }
                videoSizeMap.put("" + videoCacheBean.getAlbumID(), packSize);
            }
        }

        //不是第一次启动
        animEnabled = false;

        //1s后检测是否需要播放音频
        if (!refreshScheduled) {
            // The audio check is posted only once per activity instance, 1 s after the first load;
            // later reloads skip it.
            refreshScheduled = true;
            mainRecyclerView.postDelayed(audioCheckTask, 1000);
        }


    }

    /**
     * 创建tab打标信息
     *
     * @param classifyBean 分类bean
     * @param offset       偏移
     * @param pageSize     页数
     * @return 标签打标信息
     */
    private ClassifyTagInfo createClassifyTag(GameClassifyBean classifyBean, int offset, int pageSize) {

        // A thin pass-through to ClassifyTagInfo.createTagInfo.
        return ClassifyTagInfo.createTagInfo(classifyBean, offset, pageSize);
    }


    /**
     * 条目点击事件
     */
    private void onGameItemClick(BaseGameInfo gameInfo) {
        // The clicked item's check flag is read as it stands when the click arrives.
        onItemCheckChanged(gameInfo);
    }

    /**
     * 页面进入动画
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //进入动画
        overridePendingTransition(R.anim.slide_left_in, R.anim.fade_fake);

        // The enter transition is set before super.onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Music is released, the saved category goes back to 0, and every bus subscription of this
        // activity is removed.
        super.onDestroy();
        bgmManager.release();
        //重置选中分类
        AppGlobal.setInt("WorldDataManager.AppGlobal_Key_Recently_Classify_Selected", 0);
        //事件注销
        KidsRxBus.unregisterAll(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //编辑状态返回-不退出，退出编辑状态
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In edit mode, back leaves edit mode through the close button's click path and is
            // consumed; otherwise normal back handling runs and the page finishes.
            if (AppGlobal.isEditorMode()) {
                editorCloseButton.performClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检测下载结果
     */
    private void checkDownloadAndRefresh() {
        // When the pending download key has its reward, the list is refreshed, the pending info is
        // cleared, and the game is opened 100 ms later through the bus. In every case the adapter
        // is refreshed.
        WorldGameManager gameManager = WorldGameManager.getInstance();
        String waitToDownloadKey = gameManager.getWaitToDownloadKey();

        if (GameRewardUtil.isReward(waitToDownloadKey)) {
            refreshDataAdapter();
            gameManager.clearWaitToDownloadInfo();

            //延迟打开等待下载的游戏
            KidsThreadUtil.executeMainDelay(() -> {
                postOpenGame(waitToDownloadKey);
            }, 100);

        } else {
            refreshDataAdapter();
        }
    }

    /**
     * The event is handled by onItemUnlockEvent, which chooses between opening, showing the update
     * dialog, or downloading.
     */
    private static void postOpenGame(String id) {
        ItemUnlockEvent event = new ItemUnlockEvent(ItemUnlockEvent.Action.RefreshAndOpen);
        event.key = id;
        event.moduleId = WorldGameManager.getInstance().getWaitToDownloadModuleId();
        KidsRxBus.post(event);
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_world_recently, null);
    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }

    /**
     * The two scrolling lists only have their side padding shifted by the change in inset, keeping
     * their own base padding. The three bars get the full insets on all four sides as their
     * padding.
     */
    @Override
    protected void onNotchUpdate(int left, int top, int right, int bottom) {
        // 刘海屏修复，由于里面有滚动控件，所以不用补基础边距
        applyNotchPadding(tabRecyclerView, left, top, right, bottom);
        applyNotchPadding(mainRecyclerView, left, top, right, bottom);
        // These fields must be updated after both applyNotchPadding calls, because those calls
        // subtract the old values.
        notchLeft = left;
        notchRight = right;

        //刘海屏新适配设置
        if (downloadCompletedDeal != null && downloadCompletedDeal.getLifecycle() != null) {
            downloadCompletedDeal.getLifecycle().onNotchUpdate(left, top, right, bottom);
        }

        topLayout.setPaddingRelative(left, top, right, bottom);
        editorTopLayout.setPaddingRelative(left, top, right, bottom);
        editorBottomLayout.setPaddingRelative(left, top, right, bottom);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // downloadCompletedDeal is created in initData, so it exists here; its listener stays
        // registered only while the page is in the foreground.
        bgmManager.pause();

        //注销下载完成监听
        downloadCompletedDeal.unRegisterGameDownload();
    }

    /**
     * 应用刘海屏Padding补偿（基于动态值）
     */
    private void applyNotchPadding(View view, int left, int top, int right, int bottom) {
        // Replaces the old side insets with the new ones. With a previous left inset of 0 and a
        // new one of 80, left padding grows by 80; a later update back to 0 takes the 80 away
        // again.
        view.setPaddingRelative(
                view.getPaddingLeft() + left - notchLeft,
                view.getPaddingTop(),
                view.getPaddingRight() + right - notchRight,
                view.getPaddingBottom()
        );
    }

    @Override
    protected void onResume() {
        // Pending downloads are checked first, then music starts and the download listener is
        // registered.
        super.onResume();

        //返回检测是否需要下载
        checkDownloadAndRefresh();

        //处理暂停和播放逻辑
        bgmManager.setPlayEnable(true);
        bgmManager.play();

        //注册下载完成监听
        downloadCompletedDeal.registerGameDownload();

        //后台切换到前台，刷新数据
        if (AppGlobal.needRefreshData) {

            LogUtil.error("ProcessController", "从后台回到前台刷新数据");

            // The flag is cleared before the server update and the adapter refresh.
            AppGlobal.needRefreshData = false;

            //更新服务端拉取
            WorldDataManager.getInstance().updateServerData();

            refreshDataAdapter();
        }

        //隐藏页面加载视图
        hidePageLoadingView();

        // Runs only when coming back from a game: the flag is cleared so it runs once, and
        // startGameApplication is called. An interstitial shows only if one is already loaded,
        // using the stored current game id, and silent downloads are paused.
        if (WorldUtil.isGameStarted()) {
            WorldUtil.setGameStarted(false);
            WorldUtil.startGameApplication();

            //插屏
            if (AdBasePao.Companion.isInterstitialLoaded()) {
                KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "[插屏] >> 页面——从游戏返回后，展示插屏 Recently");
                AdManager.showInterstitial("子包", AppGlobal.getString("GLOBAL_GAME_CUR_ID", ""));
            }

            //暂停静默下载
            WorldGameManager.getInstance().pauseSilentDownloadAsync();
        }
    }

    /**
     * 刷新数据适配器
     */
    public void refreshDataAdapter() {

        // Only re-binds the current data without rebuilding it; load() rebuilds the lists. The
        // null check covers calls made before initData.
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 检测播放音频
     */
    private void playRecentAudio() {

        //是否听过
        if (WorldSPUtil.isWorldRecentAudioPlayed()) {
            return;
        }

        // Looks for a type 1, non-default game that is installed, up to date, unlocked and has a
        // real open time of 0. On the first match the prompt sound plays and the played flag is
        // stored, so the prompt never plays again on later visits.
        boolean playAudio = false;

        for (BaseGameInfo videoBaseGameInfo : itemAdapter.getGameInfoList()) {
            if (videoBaseGameInfo.getType() == 1 && !videoBaseGameInfo.isDefault()) {
                if (WorldGameManager.getInstance().isInstall(videoBaseGameInfo.getIdent())) {
                    if (WorldGameManager.getInstance().isUpToDate(videoBaseGameInfo.getIdent())) {

                        //游戏存在
                        boolean isUnlocked = WorldGameManager.getInstance().isUnLock(videoBaseGameInfo);

                        //解锁才需要处理
                        if (isUnlocked) {

                            long openTime = WorldSPUtil.getRealOpenTime(videoBaseGameInfo.getIdent());

                            //是否玩过
                            if (openTime == 0) {
                                playAudio = true;
                                break;
                            }

                        }
                    }
                }
            }
        }

        if (playAudio) {
            // 播放提示音效
            KidsSoundManager.getInstance().play(WorldRecentlyActivity.this, SoundType.RecentNotPlay);

            WorldSPUtil.setWorldRecentAudioPlayed(true);
        }
    }

    /**
     * 滑动到某个tab位置
     */
    private void scrollTabTo(int tabIndex) {

        //超过最大可选Tab
        tabIndex = Math.min(tabIndex, tabAdapter.getItemCount() - 1);

        // The index is clamped to the last tab. Asking for tab 1 when only one tab is shown
        // selects tab 0.
        tabAdapter.setSelectedItem(tabIndex);

        //滚动
        LinearLayoutManager tabLayoutManager = (LinearLayoutManager) this.tabRecyclerView.getLayoutManager();
        if (tabLayoutManager != null) {
            // Offset 0 puts the selected tab at the start edge of the row.
            tabLayoutManager.scrollToPositionWithOffset(tabIndex, 0);
        }
    }

    /**
     * 滚动到某个位置
     *
     * @param scrollPos 位置
     * @param offset    偏移
     */
    private void scrollMainTo(int scrollPos, int offset) {

        //数量为空
        if (itemAdapter.getItemCount() == 0) {
            // With no items there is nothing to scroll to; otherwise the position is clamped to
            // the last item.
            return;
        }

        //超过最大条目位置
        int tabIndex = Math.min(scrollPos, itemAdapter.getItemCount() - 1);

        //滚动
        LinearLayoutManager tabLayoutManager = (LinearLayoutManager) this.mainRecyclerView.getLayoutManager();
        if (tabLayoutManager != null) {
            tabLayoutManager.scrollToPositionWithOffset(tabIndex, offset);
        }
    }

    /**
     * 滑动到某个分类
     *
     * @param classifyType 分类
     */
    private void scrollToClassify(int classifyType) {

        // The adapter gives the first list position of the category; scrollMainTo clamps it and
        // aligns it to the start edge.
        int scrollPos = itemAdapter.getClassifyStartPos(classifyType);

        scrollMainTo(scrollPos, 0);
    }

    /**
     * 是否框选游戏
     */
    private void onItemCheckChanged(BaseGameInfo baseGameInfo) {

        // A newly checked item goes in with size 0; the refresh below replaces that 0 with the
        // item's real size.
        String resultKey = getItemKey(baseGameInfo);

        if (baseGameInfo.isCheck()) {
            //存入
            selectedItems.put(resultKey, 0L);
        } else {
            //移除
            selectedItems.remove(resultKey);
        }
        refreshEditorOnUiThread();
    }

    /**
     * 获取条目的选中key
     */
    @NonNull
    private String getItemKey(BaseGameInfo baseGameInfo) {
        // Type 2 gives "Video_" plus the video id, type 3 gives "Album_" plus the bean id, and
        // type 1 gives the game's ident. A video id of 42 gives "Video_42". A null item, another
        // type, or a missing bean gives "".
        if (baseGameInfo == null) {
            return "";
        }
        String resultKey = "";
        switch (baseGameInfo.getType()) {
            case 2:
                GameAndVideoBean gameAndVideoBean = baseGameInfo.getGameAndVideoBean();
                if (gameAndVideoBean != null) {
                    resultKey = "Video_" + gameAndVideoBean.getVideoId();
                }
                break;
            case 3:
                GameAndVideoBean gameAndVideoBean2 = baseGameInfo.getGameAndVideoBean();
                if (gameAndVideoBean2 != null) {
                    resultKey = "Album_" + gameAndVideoBean2.getId();
                }
                break;
            case 1:
                resultKey = baseGameInfo.getIdent();
                break;
            default:
                break;
        }
        // A null ident from a type 1 game also becomes "".
        resultKey = resultKey != null ? resultKey : "";
        return resultKey;
    }

    /**
     * Adds up the sizes that refreshEditorSelection stored, skipping null values; a fresh entry
     * still at 0 adds nothing.
     */
    private long getSelectedTotalSize() {
        long totalSize = 0;
        for (Long selectItemSize : selectedItems.values()) {
            if (selectItemSize != null) {
                totalSize += selectItemSize;
            }
        }
        return totalSize;
    }

    /**
     * 刷新编辑界面
     */
    private void refreshEditorSelection() {
        // Default type 1 games are skipped, so they never get checked. Every other item's check
        // flag mirrors whether its key is in the map, and selected entries get their size
        // recomputed on each pass.
        for (BaseGameInfo baseGameInfo : itemAdapter.getGameInfoList()) {
            if (baseGameInfo.getType() == 1 && baseGameInfo.isDefault()) {
                continue;
            }
            String resultKey = getItemKey(baseGameInfo);

            //是否包含
            final boolean selected = selectedItems.containsKey(resultKey);

            //设置是否选择
            baseGameInfo.setCheck(selected);

            //更新大小
            if (selected) {
                //多次刷新，更新为最新
                final long selectedItemOldSize = getGameSize(baseGameInfo);
                selectedItems.put(resultKey, selectedItemOldSize);
            }
        }

        // The check flags and sizes are updated even while the page is finishing; only the view
        // update is skipped.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        updateEditorState();
    }

    /**
     * 刷新编辑界面-在ui线程
     */
    private void refreshEditorOnUiThread() {

        // runOnUiThread runs the refresh at once when already on the UI thread, and posts it
        // otherwise.
        runOnUiThread(this::refreshEditorSelection);
    }

    /**
     * 显示删除对话框
     */
    private void showCleanDialog() {
        // A new dialog is built for each delete. Confirming exits edit mode through the close
        // button's click, which also clears the selection.
        cleanDialog = new RecentlyCleanDialog(this);
        cleanDialog.setOnDismissListener(this::onCleanDialogDismiss);

        cleanDialog.setCallback(new BaseFullScreenDialog.Callback() {
            @Override
            public void onConfirm() {
                //关闭编辑模式-直接复用
                if (editorCloseButton != null) {
                    editorCloseButton.performClick();
                }
            }

            @Override
            public void onCancel() {
            }
        });

        // The dialog gets items by their check flags, which refreshEditorSelection keeps in step
        // with the selection map.
        List<BaseGameInfo> selectedList = new ArrayList<>();
        for (BaseGameInfo baseGameInfo : itemAdapter.getGameInfoList()) {
            if (baseGameInfo.isCheck()) {
                selectedList.add(baseGameInfo);
            }
        }

        cleanDialog.show(selectedList);
    }

    /**
     * 关闭对话框
     */
    private void onCleanDialogDismiss(DialogInterface dialog) {
        // The reference is dropped on dismiss, so the next delete builds a fresh dialog.
        cleanDialog = null;
    }

    /**
     * 获取加载的缓存大小
     */
    private long getCachedSize(BaseGameInfo gameInfo) {
        // The album id is the bean id as a string; it is looked up in the per-album totals built
        // by load(). A missing item, bean or entry gives 0.
        long cachedSize = 0;
        if (gameInfo != null && gameInfo.getGameAndVideoBean() != null) {
            String albumID = String.valueOf(gameInfo.getGameAndVideoBean().getId());
            if (!TextUtils.isEmpty(albumID)) {
                if (!videoSizeMap.isEmpty() && videoSizeMap.containsKey(albumID)) {
                    Long longSize = videoSizeMap.get(albumID);
                    if (longSize != null) {
                        cachedSize = longSize;
                    }
                }
            }
        }
        return cachedSize;
    }

    //隐藏主题加载界面
    @Override
    public void hidePageLoadingView() {
        // Runs from onResume on every return to the page.
        pageLoadingHelper.dismiss();
    }

    //显示主题加载界面
    @Override
    public void showPageLoadingView(String tip) {

        //加载页面
        pageLoadingHelper.setMessage(tip);
        // The tip text is set before the popup shows.
        pageLoadingHelper.show(this);
    }

}
