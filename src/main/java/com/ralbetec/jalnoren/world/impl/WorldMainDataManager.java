/*
 * Turns the home page's module list of GameClassifyBean entries into WorldClassifyItem rows for
 * display. dealClassifyList dispatches on each module's type string: single-theme and carousel
 * modules become one item per card, common modules are packed into columns by buildColumnItems
 * using a four-cell bit mask, and course, theme, YouTube and rec-box modules become one
 * single-column item. Two counters run through the helpers: itemArrayIndex is the view position
 * where each module starts, and classifyIndex advances for each module except null ones and those
 * whose column list came out empty. A singleton keeps the result for module list 1 in
 * classifyItems, which getDataList loads lazily and setDataChange rebuilds.
 */
package com.ralbetec.jalnoren.world.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.bean.WorldStyleFieldDataBean;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameClassifyBean;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldMainDailyCycleManager;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyItem;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;
import com.ralbetec.jalnoren.world.util.RecBoxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WorldMainDataManager {

    /**
     * Filled by reloadClassifyItems, which clears and refills this same list object; getDataList
     * hands it out directly.
     */
    private final List<WorldClassifyItem> classifyItems = new ArrayList<>();

    private static volatile WorldMainDataManager instance;

    private WorldMainDataManager() {

    }

    /**
     * Returns an empty list for null or empty input. Any unmatched type, a YouTubeArea when
     * excludeYouTube is set, a RecBoxArea without RecBoxUtil data and the first three area types
     * with null content all fall to the last branch and are laid out as common modules.
     */
    public static List<WorldClassifyItem> dealClassifyList(List<GameClassifyBean> classifyList
            , boolean excludeYouTube) {
        List<WorldClassifyItem> list = new ArrayList<>();
        List<GameClassifyBean> synchronizedList = classifyList != null && classifyList.size() > 0 ? Collections.synchronizedList(classifyList) : null;
        if (synchronizedList == null) {
            return list;
        }

        // itemArrayIndex grows by one per single-card item or by tagInfo.size per tagged module
        // and is passed to the helpers as the starting column position.
        int itemArrayIndex = 0;
        int classifyIndex = 0;
        for (GameClassifyBean classifyBean : synchronizedList) {
            if (classifyBean == null) {
                continue;
            }
            String type = classifyBean.getType();
            List<GameAndVideoBean> contentList = classifyBean.getContent();

            // 1、单主题模块
            if (TextUtils.equals(type, "SingleThemeArea") && contentList != null) {
                boolean hasCycle = classifyBean.isLoop();
                // Card count is loopCount when looping, else the content size, clamped to
                // 1..content size. Example: loopCount 0 with 4 cards gives 1, loopCount 10 gives
                // 4, and empty content gives 0 with no items.
                int size = hasCycle ? classifyBean.getLoopCount() : contentList.size();
                size = Math.max(size, 1);
                size = Math.min(size, contentList.size());

                for (int i = 0; i < size; i++) {
                    WorldClassifyItem item = createSingleThemeItem(i, size, classifyIndex,
                            contentList, classifyBean, 5,
                            14000,
                            type, hasCycle);
                    list.add(item);
                    itemArrayIndex++;
                }
                // 2、普通内容模块
            } else if (TextUtils.equals(type, "CommonArea") && contentList != null) {
                // 2.1 有循环
                boolean hasCycle = classifyBean.isLoop();
                if (hasCycle) {
                    // Clamped the same way; for example loopCount 6 with 3 cards gives 3.
                    int cycleCount = classifyBean.getLoopCount();
                    cycleCount = Math.max(cycleCount, 1);
                    cycleCount = Math.min(cycleCount, contentList.size());

                    List<WorldClassifyColumnItem> columnItems = createCycleColumns(cycleCount, classifyBean, itemArrayIndex, classifyIndex);
                    // A module without columns is skipped before classifyIndex is advanced.
                    if (columnItems.isEmpty()) {
                        continue;
                    }
                    ClassifyTagInfo tagInfo = ClassifyTagInfo.createTagInfo(classifyBean, itemArrayIndex, columnItems.size());
                    list.add(new WorldClassifyItem(classifyBean.getType(), tagInfo, columnItems));
                    // The start position moves past the span the tag reports for this module.
                    itemArrayIndex += tagInfo.size;
                } else { // 2.2 无循环
                    List<WorldClassifyColumnItem> columnItems = createCommonColumns(classifyBean, itemArrayIndex, classifyIndex);
                    if (columnItems.isEmpty()) {
                        continue;
                    }
                    ClassifyTagInfo tagInfo = ClassifyTagInfo.createTagInfo(classifyBean, itemArrayIndex, columnItems.size());
                    list.add(new WorldClassifyItem(classifyBean.getType(), tagInfo, columnItems));
                    itemArrayIndex += tagInfo.size;
                }
                // 3、轮播模块
            } else if (TextUtils.equals(type, "CycleArea") && contentList != null) {
                WorldStyleFieldDataBean styleFieldDataBean = classifyBean.getStyleFieldDataBean();
                if (styleFieldDataBean != null) {
                    String setType = styleFieldDataBean.getSetType();
                }
                // 卡片类型单张卡片
                if (styleFieldDataBean != null && "1".equals(styleFieldDataBean.getCardType())) {
                    WorldClassifyItem item = createSingleThemeItem(0, 1, classifyIndex,
                            contentList, classifyBean, 8,
                            16000,
                            type, true);
                    list.add(item);
                    itemArrayIndex++;
                } else {
                    // 卡片类型普通卡片
                    for (int i = 0; i < contentList.size(); i++) {
                        WorldClassifyItem item = createSingleThemeItem(i, contentList.size(), classifyIndex,
                                contentList, classifyBean, 9,
                                16000,
                                type, false);
                        list.add(item);
                        itemArrayIndex++;
                    }
                }
                // 4、课程模块
            } else if (TextUtils.equals(type, "CoursePackageInfo")) {
                // The course column holds no content beans; its tag comes from
                // createMainPageThemeTagInfo.
                WorldClassifyColumnItem columnItem = WorldClassifyColumnItem.createCourseColumnItem(classifyIndex);
                ClassifyTagInfo tagInfo = ClassifyTagInfo.createMainPageThemeTagInfo(classifyBean, itemArrayIndex);
                itemArrayIndex += tagInfo.size;
                WorldClassifyItem classifyItem = new WorldClassifyItem(type);
                classifyItem.setAreaType(classifyBean.getType());
                classifyItem.setDataList(Collections.singletonList(columnItem));
                classifyItem.setTagInfo(tagInfo);
                list.add(classifyItem);
                // 5、主题模块
            } else if (TextUtils.equals(type, "ThemeArea")
                    || (TextUtils.equals(type, "YouTubeArea") && !excludeYouTube)) {
                WorldClassifyColumnItem columnItem = WorldClassifyColumnItem.createThemeColumnItem(classifyIndex);
                ClassifyTagInfo tagInfo = ClassifyTagInfo.createMainPageThemeTagInfo(classifyBean, itemArrayIndex);
                itemArrayIndex += tagInfo.size;
                WorldClassifyItem classifyItem = new WorldClassifyItem(type);
                classifyItem.setDataList(Collections.singletonList(columnItem));
                classifyItem.setTagInfo(tagInfo);
                list.add(classifyItem);
            } else if (TextUtils.equals(type, "RecBoxArea") && RecBoxUtil.get().hasData()) {
                WorldClassifyColumnItem columnItem = WorldClassifyColumnItem.createClassifyColumnItem(classifyIndex, 17000);
                ClassifyTagInfo tagInfo = ClassifyTagInfo.createMainPageThemeTagInfo(classifyBean, itemArrayIndex);
                WorldClassifyItem classifyItem = new WorldClassifyItem(type);
                classifyItem.setDataList(Collections.singletonList(columnItem));
                classifyItem.setTagInfo(tagInfo);
                list.add(classifyItem);
                itemArrayIndex += tagInfo.size;
            } else {
                List<WorldClassifyColumnItem> columnItems = createCommonColumns(classifyBean, itemArrayIndex, classifyIndex);
                if (columnItems.isEmpty()) {
                    continue;
                }
                ClassifyTagInfo tagInfo = ClassifyTagInfo.createTagInfo(classifyBean, itemArrayIndex, columnItems.size());
                list.add(new WorldClassifyItem(classifyBean.getType(), tagInfo, columnItems));
                itemArrayIndex += tagInfo.size;
            }
            classifyIndex++;
        }
        return list;
    }


    /**
     * 普通模块：先排布游戏卡片，再把视频卡片两两一行排在后面
     */
    private static List<WorldClassifyColumnItem> createCommonColumns(GameClassifyBean classifyBean, int viewIndex, int classifyIndex) {
        // Types 1, 2, 3 and 9 are laid out first by buildColumnItems, then types 6 and 7 follow
        // two per row with code 13000; any other type is dropped.
        if (classifyBean == null) {
            return new ArrayList<>();
        }
        CopyOnWriteArrayList<GameAndVideoBean> gameAndVideoBeans = classifyBean.getContent();

        if (gameAndVideoBeans == null || gameAndVideoBeans.isEmpty()) {
            return new ArrayList<>();
        }

        List<GameAndVideoBean> gameBeans = new ArrayList<>();
        List<GameAndVideoBean> videoBeans = new ArrayList<>();

        // An exception while sorting ends the split at that bean, and the beans sorted before it
        // are still laid out.
        try {
            for (GameAndVideoBean gameAndVideoBean : gameAndVideoBeans) {
                int type = gameAndVideoBean.getType();
                if (type == 1
                        || type == 2
                        || type == 3
                        || type == 9) {
                    gameBeans.add(gameAndVideoBean);
                } else if (type == 6
                        || type == 7) {
                    videoBeans.add(gameAndVideoBean);
                }
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }

        int gamesSize = gameBeans.size();
        List<WorldClassifyColumnItem> columnItems = buildColumnItems(gameBeans, classifyBean, viewIndex, classifyIndex);

        List<WorldClassifyColumnItem> resultList = new ArrayList<>(columnItems);
        int previousSize = columnItems.size();

        // Example: 5 game beans in 4 columns with viewIndex 10, then 3 videos, give rows [v0,v1]
        // and [v2] at columnIndex 14 and 15, with indexInClassify 5, 6 and 7.
        int i = 0;
        while (i < videoBeans.size()) {
            WorldViewItem[] worldViewItems = new WorldViewItem[2];
            for (int j = 0; j < 2; j++) {
                if (i < videoBeans.size()) {
                    worldViewItems[j] = new WorldViewItem(videoBeans.get(i), 5, 1);
                    worldViewItems[j].moduleName = classifyBean.getName();
                    worldViewItems[j].moduleId = classifyBean.id;
                    worldViewItems[j].indexInClassify = gamesSize + i;
                    worldViewItems[j].columnIndex = previousSize + viewIndex;
                    worldViewItems[j].classifyType = 0;
                    worldViewItems[j].classifyIndex = classifyIndex;
                    i++;
                }
            }

            // An odd last video fills a row alone.
            if (worldViewItems[1] == null) {
                resultList.add(WorldClassifyColumnItem.createClassifyColumnItem(classifyIndex, 13000, worldViewItems[0]));
            } else {
                resultList.add(WorldClassifyColumnItem.createClassifyColumnItem(classifyIndex, 13000, worldViewItems));
            }
            previousSize++;
        }

        return resultList;
    }

    /**
     * Types 2, 3 and 9 are treated as video cards in buildColumnItems, although
     * createCommonColumns sorts them with the games.
     */
    private static boolean isVideoCardType(GameAndVideoBean bean) {
        return bean.getType() == 2
                || bean.getType() == 3
                || bean.getType() == 9;
    }

    /**
     * Packs beans into columns in list order: a video card takes a column alone or, outside a
     * VideoArea module, together with an adjacent video card; an item of view type 2 or 120 takes
     * a column alone with code 3; any other item starts a four-cell row whose column code is built
     * digit by digit in identicalCollToFlag.
     */
    private static List<WorldClassifyColumnItem> buildColumnItems(List<GameAndVideoBean> contentList, GameClassifyBean classifyBean, int viewIndex, int classifyIndex) {
        List<WorldClassifyColumnItem> resultList = new ArrayList<>();
        boolean videoArea = TextUtils.equals(classifyBean.getType(), "VideoArea");
        int currIdenticalViewType = videoArea ? 12000 : 10000;
        int columnIndex = 0;
        int i = 0;
        while (i < contentList.size()) {
            GameAndVideoBean bean = contentList.get(i);
            WorldViewItem item = new WorldViewItem(bean, 3);
            item.moduleName = classifyBean.getName();
            item.moduleId = classifyBean.id;
            item.indexInClassify = i;
            item.classifyIndex = classifyIndex;
            item.columnIndex = columnIndex + viewIndex;
            item.classifyType = classifyBean.isRecommend() ? 1 : 0;

            // 视频卡片
            if (isVideoCardType(bean)) {
                item.viewType = 9;
                // 非视频模块中相邻的两个视频卡片并为一行
                if (++i < contentList.size()
                        && !videoArea
                        && isVideoCardType(contentList.get(i))) {
                    bean = contentList.get(i);
                    WorldViewItem item2 = new WorldViewItem(bean, 9, 3);
                    item2.moduleName = classifyBean.getName();
                    item2.moduleId = classifyBean.id;
                    item2.indexInClassify = i;
                    item2.classifyIndex = classifyIndex;
                    item2.columnIndex = columnIndex + viewIndex;
                    item2.classifyType = classifyBean.isRecommend() ? 1 : 0;
                    resultList.add(WorldClassifyColumnItem.createClassifyColumnItem(classifyIndex, currIdenticalViewType, item, item2));
                    i++;
                } else {
                    resultList.add(WorldClassifyColumnItem.createClassifyColumnItem(classifyIndex, currIdenticalViewType, item));
                }
                columnIndex++;
                continue;
            }
            i++;

            // Here i already points past this item, so the next loop pass starts with the
            // following bean.
            if (item.viewType == 2 || item.viewType == 120) {
                resultList.add(WorldClassifyColumnItem.createClassifyColumnItem(classifyIndex, 3, item));
                columnIndex++;
                continue;
            }

            List<WorldViewItem> objects = new ArrayList<>(4);
            objects.add(item);

            // 按占位标记拼成一行，标记合并为 3 或 15 时该行已满
            int type = getViewTypeFlag(item);
            // type holds the taken-cell bits, starting with the first item's flag at cell 0; the
            // code starts as the first bean's viewType and gains one digit per cell filled, either
            // the placed bean's viewType or 1 for a blank.
            int identicalCollToFlag = bean.viewType;
            // Cells 1 to 3 are tried in turn; a candidate that does not fit stays at index i and
            // is tried again at the next cell.
            for (int position = 1; position < 4; position++) {
                // Once the list is used up, each free cell is written as blank and taken cells get
                // no digit. Example: a lone flag-1 item with bean viewType 1 leaves cells 1 to 3
                // free, so its code grows 11, 111, 1111.
                if (i >= contentList.size()) {
                    int positionFlag = 1 << position;
                    // a | b is less than a + b exactly when the two share a bit, meaning the cell
                    // is already taken.
                    if ((type | positionFlag) < type + positionFlag) {
                        continue;
                    }
                } else {
                    GameAndVideoBean nextBean = contentList.get(i);
                    // 视频卡片
                    if (isVideoCardType(nextBean)) {
                        // A video card ends the row, and the remaining cells get no digit.
                        break;
                    }
                    WorldViewItem nextItem = new WorldViewItem(nextBean);
                    nextItem.moduleName = classifyBean.getName();
                    nextItem.moduleId = classifyBean.id;
                    nextItem.indexInClassify = i;
                    nextItem.classifyIndex = classifyIndex;
                    nextItem.columnIndex = columnIndex + viewIndex;
                    nextItem.classifyType = classifyBean.isRecommend() ? 1 : 0;

                    if (nextItem.viewType != 2 && nextItem.viewType != 120) {
                        int tempType = getViewTypeFlag(nextItem) << position;
                        int mergedType = type | tempType;
                        // 与已占位置重叠则跳过
                        if (mergedType < tempType + type) {
                            continue;
                        }
                        //如果超出边界直接渲染成空白item
                        if (mergedType > 15) {
                            identicalCollToFlag = identicalCollToFlag * 10 + 1;
                            continue;
                        }
                        identicalCollToFlag = identicalCollToFlag * 10 + nextBean.viewType;
                        objects.add(nextItem);
                        i++;
                        // Masks 3 and 15 end the row. Example: flags 1 then 1 give 1|2 = 3; flags
                        // 5, 1, then 1 give 5|2 = 7, cell 2 skipped as taken, and 7|8 = 15.
                        if (mergedType != 3 && mergedType != 15) {
                            type = mergedType;
                            continue;
                        }
                        break;
                    }
                    // A next item of view type 2 or 120 is never merged. Its cell is left blank if free,
                    // and the item later starts a row of its own.
                    int positionFlag = 1 << position;
                    // Same taken-cell test as above written with !=; a taken cell gets no digit.
                    if ((type | positionFlag) != positionFlag + type) {
                        continue;
                    }
                }
                // Writes a blank digit for a free cell left empty.
                identicalCollToFlag = identicalCollToFlag * 10 + 1;
            }
            // The built code becomes the column's code. Example: beans with viewType 4, 1 and 1
            // placed in cells 0, 1 and 3 give 4, 41, 411.
            resultList.add(WorldClassifyColumnItem.createClassifyColumnItem(classifyIndex, identicalCollToFlag, objects));
            columnIndex++;
        }
        return resultList;
    }

    /**
     * Double-checked locking on a volatile field, so a thread that skips the lock never sees a
     * partly built instance.
     */
    public static WorldMainDataManager getInstance() {
        if (instance == null) {
            synchronized (WorldMainDataManager.class) {
                if (instance == null) {
                    instance = new WorldMainDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * dataChanged records a change request that arrives while a rebuild runs; refreshing marks
     * that a rebuild is running.
     */
    private boolean dataChanged = false;
    private boolean refreshing = false;

    /**
     * Rebuilds until a pass ends with no new request: each pass clears the flag first, so a
     * setDataChange arriving during reloadClassifyItems sets it again and causes one more pass.
     */
    private void refreshData() {
        dataChanged = false;
        reloadClassifyItems();
        if (dataChanged) {
            refreshData();
        }
    }

    /**
     * Clears and refills the cached list in place under this manager's lock, keeping YouTube
     * modules.
     */
    private synchronized void reloadClassifyItems() {
        classifyItems.clear();
        List<GameClassifyBean> list = WorldDataManager.getInstance().getClassifyDataList(1);
        classifyItems.addAll(dealClassifyList(list, false));
    }

    /**
     * 主题轮播
     */
    private static WorldClassifyItem createSingleThemeItem(int index, int size, int classifyIndex, @NonNull List<GameAndVideoBean> contentList, @NonNull GameClassifyBean classifyBean, int worldViewType, int spanCount, String areaType, boolean hasCycle) {
        // Wraps one card in a column and a WorldClassifyItem; looping modules ask
        // WorldMainDailyCycleManager which card to show for index of size, others take
        // contentList.get(index), so index must be below the list size.
        List<WorldViewItem> worldViewItems = new ArrayList<>(size);
        GameAndVideoBean bean = hasCycle
                ? WorldMainDailyCycleManager.getCycleNextShowGame(classifyBean.id, contentList, index, size)
                : contentList.get(index);
        WorldViewItem item = new WorldViewItem(bean, worldViewType);
        item.moduleName = classifyBean.getName();
        item.moduleId = classifyBean.id;
        item.indexInClassify = index;
        item.classifyIndex = classifyIndex;
        worldViewItems.add(item);
        WorldClassifyColumnItem classifyColumnItem = WorldClassifyColumnItem.createClassifyColumnItem(
                classifyIndex, spanCount, worldViewItems);
        WorldClassifyItem classifyItem = new WorldClassifyItem(areaType);
        classifyItem.setAreaType(classifyBean.getType());
        classifyItem.setDataList(Collections.singletonList(classifyColumnItem));
        return classifyItem;
    }

    private static List<WorldClassifyColumnItem> createCycleColumns(int cycleCount, GameClassifyBean classifyBean, int viewIndex, int classifyIndex) {
        if (classifyBean == null) {
            return new ArrayList<>();
        }
        CopyOnWriteArrayList<GameAndVideoBean> contentList = classifyBean.getContent();
        if (contentList == null || contentList.isEmpty()) {
            return new ArrayList<>();
        }
        List<GameAndVideoBean> list = new ArrayList<>();
        for (int i = 0; i < cycleCount; i++) {
            GameAndVideoBean bean = WorldMainDailyCycleManager.getCycleNextShowGame(classifyBean.id, contentList, i, cycleCount);
            // The first picked bean gets viewType 3 on the bean object itself, before layout, so
            // buildColumnItems sees it.
            if (i == 0) {
                bean.viewType = 3;
            }
            list.add(bean);
        }

        return new ArrayList<>(buildColumnItems(list, classifyBean, viewIndex, classifyIndex));
    }

    public List<WorldClassifyItem> getDataList() {
        // Loads lazily on first use or whenever the cached list is empty, and returns the cached
        // list itself.
        if (classifyItems.isEmpty()) {
            reloadClassifyItems();
        }
        return classifyItems;
    }

    public void setDataChange() {
        // A call made while a rebuild is running only raises the flag, and the running refreshData
        // then does one more pass; otherwise it runs the rebuild itself and prints any exception.
        dataChanged = true;
        if (!refreshing) {
            dataChanged = false;
            refreshing = true;
            try {
                refreshData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshing = false;
        }
    }

    // 按卡片的 viewType 返回其占位标记
    private static int getViewTypeFlag(WorldViewItem viewItem) {
        // Cell bits within a four-cell row: viewType 4 covers cells 0 and 2 (0x5), viewType 2
        // covers cells 0 and 1 (0x3), and any other value covers only cell 0.
        if (viewItem.viewType == 4) {
            return 0x5;
        } else if (viewItem.viewType == 2) {
            return 0x3;
        }
        return 0x1;
    }
}
