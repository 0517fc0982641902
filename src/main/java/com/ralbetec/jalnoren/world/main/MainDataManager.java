/*
 * Turns the classify modules from WorldMainModel into home-page rows: each module becomes a
 * WorldClassifyItem holding column items, and each column holds one or more WorldViewItem cards.
 * loadData runs dealData, moves EmptyCateArea entries into tabInfos as tab tags, and keeps the
 * rest in classifyItems; getDataList and getTabList hand out copies. dealData picks a layout by
 * area type, and buildColumnItems packs ordinary cards into rows, either as pairs or as up to four
 * slots tracked with a bit mask. refreshData runs setDataChange on the single-thread executor, and
 * the reloadRequested and refreshing flags fold overlapping requests into one more reload pass
 * before RefreshData is posted.
 */
package com.ralbetec.jalnoren.world.main;

import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameClassifyBean;
import com.jalnoren.plugin.base.gamecore.bean.constant.AreaType;
import com.jalnoren.gamecore.interfaces.IWorldModel;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldMainDailyCycleManager;
import com.jalnoren.gamecore.model.WorldMainModel;
import com.jalnoren.plugin.base.utils.KidsSimpleTask;
import com.jalnoren.plugin.base.utils.event.WorldHomeEvent;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;
import com.ralbetec.jalnoren.world.util.RecBoxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description: 主页数据管理
 */
public class MainDataManager {

    /**
     * Double-checked lazy creation: the unsynchronized check skips the lock once the instance
     * exists, and the second check inside the lock keeps two racing threads from each creating
     * one.
     */
    public static MainDataManager getInstance() {
        if (instance == null) {
            synchronized (MainDataManager.class) {
                if (instance == null) {
                    instance = new MainDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Volatile so that the double-checked read in getInstance sees a fully published instance.
     */
    public static volatile MainDataManager instance;

    /**
     * Home rows built by loadData, with EmptyCateArea entries already removed; cleared and
     * refilled on each load.
     */
    public final ArrayList<WorldClassifyItem> classifyItems = new ArrayList<>();

    /**
     * Tab tags taken from the EmptyCateArea entries of the last load, in module order.
     */
    public final ArrayList<ClassifyTagInfo> tabInfos = new ArrayList<>();

    /**
     * Set by setDataChange when a refresh is asked for; if it is still set after loadData,
     * reloadData runs again.
     */
    public boolean reloadRequested = false;

    /**
     * True while setDataChange is inside reloadData; a request arriving then only sets
     * reloadRequested and returns.
     */
    public boolean refreshing = false;

    /**
     * Set by refreshData's success callback after a reload that did not fail; this class never
     * clears it.
     */
    public boolean firstDataSuccess = false;

    /**
     * Outcome of the last setDataChange reload, read by the success callback on the executor;
     * volatile for that cross-thread read.
     */
    private volatile boolean reloadFailed = false;

    /**
     * Type 9 always pairs; types 2 and 3 pair unless their viewType is 3, which is how dealData
     * makes the first looping CommonArea card stand alone. Example: type 2 with viewType 3 gives
     * false, while type 9 with viewType 3 gives true.
     */
    public static boolean isPairableItem(GameAndVideoBean item) {
        return (item.getViewType() != 3 && (item.getType() == 2 ||
                item.getType() == 3)) || item.getType() == 9;
    }

    /**
     * Walks the modules in order and returns one or more WorldClassifyItem per module; null and
     * empty input both give an empty list. Two counters run across modules: classifyIndex rises by
     * one for each module that reaches the end of the loop, and columnIndex is the running
     * position of the next column, advanced by one per single-card row or by a tag's size.
     */
    public static List<WorldClassifyItem> dealData(List<GameClassifyBean> beanList) {
        final List<WorldClassifyItem> result = new ArrayList<>();
        if (beanList == null || beanList.isEmpty()) {
            return result;
        }
        List<GameClassifyBean> threadSafeList = Collections.synchronizedList(beanList);
        int classifyIndex = 0;
        if (threadSafeList != null) {
            int columnIndex = 0;
            for (GameClassifyBean classifyBean : threadSafeList) {
                // Null modules are skipped without using up a classifyIndex.
                if (classifyBean == null) {
                    continue;
                }
                String type = classifyBean.getType();
                // Empty category modules carry only a tab tag built with size argument 0; the
                // continue leaves classifyIndex unchanged, and loadData later moves these into
                // tabInfos.
                if (AreaType.EmptyCateArea.equalModule(type)) {
                    ClassifyTagInfo classifyTagInfo = ClassifyTagInfo.createTagInfo(classifyBean, columnIndex,
                            0);
                    WorldClassifyItem classifyItem = new WorldClassifyItem(classifyBean.getType(), classifyTagInfo,
                            null);
                    result.add(classifyItem);
                    continue;
                }
                CopyOnWriteArrayList<GameAndVideoBean> contentArr = classifyBean.getContent();
                if (AreaType.SingleThemeArea.equalModule(type) && contentArr != null) {
                    // Each chosen card becomes its own WorldClassifyItem with viewType 5 and
                    // column type 14000, so one module can yield several rows.
                    boolean isLoop = classifyBean.getStyleFieldDataBean().getIsLoop() == 1;
                    int readCount = isLoop ? classifyBean.getStyleFieldDataBean().getReadCount() : contentArr.size();
                    // readCount is clamped to 1..size, and for a non-looping module it is simply
                    // the size. Example: looping with readCount 0 and 4 cards gives 1, readCount
                    // 10 gives 4, and an empty list gives 0 and no rows.
                    readCount = Math.max(readCount, 1);
                    readCount = Math.min(readCount, contentArr.size());
                    for (int i = 0; i < readCount; ++i) {
                        WorldClassifyItem classifyItem = buildSingleItem(i, readCount, classifyIndex, contentArr,
                                classifyBean, 5, 14000, type, isLoop);
                        result.add(classifyItem);
                        ++columnIndex;
                    }
                } else if (AreaType.CommonArea.equalModule(type) && contentArr != null && classifyBean.getStyleFieldDataBean().getIsLoop() == 1) {
                    // Looping common modules show readCount cards picked by
                    // WorldMainDailyCycleManager, clamped the same way as the single theme area.
                    int readCount = classifyBean.getStyleFieldDataBean().getReadCount();
                    readCount = Math.max(readCount, 1);
                    readCount = Math.min(readCount, contentArr.size());
                    List<WorldClassifyColumnItem> columnItems = new ArrayList<>();
                    CopyOnWriteArrayList<GameAndVideoBean> dataList = classifyBean.getContent();
                    if (dataList != null && !dataList.isEmpty()) {
                        ArrayList<GameAndVideoBean> totalGameList = new ArrayList<>();
                        for (int i = 0; i < readCount; i++) {
                            GameAndVideoBean gameAndVideoBean = WorldMainDailyCycleManager.getCycleNextShowGame(classifyBean.getId(),
                                    dataList, i, readCount);
                            // The value 3 matters for isPairableItem: a type-2 or type-3 card with
                            // viewType 3 is not paired in buildColumnItems, while a type-9 card
                            // still is.
                            if (i == 0) {
                                //让第一个独占一行
                                gameAndVideoBean.viewType = 3;
                            }
                            totalGameList.add(gameAndVideoBean);

                        }
                        List<WorldClassifyColumnItem> generatedItems =
                                buildColumnItems(totalGameList, classifyBean, columnIndex,
                                        classifyIndex);

                        columnItems.addAll(generatedItems);
                    }
                    // Unlike the generic branch, a looping common module that yields no columns
                    // adds no row and does not advance classifyIndex.
                    if (columnItems.isEmpty()) {
                        continue;
                    }
                    ClassifyTagInfo classifyTagInfo = ClassifyTagInfo.createTagInfo(classifyBean, columnIndex,
                            columnItems.size());
                    WorldClassifyItem classifyItem = new WorldClassifyItem(classifyBean.getType(), classifyTagInfo,
                            columnItems);
                    result.add(classifyItem);
                    columnIndex += classifyTagInfo.size;
                } else if (AreaType.CycleArea.equalModule(type) && contentArr != null) {
                    // Card type "1" shows one card, chosen by the cycle manager, as a single row
                    // with viewType 8; any other card type lists every card in order, one row
                    // each, with viewType 9.
                    if ("1".equals(classifyBean.getStyleFieldDataBean().getCardType())) {
                        WorldClassifyItem classifyItem = buildSingleItem(0, 1, classifyIndex, contentArr,
                                classifyBean, 8, 16000, type, true);
                        result.add(classifyItem);
                        ++columnIndex;
                    } else {
                        int readCount = contentArr.size();
                        for (int i = 0; i < readCount; ++i) {
                            WorldClassifyItem classifyItem = buildSingleItem(i, readCount, classifyIndex, contentArr,
                                    classifyBean, 9, 16000, type, false);
                            result.add(classifyItem);
                            ++columnIndex;
                        }
                    }
                } else if (AreaType.CoursePackageInfo.equalModule(type)) {
                    // Course packages add one row whose single column is built from classifyIndex
                    // alone; the module's content is not read.
                    WorldClassifyColumnItem columnItem = WorldClassifyColumnItem.createCourseColumnItem(classifyIndex);
                    ClassifyTagInfo classifyTagInfo = ClassifyTagInfo.createMainPageThemeTagInfo(classifyBean,
                            columnIndex);
                    columnIndex += classifyTagInfo.size;
                    WorldClassifyItem classifyItem = new WorldClassifyItem(type);
                    classifyItem.setAreaType(classifyBean.getType());
                    classifyItem.setDataList(Collections.singletonList(columnItem));
                    classifyItem.setTagInfo(classifyTagInfo);
                    result.add(classifyItem);
                } else if (AreaType.RecBoxArea.equalModule(type) && RecBoxUtil.get().hasData()) {
                    //走到这里的证明打开了盒子，并且盒子数据加载成功了，就只渲染盒子数据。
                    //渲染盒子
                    WorldClassifyColumnItem columnItem = WorldClassifyColumnItem.create(type, classifyIndex, 17000);
                    // Sized with the same theme tag helper as course packages; when RecBoxUtil has
                    // no data, this module falls through to the generic branch below instead.
                    ClassifyTagInfo classifyTagInfo = ClassifyTagInfo.createMainPageThemeTagInfo(classifyBean,
                            columnIndex);
                    WorldClassifyItem classifyItem = new WorldClassifyItem(type);
                    classifyItem.setDataList(Collections.singletonList(columnItem));
                    classifyItem.setTagInfo(classifyTagInfo);
                    result.add(classifyItem);
                    columnIndex += classifyTagInfo.size;
                } else {
                    // Generic layout: cards of types 1, 2, 3, 4, 8 and 9 go through
                    // buildColumnItems, cards of types 6 and 7 are laid out two per column with
                    // column type 13000 after those, and any other type is dropped.
                    List<WorldClassifyColumnItem> columnItems = new ArrayList<>();
                    CopyOnWriteArrayList<GameAndVideoBean> dataList = classifyBean.getContent();
                    int leftItemCount = 0;
                    if (dataList != null && !dataList.isEmpty()) {
                        ArrayList<GameAndVideoBean> pairableGames = new ArrayList<>();
                        List<GameAndVideoBean> leftGames = new ArrayList<>();
                        try {
                            for (GameAndVideoBean item : dataList) {
                                switch (item.getType()) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 8:
                                    case 9:
                                        pairableGames.add(item);
                                        break;
                                    case 6:
                                    case 7:
                                        leftGames.add(item);
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // An exception while sorting is reported and ends the loop; the cards
                            // sorted so far are still laid out.
                            KidsLog.reportThrowable(e, false);
                        }

                        // The type 6 and 7 cards continue the indexInClassify numbering after the
                        // pairable cards. Example: 5 pairable and 3 type-6 cards give indices 5, 6
                        // and 7, placed in columns [5, 6] and [7].
                        leftItemCount = pairableGames.size();

                        List<WorldClassifyColumnItem> processTwo = buildColumnItems(pairableGames, classifyBean,
                                columnIndex, classifyIndex);
                        columnItems.addAll(processTwo);

                        //其它类型一行两个

                        int indexInCurrentClassify = leftItemCount;
                        // Each type 6/7 column's columnIndex is the module start plus the number
                        // of columns already built, so these columns follow the buildColumnItems
                        // columns.
                        int generatedColumnItemCount = processTwo.size();
                        for (int leftIndex = 0; leftIndex < leftGames.size(); ) {
                            WorldViewItem[] viewItems = new WorldViewItem[2];
                            for (int j = 0; j < 2; j++) {
                                if (leftIndex < leftGames.size()) {
                                    GameAndVideoBean gameAndVideoBean = leftGames.get(leftIndex);
                                    WorldViewItem viewItem = new WorldViewItem((BaseGameInfo) gameAndVideoBean, 5, 1);
                                    viewItem.moduleId = classifyBean.getId();
                                    viewItem.moduleName = classifyBean.getName();
                                    viewItem.moduleType = classifyBean.getType();
                                    viewItem.areaName = classifyBean.getAreaName();
                                    viewItem.indexInClassify = indexInCurrentClassify;
                                    viewItem.columnIndex = columnIndex + generatedColumnItemCount;
                                    viewItem.classifyIndex = classifyIndex;
                                    viewItems[j] = viewItem;
                                    indexInCurrentClassify++;
                                    leftIndex++;
                                }
                            }
                            // An odd last card gets a single-card column instead of a two-slot
                            // array that holds a null.
                            if (viewItems[1] == null) {
                                columnItems.add(WorldClassifyColumnItem.create(classifyBean.getType(), classifyIndex,
                                        13000, viewItems[0]));
                            } else {
                                columnItems.add(WorldClassifyColumnItem.create(classifyBean.getType(), classifyIndex,
                                        13000, viewItems));
                            }
                            generatedColumnItemCount++;
                        }
                    }

                    // The tag is built even when no columns were produced, so an empty module
                    // still yields a row and uses a classifyIndex.
                    ClassifyTagInfo classifyTagInfo = ClassifyTagInfo.createTagInfo(classifyBean, columnIndex,
                            columnItems.size());
                    WorldClassifyItem classifyItem = new WorldClassifyItem(classifyBean.getType(), classifyTagInfo,
                            columnItems);
                    result.add(classifyItem);
                    columnIndex += classifyTagInfo.size;
                }
                // Not reached for EmptyCateArea modules or for looping common modules that
                // produced no columns.
                ++classifyIndex;
            }
        }
        return result;
    }

    /**
     * Packs cards into columns in list order. A pairable card shares a column with the next card
     * when that card is pairable too, and is alone otherwise; viewType 2 or 120 cards take a
     * column of type 3 alone; other cards start a four-slot column filled with following
     * non-pairable cards. Each column gets the next currentColumnIndex, so cards in one column
     * share a columnIndex, while indexInClassify is the card's position in the list.
     */
    public static ArrayList<WorldClassifyColumnItem> buildColumnItems(ArrayList<GameAndVideoBean> pairableBeans,
                                                                      GameClassifyBean beanModule, int columnIndex, int classifyIndex) {
        ArrayList<WorldClassifyColumnItem> columnItems = new ArrayList<>();
        //如果是视频模块，每个视屏都是独占一排
        final boolean singleVideoArea = AreaType.VideoArea.equalModule(beanModule.getType());
        final int columnType;
        if (singleVideoArea) {
            // Video areas never pair, so each pairable video card gets its own 12000 column.
            columnType = 12000;
        } else {
            columnType = 10000;
        }
        for (int j = 0, currentColumnIndex = 0; j < pairableBeans.size(); ) {
            GameAndVideoBean bean = pairableBeans.get(j);
            WorldViewItem viewItem = new WorldViewItem(bean, 3);
            viewItem.moduleName = beanModule.getName();
            viewItem.moduleType = beanModule.getType();
            viewItem.moduleId = beanModule.getId();
            viewItem.areaName = beanModule.getAreaName();
            viewItem.indexInClassify = j;
            viewItem.classifyIndex = classifyIndex;
            viewItem.columnIndex = columnIndex + currentColumnIndex;

            if (isPairableItem(bean)) {
                // 2个来组合一行
                viewItem.viewType = 9;
                // Pairing uses two cards, so j jumps by 2; otherwise only this card is used.
                int pairJ = j + 1;
                if (!singleVideoArea && pairJ < pairableBeans.size() && isPairableItem(pairableBeans.get(pairJ))) {
                    WorldViewItem pairViewItem = new WorldViewItem(pairableBeans.get(pairJ), 9, 3);
                    pairViewItem.moduleId = beanModule.getId();
                    pairViewItem.moduleName = beanModule.getName();
                    pairViewItem.moduleType = beanModule.getType();
                    pairViewItem.areaName = beanModule.getAreaName();
                    pairViewItem.indexInClassify = pairJ;
                    pairViewItem.classifyIndex = classifyIndex;
                    pairViewItem.columnIndex = columnIndex + currentColumnIndex;
                    columnItems.add(WorldClassifyColumnItem.create(beanModule.getType(), classifyIndex, columnType,
                            new WorldViewItem[]{viewItem, pairViewItem}));
                    j += 2;
                } else {
                    // 不够2个的情况单独占一排
                    columnItems.add(WorldClassifyColumnItem.create(beanModule.getType(), classifyIndex, columnType,
                            viewItem));
                    // 仅仅j++
                    ++j;
                }
            } else {
                ++j;
                if (viewItem.viewType == 2 ||
                        viewItem.viewType == 120) {
                    // 这两种类型单独占一列
                    columnItems.add(WorldClassifyColumnItem.create(beanModule.getType(), classifyIndex,
                            3, viewItem));
                } else {
                    // Four-slot column: bit k of the mask marks slot k as taken. The column's
                    // viewType starts as the first card's viewType, and each later slot appends
                    // one decimal digit: either the added card's viewType or 1 for a padded slot.
                    final List<WorldViewItem> viewItems = new ArrayList<>(4);
                    viewItems.add(viewItem);
                    // 已占用位置的位掩码
                    int initialViewType;
                    if (viewItem.viewType == 4) {
                        initialViewType = 5;
                    } else if (viewItem.viewType == 2) {
                        initialViewType = 3;
                    } else {
                        initialViewType = 1;
                    }
                    int viewType = bean.viewType;
                    // Slots 1 to 3 are tried in order. Once the cards run out, each free slot is
                    // padded with 1 and slots already covered are skipped; a pairable next card
                    // ends the column with no more digits.
                    for (int slot = 1; slot < 4; ++slot) {
                        if (j >= pairableBeans.size()) {
                            // An OR smaller than the sum means the slot bit is already set, so no
                            // padding digit is added.
                            if ((initialViewType | (1 << slot)) < (1 << slot) + initialViewType) {
                                continue;
                            }
                        } else {
                            GameAndVideoBean nextBean = pairableBeans.get(j);
                            // 如果下一个是2排的，break
                            if (isPairableItem(nextBean)) {
                                break;
                            }
                            WorldViewItem nextViewItem = new WorldViewItem(nextBean);

                            nextViewItem.moduleId = beanModule.getId();
                            nextViewItem.moduleName = beanModule.getName();
                            nextViewItem.moduleType = beanModule.getType();
                            nextViewItem.areaName = beanModule.getAreaName();
                            nextViewItem.indexInClassify = j;
                            nextViewItem.classifyIndex = classifyIndex;
                            nextViewItem.columnIndex = columnIndex + currentColumnIndex;

                            if (nextViewItem.viewType == 2 || nextViewItem.viewType == 120) {
                                // A following viewType-2 or 120 item is never added here. If its slot is
                                // free, the slot is padded with a 1 and the item stays at j.
                                if ((initialViewType | (1 << slot)) != (1 << slot) + initialViewType) {
                                    continue;
                                }
                            } else {
                                // The next item's mask is shifted to this slot. Example: mask 5,
                                // slot 1 and next mask 1 give 2, combined 7. At slot 2, bit 4
                                // collides with 7 and is skipped. At slot 3, bit 8 gives 15.
                                int nextViewTypeCascade = (nextViewItem.viewType == 4 ? 5
                                        : nextViewItem.viewType == 2 ? 3 : 1) << slot;
                                int combined = initialViewType | nextViewTypeCascade;
                                // Overlap check: if any bit of the shifted mask is already taken,
                                // the sum exceeds the OR and this slot is skipped without padding.
                                if (combined < nextViewTypeCascade + initialViewType) {
                                    continue;
                                }

                                // Masks that spill past bit 3 do not fit, so the card stays at j
                                // and the slot is padded with 1. Example: a viewType-4 card at
                                // slot 3 gives 5 << 3 = 40.
                                if (combined <= 15) {
                                    viewType = viewType * 10 + nextBean.viewType;
                                    viewItems.add(nextViewItem);
                                    ++j;
                                    // Combined 3 (two single-slot cards) or 15 (all four slots)
                                    // closes the column, and any other value keeps it open for the
                                    // next slot. Example: a first card with mask 1 and a next card
                                    // with mask 1 at slot 1 give 3, so the column ends with two
                                    // cards and viewType first * 10 + second.
                                    if (combined != 3 && combined != 15) {
                                        initialViewType = combined;
                                        continue;
                                    }
                                    break;
                                }
                            }
                        }
                        // Reached when a slot is left empty; it is recorded as digit 1 without
                        // using up a card.
                        viewType = viewType * 10 + 1;
                    }
                    // Example: cards whose viewType is 4, 1 and 1 on both bean and view item fill
                    // slots 0 and 2, then 1, then 3, giving combined 15, three cards and column
                    // viewType 411.
                    columnItems.add(WorldClassifyColumnItem.create(beanModule.getType(), classifyIndex, viewType,
                            viewItems));
                }
            }
            // One column per outer iteration, however many cards it took.
            ++currentColumnIndex;
        }
        return columnItems;
    }

    /**
     * Builds a one-card row from the card at i or, when looping, from the card
     * WorldMainDailyCycleManager picks for position i of readCount. The row gets areaType and one
     * column but no tag info, and the view item's columnIndex is left unset.
     */
    public static WorldClassifyItem buildSingleItem(int i, int readCount, int classifyIndex,
                                                    CopyOnWriteArrayList<GameAndVideoBean> contentArr,
                                                    GameClassifyBean classifyBean, int viewType, int columnType,
                                                    String type, boolean isLoop) {
        List<WorldViewItem> viewItems = new ArrayList<>(readCount);
        final GameAndVideoBean gameAndVideoBean;
        if (isLoop) {
            gameAndVideoBean = WorldMainDailyCycleManager.getCycleNextShowGame(classifyBean.getId(), contentArr, i, readCount);
        } else {
            gameAndVideoBean = contentArr.get(i);
        }
        WorldViewItem viewItem = new WorldViewItem(gameAndVideoBean, viewType);
        viewItem.moduleId = classifyBean.getId();
        viewItem.moduleName = classifyBean.getName();
        viewItem.moduleType = classifyBean.getType();
        viewItem.areaName = classifyBean.getAreaName();
        viewItem.indexInClassify = i;
        viewItem.classifyIndex = classifyIndex;
        viewItems.add(viewItem);
        WorldClassifyColumnItem columnItem = WorldClassifyColumnItem.create(classifyBean.getType(),
                classifyIndex, columnType, viewItems);
        WorldClassifyItem classifyItem = new WorldClassifyItem(type);
        classifyItem.setAreaType(classifyBean.getType());
        classifyItem.setDataList(Collections.singletonList(columnItem));
        return classifyItem;
    }

    /**
     * Runs the reload and repeats it while setDataChange asked for another one during loadData, so
     * the latest request always gets a full pass. Recent games are refreshed synchronously before
     * the rows are rebuilt.
     */
    public final void reloadData() {
        reloadRequested = false;
        // 刷新最近游戏
        MainRecentManager.get().refreshDataSync();
        loadData();
        if (reloadRequested) {
            // Each repeat is a recursive call; the recursion ends once a pass finishes with no new
            // request.
            reloadData();
        }
    }

    /**
     * Synchronized with getDataList so that reader never sees the lists half rebuilt by this
     * method. Both lists are cleared first; with no model or a null classify list, dealData
     * returns an empty list and both lists stay empty.
     */
    public final synchronized void loadData() {
        // fill data
        classifyItems.clear();
        tabInfos.clear();
        // The returned instance is discarded.
        WorldDataManager.getInstance();
        IWorldModel manager = WorldMainModel.getInstance();
        List<GameClassifyBean> dataList = null;
        if (manager != null) {
            dataList = manager.getClassifyList();
        }
        List<WorldClassifyItem> processedResult = dealData(dataList);
        Iterator<WorldClassifyItem> itemIterator = processedResult.iterator();
        // 去除空的tabitem
        while (itemIterator.hasNext()) {
            WorldClassifyItem worldClassifyItem = itemIterator.next();
            // Empty category rows become tab tags, in order, and are removed so that only content
            // rows reach classifyItems.
            if (AreaType.EmptyCateArea.equalModule(worldClassifyItem.getAreaType())) {
                tabInfos.add(worldClassifyItem.getTagInfo());
                itemIterator.remove();
            }
        }
        classifyItems.addAll(processedResult);
    }

    /**
     * Loads on first access when empty. Returns a copy, like getTabList, taken under the same lock
     * as loadData.
     */
    public synchronized List<WorldClassifyItem> getDataList() {
        List<WorldClassifyItem> result = classifyItems;
        if (result.isEmpty()) {
            loadData();
        }
        return new ArrayList<>(classifyItems);
    }

    public List<ClassifyTagInfo> getTabList() {
        return new ArrayList<>(tabInfos);
    }

    /**
     * Reflects the last load; an empty model, or a load that has cleared the list but not yet
     * refilled it, reads as no data.
     */
    public boolean hasData() {
        return !classifyItems.isEmpty();
    }

    public boolean isFirstDataSuccess() {
        return firstDataSuccess;
    }

    public void refreshData() {
        // The reload runs on the single-thread executor. Unless the reload failed, onSuccess then
        // marks the first success and posts RefreshData.
        ThreadUtils.executeBySingle(new KidsSimpleTask() {
            @Override
            public void onRun() {
                // setDataChange catches reload exceptions itself, so a failure is reported through
                // reloadFailed rather than through the task.
                MainDataManager.this.setDataChange();
            }

            @Override
            public void onSuccess(Object result) {
                if (MainDataManager.this.reloadFailed) {
                    return;
                }
                MainDataManager.this.firstDataSuccess = true;
                KidsEventBus.post(new WorldHomeEvent(WorldHomeEvent.Action.RefreshData));
            }
        });
    }

    /**
     * Entry point for a refresh. A call during an active refresh only leaves reloadRequested set,
     * which makes the running reloadData do another pass; otherwise the flag is cleared,
     * refreshing is raised and the reload runs here on the calling thread.
     */
    public void setDataChange() {
        reloadRequested = true;
        if (refreshing) {
            return;
        }
        reloadRequested = false;
        refreshing = true;
        try {
            reloadData();
            // A pass that returns normally clears a failure left by an earlier pass.
            reloadFailed = false;
        } catch (Exception e) {
            e.printStackTrace();
            reloadFailed = true;
        }
        // Reset after either outcome so the next request starts a new reload.
        refreshing = false;
    }
}
