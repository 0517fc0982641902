/*
 * Flattens a list of classify sections into one list of column rows for a multi-type list and
 * binds each row's column view. It can also add a leading "recently played" entry row. setDataList
 * builds the rows and records headerCount, the number of leading non-column rows. hasNetData,
 * getClassifyStartPos and getTabIndex use headerCount to convert between adapter positions and
 * column indexes. convert hands every column view the same recycledViewPool and records
 * hasLocalGame when it binds the recently row. updateRecently reads that flag to decide whether to
 * redraw position 0.
 */
package com.ralbetec.jalnoren.world.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.analytics.point.aiolos.AiolosCommonPoint;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.jalnoren.plugins.pao.MockPao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.KidsUIManager;
import com.jalnoren.utils.KidsUIUtil;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.activity.WorldRecentlyActivity;
import com.ralbetec.jalnoren.world.impl.WorldLocalImpl;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;
import com.ralbetec.jalnoren.world.pojo.WorldMainItem;
import com.ralbetec.jalnoren.world.view.BaseWorldColumnView;
import com.ralbetec.jalnoren.world.view.RecycledItemViewPool;

import java.util.ArrayList;
import java.util.List;

/**
 * 大世界主页适配器
 */
public class WorldMainAdapter extends BaseMultiItemQuickAdapter<WorldMainItem, BaseViewHolder> {
    /**
     * Row type of the recently entry; setDataList puts this row at position 0 when showRecently is
     * true, and convert returns early for it without calling setData.
     */
    private static final int VIEW_ITEM_RECENTLY = 6;
    /**
     * 在首位中增加的item数量
     */
    private int headerCount = 0;

    /**
     * Result of WorldLocalImpl.hasLocalGame() from the last bind of the recently row;
     * updateRecently only queues a redraw while this is false.
     */
    private boolean hasLocalGame = false;

    /**
     * One pool handed to every column view this adapter binds, so the columns can share recycled
     * inner item views.
     */
    private final RecycledItemViewPool recycledViewPool = new RecycledItemViewPool();

    public WorldMainAdapter() {
        // Starts with no data; rows arrive only through setDataList, which calls setNewData.
        super(null);
        // Registers the row types that setDataList can produce (0, 2, 3, 4, 5, 7, plus 6 for
        // recently), each with its own column layout.
        addItemType(0, R.layout.world_column_type_normal);
        addItemType(2, R.layout.world_column_type_ip);
        addItemType(3, R.layout.world_column_type_theme);
        addItemType(4, R.layout.world_column_type_single_theme);
        addItemType(5, R.layout.world_column_type_course);
        addItemType(VIEW_ITEM_RECENTLY, R.layout.world_column_type_recently);
        addItemType(7, R.layout.world_column_type_rec_box);
        // Caps the shared pool at 20 spare views of inner view type 1; this type is local to the
        // pool and is not one of the row types above.
        recycledViewPool.setMaxRecycledViews(1, 20);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorldMainItem item) {
        // The code treats a missing column_view as null, so every use of columnView below is
        // guarded.
        BaseWorldColumnView columnView = helper.getView(R.id.column_view);
        if (columnView != null) {
            columnView.setRecycledItemViewPool(recycledViewPool);
        }
        // Types 0, 2, 4 and 7 go straight to setData at the end. Types 3 and 5 first attach the
        // column to MockPao when tag info exists. The recently row and unknown types return
        // without setData.
        switch (item.getItemType()) {
            case 0:
            case 2:
            case 4:
            case 7:
                break;
            case 3:
            case 5: {
                ClassifyTagInfo tagInfo = item.getTagInfo();
                if (columnView != null && tagInfo != null) {
                    MockPao.attachColumnView(columnView, tagInfo.getId(), tagInfo.getClassifyImgName(), tagInfo.getClassifyName(), tagInfo.typeId);
                }
                break;
            }
            case VIEW_ITEM_RECENTLY: {
                ImageView entryIv = helper.getView(R.id.entry_iv);
                // Uses the online entry image only when the list holds column rows beyond the
                // header, otherwise the no-network image.
                if (hasNetData()) {
                    entryIv.setImageResource(R.drawable.world_img_recently_entry);
                }else{
                    entryIv.setImageResource(R.drawable.world_img_recently_entry_nonet);
                }
                entryIv.setOnClickListener(WorldMainAdapter::onRecentlyEntryClick);
                // Cached so that a later updateRecently can tell whether the entry was hidden.
                hasLocalGame = WorldLocalImpl.get().hasLocalGame();
                entryIv.setVisibility(hasLocalGame ? View.VISIBLE : View.GONE);
                // Left padding equals the notch size, keeping the entry image clear of a display
                // cutout.
                helper.itemView.setPaddingRelative(KidsUIUtil.getNotchSize(entryIv.getContext()),0,0,0);
                return;
            }
            default:
                return;
        }
        if (columnView != null) {
            // Passes the section and position figures that setDataList computed for this row.
            columnView.setData(item.getTagInfo(), item.getColumnItem(), item.getColumnSum(), item.getColumnIndex(), item.getItemSum(), item.getItemPosition());
        }
    }

    /**
     * Example: showRecently true and sections with counts 2 and 3 give headerCount 1 and
     * classifyCount 5. For i=3 the offset drops past the first section (3-2=1), so the row gets
     * columnIndex 2, columnSum 3, itemSum 6 and itemPosition 4.
     */
    public void setDataList(List<WorldClassifyItem> dataList, boolean showRecently) {
        List<WorldMainItem> mainItemList = new ArrayList<>(42);
        // Reset on every call so that headerCount reflects only this call's header row.
        headerCount = 0;
        if (showRecently) {
            WorldMainItem recentlyItem = new WorldMainItem();
            recentlyItem.setItemType(VIEW_ITEM_RECENTLY);
            mainItemList.add(recentlyItem);
            headerCount += 1;
        }
        // A null list still publishes the header row, if there is one, so the adapter is never
        // left with stale rows.
        if (dataList == null) {
            setNewData(mainItemList);
            return;
        }

        // 多分类下，针对全部数据的排序
        int classifyCount = 0;
        for (WorldClassifyItem item : dataList) {
            if (item == null) {
                continue;
            }
            classifyCount += item.getCount();
        }
        // Each position rescans the sections from the first one, subtracting earlier section
        // counts until the offset falls inside a section.
        for (int i = 0; i < classifyCount; i++) {
            int offsetPosition = i;
            WorldClassifyColumnItem worldClassifyColumnItem = null;
            WorldClassifyItem worldClassifyItem = null;
            int columnCountInClassify = 0;
            if (!dataList.isEmpty()) {
                for (WorldClassifyItem item : dataList) {
                    if (item == null) {
                        continue;
                    }
                    if (offsetPosition < item.getCount()) {
                        worldClassifyColumnItem = item.getColumnItem(offsetPosition);
                        columnCountInClassify = item.getCount();
                        worldClassifyItem = item;
                        break;
                    }
                    offsetPosition -= item.getCount();
                }
            }

            // A null column ends the loop, so any later positions are not added either.
            if (worldClassifyColumnItem == null) {
                break;
            }
            WorldMainItem columnItem = new WorldMainItem();
            // Maps the column's view type code to a row type; any unlisted code becomes the normal
            // row type 0.
            switch (worldClassifyColumnItem.getViewType()) {
                default:
                    columnItem.setItemType(0);
                    break;
                case 11000:
                    columnItem.setItemType(3);
                    break;
                case 13000:
                    columnItem.setItemType(2);
                    break;
                case 14000:
                    columnItem.setItemType(4);
                    break;
                case 15000:
                    columnItem.setItemType(5);
                    break;
                case 17000:
                    columnItem.setItemType(7);
                    break;
            }
            columnItem.setTagInfo(worldClassifyItem.getTagInfo());
            columnItem.setColumnItem(worldClassifyColumnItem);
            columnItem.setColumnSum(columnCountInClassify);
            // The column index is 1-based within its section, while itemPosition is the adapter
            // position including the header.
            columnItem.setColumnIndex(offsetPosition + 1);
            columnItem.setItemSum(classifyCount + headerCount);
            columnItem.setItemPosition(i + headerCount);
            mainItemList.add(columnItem);
        }
        setNewData(mainItemList);
    }

    /**
     * 更新最近玩item
     */
    public void updateRecently() {
        // Queues refreshRecentlyItem through KidsUIManager only if the entry was hidden at its
        // last bind.
        if (!hasLocalGame) {
            KidsUIManager.addUiTask(this::refreshRecentlyItem);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Forwards the recycle event to the row's column view, if the row has one.
        super.onViewRecycled(holder);
        BaseWorldColumnView columnView = holder.getView(R.id.column_view);
        if (columnView != null) {
            columnView.onViewHolderRecycled();
        }
    }

    /**
     * Plays the click sound, starts WorldRecentlyActivity from the current activity, then records
     * the home-click, recent-click and new-user analytics points.
     */
    private static void openRecentlyActivity() {
        KidsSoundManager.getInstance().playGlobal(SoundType.RecentlyClick);
        Activity activity = ActivityManager.getDefault().getCurAct();
        Intent intent = new Intent(activity, WorldRecentlyActivity.class);
        activity.startActivity(intent);
        AiolosCommonPoint.homeClick("最近玩");
        AiolosCommonPoint.homeRecentClick(WorldSPUtil.getUserInstallTime());
        AioNewUserPoint.newUserIn2Mins("点击最近", null);
    }

    private static void onRecentlyEntryClick(View view) {
        // The click handler does no work itself; it hands openRecentlyActivity to
        // KidsThreadUtil.exeSubLoop.
        KidsThreadUtil.exeSubLoop(WorldMainAdapter::openRecentlyActivity);
    }

    private void refreshRecentlyItem() {
        // Position 0 is where setDataList places the recently row when showRecently is true.
        notifyItemChanged(0);
    }

    public boolean hasNetData() {
        // True when there are more rows than header rows, that is, at least one column row exists.
        return getData().size() > headerCount;
    }

    /** The other home's tabs (MainView); each tab's startIndex is the column where its section starts. */
    private List<ClassifyTagInfo> tabList = new ArrayList<>();

    /**
     * Stores the tabs (null becomes an empty list); recentItem only decides whether the header row
     * is added, and its contents are not read.
     */
    public void setDataList(List<WorldClassifyItem> dataList, List<ClassifyTagInfo> tabs, WorldClassifyItem recentItem) {
        tabList = tabs == null ? new ArrayList<>() : tabs;
        setDataList(dataList, recentItem != null);
    }

    /** The adapter position of a tab's first column. */
    public int getClassifyStartPos(int tabPosition) {
        // Example: a tab with startIndex 4 and headerCount 1 gives adapter position 5; an
        // out-of-range tab index gives 0.
        return tabPosition >= 0 && tabPosition < tabList.size() ? tabList.get(tabPosition).startIndex + headerCount : 0;
    }

    /** The tab whose section holds the first visible column. */
    public int getTabIndex(RecyclerView recyclerView) {
        // Requires a LinearLayoutManager. The header is subtracted, so a visible header gives
        // column -1 and the result stays 0. With tab starts 0, 3 and 7 and column 5, the result is
        // 1.
        int column = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() - headerCount;
        int index = 0;
        for (int i = 0; i < tabList.size(); i++) {
            if (tabList.get(i).startIndex <= column) {
                index = i;
            }
        }
        return index;
    }

    /**
     * recentItem is not read; the call only triggers updateRecently.
     */
    public void updateRecentData(WorldClassifyItem recentItem) {
        updateRecently();
    }
}
