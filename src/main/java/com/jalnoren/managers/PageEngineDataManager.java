/*
 * Converts page-engine server responses into lists of GameClassifyBean groups, each of which can
 * hold GameAndVideoBean items, for the home page and for single theme pages. pageEngineDataConvert
 * walks each area of a page and picks a branch by module code. Each item in a content area passes
 * through the same steps: basic fields, a numeric type chosen from its data code, price and VIP
 * flags, a corner tag, audio, and image fallbacks through imgShowRule and the picture URL.
 * ThemeArea and SingleThemeArea groups are also cached by area ID in themeInfoMap, which persists
 * in the one shared instance so getThemeInfoMap can return them later.
 * pageEngineDataConvertForTheme repeats the item steps for a theme page's flat data list and wraps
 * all items in a single group.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.bean.CollectPageBean;
import com.jalnoren.bean.PageBean;
import com.jalnoren.bean.ThemePageServerBean;
import com.jalnoren.bean.WorldFieldDataBean;
import com.jalnoren.bean.WorldStyleFieldDataBean;
import com.jalnoren.gamecore.bean.AudioBean;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameClassifyBean;
import com.jalnoren.gamecore.constants.WorldSPConstants;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.KidsStringUtil;
import com.jalnoren.plugin.base.utils.StringUtil;
import com.jalnoren.utils.WorldConvertUtil;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.bean.StyleBean;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe：页面引擎数据转换。
 */
public class PageEngineDataManager {

    /**
     * Holder idiom: the JVM creates INSTANCE only when getInstance first touches this nested
     * class, and class initialisation runs once, so every caller gets the same object.
     */
    private static class SingletonHolder {
        private static final PageEngineDataManager INSTANCE = new PageEngineDataManager();
    }

    /**
     * Returns the process-wide instance, so themeInfoMap is shared by every caller of both convert
     * methods.
     */
    public static PageEngineDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private so that SingletonHolder is the only place that creates an instance.
     */
    private PageEngineDataManager() {
    }

    /**
     * Cache of theme groups keyed by area ID. It is created lazily in setThemeInfoMap and filled
     * only during conversion. Nothing in this class clears it, so entries from earlier pages stay,
     * and a later group with the same ID replaces the earlier one.
     */
    private Map<String, GameClassifyBean> themeInfoMap;


    /**
     * 获取子主题信息
     *
     * @param key
     * @return
     */
    public GameClassifyBean getThemeInfoMap(String key) {
        // Returns null before any theme has been cached, for an empty key, or for an ID that no
        // converted ThemeArea or SingleThemeArea produced.
        if (themeInfoMap != null && !TextUtils.isEmpty(key)) {
            return themeInfoMap.get(key);
        }
        return null;
    }

    /**
     * 转换文件大小单位
     *
     * @param size
     * @return
     */
    private int coverToFileSize(String size) {
        // Empty or null input counts as size 0, so items without a size field still convert.
        if (TextUtils.isEmpty(size)) return 0;
        // Holds the size in bytes as a double so fractional inputs such as "1.5" keep their
        // fraction until the final cast.
        double result;
        try {
            // Lower-casing lets "MB", "Mb" and "mb" all match the same unit branch.
            String lowerCase = size.toLowerCase();
            // "mb" is tested before "m", and "kb" before "k" and "b", because the shorter tokens
            // are contained in the longer ones. If "m" were tested first, "1.5mb" would become
            // "1.5b" and fail to parse.
            if (lowerCase.contains("mb")) {
                String replace = lowerCase.replace("mb", "");
                double value;
                // Only a string with a decimal point goes through Double.parseDouble; whole
                // numbers go through IntegerUtil.str2Int.
                if (replace.indexOf(".") > -1) {
                    value = Double.parseDouble(replace);
                } else {
                    value = IntegerUtil.str2Int(replace);
                }
                // Example: "1.5MB" becomes "1.5", which gives 1.5 × 1024 × 1024 = 1572864.
                result = (value * 1024 * 1024);
            } else if (lowerCase.contains("m")) {
                String replace = lowerCase.replace("m", "");
                double value;
                if (replace.indexOf(".") > -1) {
                    value = Double.parseDouble(replace);
                } else {
                    value = IntegerUtil.str2Int(replace);
                }
                result = (value * 1024 * 1024);
            } else if (lowerCase.contains("kb")) {
                String replace = lowerCase.replace("kb", "");
                double value;
                if (replace.indexOf(".") > -1) {
                    value = Double.parseDouble(replace);
                } else {
                    value = IntegerUtil.str2Int(replace);
                }
                // Example: "0.3kb" gives 0.3 × 1024 = 307.2, which the int cast below turns into
                // 307.
                result = (value * 1024);
            } else if (lowerCase.contains("k")) {
                String replace = lowerCase.replace("k", "");
                double value;
                if (replace.indexOf(".") > -1) {
                    value = Double.parseDouble(replace);
                } else {
                    value = IntegerUtil.str2Int(replace);
                }
                result = (value * 1024);
            } else if (lowerCase.contains("b")) {
                String replace = lowerCase.replace("b", "");
                if (replace.indexOf(".") > -1) {
                    result = Double.parseDouble(replace);
                } else {
                    result = IntegerUtil.str2Int(replace);
                }
            } else {
                // With no unit letter, the number is taken as a byte count.
                if (lowerCase.indexOf(".") > -1) {
                    result = Double.parseDouble(lowerCase);
                } else {
                    result = IntegerUtil.str2Int(lowerCase);
                }
            }
            LogUtil.error("test_cover_data", "result : " + result);
            // The cast truncates toward zero, so any fraction of a byte is dropped.
            return (int) result;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * 喜欢列表数据过滤
     *
     * @param collectListData
     */
    private void filterCollectListData(List<CollectPageBean.DataBean> collectListData) {
        //移除已经安装的喜欢列表数据
        if (CollectionUtil.isNoEmpty(collectListData)) {
            // Uses an explicit Iterator so that entries can be removed during the walk; calling
            // remove on the list inside a for-each loop would throw
            // ConcurrentModificationException. The caller's list is changed in place.
            for (Iterator<CollectPageBean.DataBean> iterator = collectListData.iterator(); iterator.hasNext(); ) {
                CollectPageBean.DataBean bean = iterator.next();
                // Entries with no field data are kept, because there is no package name to check.
                if (bean != null && bean.getFieldData() != null) {
                    if (AppUtils.isAppInstalled(bean.getFieldData().packageName)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 地址为空或是png/jpg静态图时返回true
     */
    private boolean filterPicPngOrJpgSuffix(String url) {
        // A missing URL counts as static, so callers that want an animated image skip both empty
        // URLs and .png/.jpg ones. The check is case-sensitive, so ".PNG" counts as animated.
        if (TextUtils.isEmpty(url)) return true;
        return url.endsWith(".png") || url.endsWith(".jpg");
    }

    /**
     * 获取课程ID
     *
     * @param packageId
     * @return
     */
    @Nullable
    private String getCoursePageId(String packageId) {
        // The whole packageId is read as an "&"-separated list of key=value parts.
        if (TextUtils.isEmpty(packageId)) return null;
        String pageId = null;
        if (packageId.contains("pageid")) {
            // Example: "type=2&pageid=77" splits into "type=2" and "pageid=77"; the second part
            // contains "pageid" and splitting it on "=" gives "77", the last piece.
            String[] pageShare = packageId.split("&");
            if (pageShare.length == 0) return pageId;
            for (String page : pageShare) {
                // Only the first part that contains "pageid" is used. A part with no "=" is
                // returned whole, because the split then has a single element.
                if (page.contains("pageid")) {
                    String[] pageShare_ = page.split("=");
                    return pageShare_[pageShare_.length - 1];
                }
            }
        }
        return pageId;
    }

    /**
     * 处理课程LOGO
     */
    private void handleCourseLogo(@Nullable WorldStyleFieldDataBean worldStyleFieldDataBean, GameClassifyBean gameClassifyBean, GameAndVideoBean gameAndVideoBean) {
        // The logo is copied only when three things hold: the area style has field data, the item
        // has a stage, and the style's logo is non-empty.
        if (worldStyleFieldDataBean == null) {
            return;
        }
        String stage = gameAndVideoBean.getStage();
        if (TextUtils.isEmpty(stage)) {
            return;
        }
        String logo = worldStyleFieldDataBean.getLogo();
        if (TextUtils.isEmpty(logo)) {
            return;
        }
        // Sets the same logo on both the group and the item. It replaces any logo that imgShowRule
        // or the picture-URL fallback set earlier for the item.
        gameClassifyBean.setLogo(logo);
        gameAndVideoBean.setLogo(logo);
    }

    /**
     * 缓存二级页数据
     *
     * @param id
     * @param gameClassifyBean
     */
    private void setThemeInfoMap(String id, GameClassifyBean gameClassifyBean) {
        // Groups with an empty ID are not cached, so getThemeInfoMap can never return them.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (themeInfoMap == null) {
            themeInfoMap = new HashMap<>();
        }
        themeInfoMap.put(id, gameClassifyBean);
    }

    /**
     * 缩略图显示规则
     *
     * @param worldFieldDataBean
     * @param gameAndVideoBean
     * @param only
     */
    public void imgShowRule(WorldFieldDataBean worldFieldDataBean, GameAndVideoBean gameAndVideoBean, boolean only) {
        // setType picks the one slot (1 vertical, 2 landscape, 3 logo) that receives the index
        // picture and its webp URL. Any other value fills no slot here.
        int setType = IntegerUtil.str2Int(worldFieldDataBean.getSetType());
        String indexPicUrl = worldFieldDataBean.getIndexPicUrl();
        String indexWebpUrl = worldFieldDataBean.getIndexWebpUrl();
        if (setType == 1) {
            gameAndVideoBean.setVerticalImage(indexPicUrl);
            gameAndVideoBean.setVerticalImage_gif(indexWebpUrl);
        } else if (setType == 2) {
            gameAndVideoBean.setLandscapeImage(indexPicUrl);
            gameAndVideoBean.setLandscapeImage_gif(indexWebpUrl);
        } else if (setType == 3) {
            gameAndVideoBean.setLogo(indexPicUrl);
            gameAndVideoBean.setLogo_gif(indexWebpUrl);
        }
        // Uses the specific app icon URL when it is present and otherwise the default one. The
        // fallbacks below only fill slots that the index images above left empty.
        String defaultLogo = TextUtils.isEmpty(worldFieldDataBean.getAppIconUrl()) ? worldFieldDataBean.getAppIconDefaultUrl() : worldFieldDataBean.getAppIconUrl();
        if (!TextUtils.isEmpty(defaultLogo)) {
            // If the chosen icon is animated (not .png/.jpg), the static logo comes from the
            // default icon URL and the animated logo from the chosen URL. For example, "a.webp"
            // with default "a.png" gives logo "a.png" and logo_gif "a.webp".
            if (!filterPicPngOrJpgSuffix(defaultLogo)) {
                if (TextUtils.isEmpty(gameAndVideoBean.getLogo()))
                    gameAndVideoBean.setLogo(worldFieldDataBean.getAppIconDefaultUrl());
                if (TextUtils.isEmpty(gameAndVideoBean.getLogo_gif()))
                    gameAndVideoBean.setLogo_gif(defaultLogo);
                // Unlike the main logo, the sub-package logos are set without an emptiness check,
                // so they always follow the icon fields.
                gameAndVideoBean.setSubPackageLogo(worldFieldDataBean.getAppIconDefaultUrl());
                gameAndVideoBean.setSubPackageLogoGif(defaultLogo);
            } else {
                // A static icon fills only the static logo, and only when the logo is still empty;
                // logo_gif is left as it is.
                if (TextUtils.isEmpty(gameAndVideoBean.getLogo()))
                    gameAndVideoBean.setLogo(defaultLogo);
                gameAndVideoBean.setSubPackageLogo(defaultLogo);
            }
        }

        // Same rule as the icon for the landscape image: a non-empty horizontal URL wins over the
        // default one, and only empty slots are filled.
        String defaultHor = TextUtils.isEmpty(worldFieldDataBean.getHorizontalUrl()) ? worldFieldDataBean.getHorizontalDefaultUrl() : worldFieldDataBean.getHorizontalUrl();
        if (!TextUtils.isEmpty(defaultHor)) {
            if (!filterPicPngOrJpgSuffix(defaultHor)) {
                //替换gif
                if (TextUtils.isEmpty(gameAndVideoBean.getLandscapeImage()))
                    gameAndVideoBean.setLandscapeImage(worldFieldDataBean.getHorizontalDefaultUrl());
                if (TextUtils.isEmpty(gameAndVideoBean.getLandscapeImage_gif()))
                    gameAndVideoBean.setLandscapeImage_gif(defaultHor);
            } else {
                if (TextUtils.isEmpty(gameAndVideoBean.getLandscapeImage()))
                    gameAndVideoBean.setLandscapeImage(defaultHor);
            }
        }
        // Same rule again for the vertical image.
        String defaultVer = TextUtils.isEmpty(worldFieldDataBean.getVerticalUrl()) ? worldFieldDataBean.getVerticalDefaultUrl() : worldFieldDataBean.getVerticalUrl();
        if (!TextUtils.isEmpty(defaultVer)) {
            if (!filterPicPngOrJpgSuffix(defaultVer)) {
                if (TextUtils.isEmpty(gameAndVideoBean.getVerticalImage()))
                    gameAndVideoBean.setVerticalImage(worldFieldDataBean.getVerticalDefaultUrl());
                if (TextUtils.isEmpty(gameAndVideoBean.getVerticalImage_gif()))
                    gameAndVideoBean.setVerticalImage_gif(defaultVer);
            } else {
                if (TextUtils.isEmpty(gameAndVideoBean.getVerticalImage()))
                    gameAndVideoBean.setVerticalImage(defaultVer);
            }
        }
        // Callers pass true for YouTube URL items and for CycleArea items, which also need the web
        // and webp URLs as their main image.
        if (only) {
            gameAndVideoBean.setImgUrl(worldFieldDataBean.getWebUrl());
            gameAndVideoBean.setWebpUrl(worldFieldDataBean.getWebpUrl());
        }
    }

    /**
     * 将首页数据转换成旧的数据格式
     *
     * @param pageBean       当前页
     * @param collectList    喜欢列表
     * @param externCategory 为true时不缓存包ID
     * @return
     */
    public List<GameClassifyBean> pageEngineDataConvert(PageBean pageBean, List<CollectPageBean.DataBean> collectList, boolean externCategory) {
        //排除已装的
        filterCollectListData(collectList);
        // Always returns a list, never null; it is empty when the page or its areas are missing.
        // The collect list is filtered even in that case.
        List<GameClassifyBean> arrayList = new ArrayList<>();
        if (pageBean == null || pageBean.getAreaData() == null) {
            return arrayList;
        }
        // Groups are added in area order, and each area takes the first branch whose module code
        // matches: banner, course, theme, then general content.
        for (AreaDataBean<WorldFieldDataBean, WorldStyleFieldDataBean> areaData : pageBean.getAreaData()) {

            // Banner areas produce an empty placeholder group with only the area ID and type;
            // their data is not read here.
            boolean isUpdateBanner = "RecBoxArea".equals(areaData.getModuleCode());
            if (isUpdateBanner) {//用于处理banner模块
                GameClassifyBean gameClassifyBean = new GameClassifyBean();
                gameClassifyBean.id = areaData.getAreaID();
                gameClassifyBean.setType("RecBoxArea");
                arrayList.add(gameClassifyBean);
                continue;
            }
            // Each course entry becomes its own group, all sharing the area ID as id.
            boolean isCourses = "CoursePackageInfo".equals(areaData.getModuleCode());
            if (isCourses) {
                List<DataBean<WorldFieldDataBean>> data = areaData.getData();
                if (data == null) {
                    continue;
                }
                for (DataBean<WorldFieldDataBean> dataBean : data) {
                    if (dataBean == null) continue;
                    GameClassifyBean gameClassifyBean = new GameClassifyBean();
                    WorldFieldDataBean fieldData = dataBean.getFieldData();
                    if (fieldData != null) {
                        gameClassifyBean.setName(fieldData.getTitle());
                        gameClassifyBean.setCourseImg(fieldData.getWebUrl());
                        gameClassifyBean.setCourseImg_Gif(fieldData.getWebpUrl());
                    }
                    // If field data is missing or has no title, the entry's own title is used.
                    if (TextUtils.isEmpty(gameClassifyBean.getName())) {
                        gameClassifyBean.setName(dataBean.getTitle());
                    }
                    gameClassifyBean.id = areaData.getAreaID();
                    gameClassifyBean.setType("CoursePackageInfo");
                    // This replaces the course image taken from fieldData.getWebUrl() above with
                    // the entry's picture URL. The setType "1" branch below puts the web URL back
                    // when it is non-empty.
                    gameClassifyBean.setCourseImg(dataBean.getPicUrl());
                    // The type ID is the page ID taken from the entry ID by getCoursePageId, or
                    // null if the ID has no "pageid" part.
                    gameClassifyBean.setTypeId(getCoursePageId(dataBean.getId()));
                    // Both branches add the group; setType "1" only decides whether the field-data
                    // images win over the picture URL.
                    if (fieldData != null && TextUtils.equals(fieldData.getSetType(), "1")) {//播放GIF
                        if (!TextUtils.isEmpty(fieldData.getWebpUrl()))
                            gameClassifyBean.setCourseImg_Gif(fieldData.getWebpUrl());
                        if (!TextUtils.isEmpty(fieldData.getWebUrl()))
                            gameClassifyBean.setCourseImg(fieldData.getWebUrl());
                        arrayList.add(gameClassifyBean);
                    } else {
                        arrayList.add(gameClassifyBean);
                    }
                }
                continue;
            }
            // A theme area with no style is skipped entirely, producing no group and no cache
            // entry.
            if ("ThemeArea".equals(areaData.getModuleCode())) {
                StyleBean<WorldStyleFieldDataBean> styleBean = areaData.getStyle();
                if (styleBean != null) {
                    GameClassifyBean gameClassifyBean = new GameClassifyBean();
                    gameClassifyBean.id = areaData.getAreaID();
                    if (!TextUtils.isEmpty(styleBean.getHeaderTitle())) {
                        gameClassifyBean.setName(styleBean.getHeaderTitle());
                    }
                    WorldStyleFieldDataBean fieldData = styleBean.getFieldData();
                    if (fieldData != null) {
                        // Fills the area title from the area name on the shared style field-data
                        // object, so the change is visible to anything else holding that object.
                        if (TextUtils.isEmpty(fieldData.getAreaTitle())) {
                            fieldData.setAreaTitle(areaData.getAreaName());
                        }
                        gameClassifyBean.setStyleFieldDataBean(fieldData);
                    }
                    gameClassifyBean.setType(areaData.getModuleCode());
                    gameClassifyBean.setThemeImg(styleBean.getHeaderIco());
                    // typeId equals the area ID, and that is the key under which the group is
                    // cached below.
                    gameClassifyBean.setTypeId(areaData.getAreaID());
                    //抽取GIF地址处理
                    String headWebPic = fieldData != null ? fieldData.getHeadWebPic() : null;
                    // The theme GIF is set only from an animated header picture; .png/.jpg header
                    // pictures are ignored here.
                    if (!TextUtils.isEmpty(headWebPic) && !filterPicPngOrJpgSuffix(headWebPic)) {
                        gameClassifyBean.setThemeImg_Gif(headWebPic);
                    }
                    arrayList.add(gameClassifyBean);
                    setThemeInfoMap(gameClassifyBean.getTypeId(), gameClassifyBean);
                }
                continue;
            }
            // A content area with no data list adds no group. Style-only areas therefore do not
            // appear.
            if (areaData.getData() == null) {
                continue;
            }
            GameClassifyBean gameClassifyBean = new GameClassifyBean();
            // SingleThemeArea, CycleArea, IpCateArea and any other code not listed in
            // filterAreaModuleCode get "CommonArea" here; CycleArea is set again when the group is
            // added below.
            gameClassifyBean.setType(filterAreaModuleCode(areaData.getModuleCode()));
            gameClassifyBean.id = areaData.getAreaID();
            StyleBean<WorldStyleFieldDataBean> styleBean = areaData.getStyle();
            if (styleBean != null) {
                // class_ident is set only when the area has a style, so items of an unstyled area
                // get whatever classify ID an unset class_ident returns.
                gameClassifyBean.setClass_ident(gameClassifyBean.id);
                gameClassifyBean.setName(styleBean.getHeaderTitle());
                gameClassifyBean.setClassifyImgUrl(styleBean.getHeaderIco());
                WorldStyleFieldDataBean fieldData = styleBean.getFieldData();
                if (fieldData != null) {
                    if (TextUtils.isEmpty(fieldData.getAreaTitle())) {
                        fieldData.setAreaTitle(areaData.getAreaName());
                    }
                    gameClassifyBean.setStyleFieldDataBean(fieldData);
                    gameClassifyBean.setImageSel(fieldData.getSelectIcon());
                    gameClassifyBean.setImageUnsel(fieldData.getDefaultIcon());
                    //抽取GIF地址处理
                    String headWebPic = fieldData.getHeadWebPic();
                    if (!TextUtils.isEmpty(headWebPic) && !filterPicPngOrJpgSuffix(headWebPic)) {
                        gameClassifyBean.setClassifyImgUrlGig(headWebPic);
                    }
                    gameClassifyBean.setPhone_img(fieldData.getPhoneBgImg());
                    gameClassifyBean.setIpad_img(fieldData.getPadBgImg());
                    gameClassifyBean.setIsGuide(fieldData.isGuide());
                    // An isLoop value of exactly 1 turns looping on; any other value leaves it
                    // off.
                    gameClassifyBean.setLoop(fieldData.getIsLoop() == 1);
                    gameClassifyBean.setLoopCount(fieldData.getReadCount());
                }
            }
            // IpCateArea changes the type codes for Media_Album (7 rather than 3) and RouteInfo
            // (6) items and how their images are filled.
            boolean isIpCate = "IpCateArea".equals(areaData.getModuleCode());
            List<GameAndVideoBean> childList = new ArrayList<>();
            if (areaData.getData() != null) {
                for (DataBean<WorldFieldDataBean> dataBean : areaData.getData()) {
                    if (dataBean == null) continue;
                    WorldFieldDataBean fieldData = dataBean.getFieldData();
                    // Entries without field data are skipped; their JSON is logged only in debug
                    // builds.
                    if (fieldData == null) {
                        if (AppUtil.getDefault().isDebug()) {
                            LogUtil.errorObject("数据异常:" + GsonUtils.toJson(dataBean));
                        }
                        continue;
                    }
                    GameAndVideoBean gameAndVideoBean = new GameAndVideoBean();
                    gameAndVideoBean.setClassifyId(gameClassifyBean.getClass_ident());
                    gameAndVideoBean.setId(dataBean.getId());
                    gameAndVideoBean.setAreaDataID(dataBean.getAreaDataID());
                    gameAndVideoBean.setName(fieldData.getTitle());
                    gameAndVideoBean.setIdent(fieldData.getPackageIdent());
                    gameAndVideoBean.setUrl(fieldData.getFileUrl());

                    gameAndVideoBean.setMd5Hash(fieldData.getFileMD5());
                    // Sizes such as "12.5MB" are converted to bytes by coverToFileSize;
                    // unparseable sizes become 0.
                    gameAndVideoBean.setFileSize(coverToFileSize(fieldData.getFileSize()));
                    gameAndVideoBean.setVideoDuration(fieldData.getDuration());
                    gameAndVideoBean.setScene(fieldData.getPackageScence());
                    gameAndVideoBean.setStage(fieldData.getStage());
                    String packageID = fieldData.getPackageID();
                    // The package ID is stored under the item's ident in the named store only when
                    // externCategory is false, the ID is numeric and the ident is non-empty.
                    if (!externCategory && StringUtil.isNumeric(packageID) && !TextUtils.isEmpty(gameAndVideoBean.getIdent())) {
                        AvatarStore.getNamed(WorldSPConstants.WORLD_PACKAGE_ID).putInt(gameAndVideoBean.getIdent(), Integer.parseInt(packageID));
                    }
                    // type stays 0 unless a data-code branch below sets it. AppInfo entries leave
                    // the loop before it is used.
                    int type = 0;
                    if ("Media_Album".equals(dataBean.getDataCode())) {
                        type = isIpCate ? 7 : 3;
                        if (isIpCate) {
                            gameAndVideoBean.setImgUrl(fieldData.getWebUrl());
                            gameAndVideoBean.setWebpUrl(fieldData.getWebpUrl());
                        } else {
                            // Outside IpCateArea the image is the first non-empty of web URL, webp
                            // URL and picture URL.
                            gameAndVideoBean.setImgUrl(!TextUtils.isEmpty(fieldData.getWebUrl()) ? fieldData.getWebUrl() : fieldData.getWebpUrl());
                            if (TextUtils.isEmpty(gameAndVideoBean.getImgUrl())) {
                                if (!TextUtils.isEmpty(dataBean.getPicUrl())) {
                                    gameAndVideoBean.setImgUrl(dataBean.getPicUrl());
                                }
                            }
                        }
                        gameAndVideoBean.setAlbumName(fieldData.getAlbumName());
                        gameAndVideoBean.setVideoId(IntegerUtil.str2Int(dataBean.getId()));
                        // Album index and album size are both taken from the media count.
                        gameAndVideoBean.setAlbumIndex(IntegerUtil.str2Int(fieldData.getMediaCount()));
                        gameAndVideoBean.setAlbumSize(IntegerUtil.str2Int(fieldData.getMediaCount()));
                    } else if ("MediaInfo".equals(dataBean.getDataCode())) {
                        // For a single media entry, the album ID comes from the referenced ID.
                        gameAndVideoBean.setAlbumId(dataBean.getRefID());
                        gameAndVideoBean.setAlbumName(fieldData.getAlbumName());
                        gameAndVideoBean.setVideoId(IntegerUtil.str2Int(dataBean.getId()));
                        gameAndVideoBean.setVideoName(fieldData.getName());
                        type = 2;
                        gameAndVideoBean.setImgUrl(!TextUtils.isEmpty(fieldData.getWebUrl()) ? fieldData.getWebUrl() : fieldData.getWebpUrl());
                        if (TextUtils.isEmpty(gameAndVideoBean.getImgUrl())) {
                            if (!TextUtils.isEmpty(dataBean.getPicUrl())) {
                                gameAndVideoBean.setImgUrl(dataBean.getPicUrl());
                            }
                        }
                        gameAndVideoBean.setAlbumIndex(IntegerUtil.str2Int(fieldData.getMediaCount()));
                        gameAndVideoBean.setAlbumSize(IntegerUtil.str2Int(fieldData.getMediaCount()));
                    } else if ("RouteInfo".equals(dataBean.getDataCode())) {
                        // RouteInfo type depends on the area: 6 inside IpCateArea, 4 with title
                        // images inside SingleThemeArea, and 51 elsewhere.
                        if (isIpCate) {
                            type = 6;
                            gameAndVideoBean.setImgUrl(fieldData.getWebUrl());
                            gameAndVideoBean.setWebpUrl(fieldData.getWebpUrl());
                        } else if ("SingleThemeArea".equals(areaData.getModuleCode())) {
                            type = 4;
                            //单主题标题图
                            gameAndVideoBean.setImgUrl(fieldData.getWebUrl());
                            gameAndVideoBean.setWebpUrl(fieldData.getWebpUrl());
                        } else {
                            type = 51;
                        }
                    } else if ("AppInfo".equals(dataBean.getDataCode())) {
                        // App entries are dropped from every content area.
                        continue;
                    } else if ("UrlInfo".equals(dataBean.getDataCode())) {
                        // Only an item whose ID contains "youTubeVideo" is typed 9;
                        // KidsStringUtil.emptyIfNull lets a null ID fall through to type 8.
                        boolean youTubeVideo = KidsStringUtil.emptyIfNull(gameAndVideoBean.getId()).contains("youTubeVideo");
                        if (youTubeVideo) {
                            type = 9;
                            String title = fieldData.getTitle();
                            if (TextUtils.isEmpty(title)) {
                                title = dataBean.getTitle();
                            }
                            gameAndVideoBean.setVideoName(title);
                        } else {
                            type = 8;
                        }
                        imgShowRule(fieldData, gameAndVideoBean, youTubeVideo);
                    } else {
                        // The remaining data codes are treated as type 1 items. Their min-version
                        // value is read here so the filter at the end of the loop can use it.
                        gameAndVideoBean.setAndroidMinGEVerID(fieldData.getAndroidMinGEVerID());
                        boolean hasCycle = "CycleArea".equals(areaData.getModuleCode());
                        imgShowRule(fieldData, gameAndVideoBean, hasCycle);
                        WorldFieldDataBean.PackageFunEntity packageFun = fieldData.getPackageFun();
                        // funData is parsed as a JSON object, and only its "banner" string is
                        // kept. A parse failure is printed and the item is still added.
                        if (packageFun != null && !TextUtils.isEmpty(packageFun.getFunData())) {
                            try {
                                JSONObject object = new JSONObject(packageFun.getFunData());
                                gameAndVideoBean.setNeedBanner(object.optString("banner"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        type = 1;
                    }
                    gameAndVideoBean.setType(type);
                    // With price info, the pay type uses its price, price type and end time. Video
                    // types 2 and 3 then read VIP from that price, and type 1 reads it from the
                    // ident.
                    if (fieldData.getPriceInfo() != null) {
                        //支付方式
                        gameAndVideoBean.andPayType = WorldConvertUtil.getPriceType(fieldData.getPriceInfo().getPrice(), fieldData.getPriceInfo().getPriceType(), fieldData.getPriceInfo().getEndTime());
                        gameAndVideoBean.setStartTime(fieldData.getPriceInfo().getBeginTime());
                        gameAndVideoBean.setEndTime(fieldData.getPriceInfo().getEndTime());
                        if (type == 3 || type == 2) {
                            gameAndVideoBean.setIsVip(WorldConvertUtil.videoIsVip(fieldData.getPriceInfo().getPrice(), fieldData.getVipPrice()));
                        } else if (type == 1) {
                            gameAndVideoBean.setIsVip(WorldConvertUtil.gameIsVip(gameAndVideoBean.getIdent()));
                        }
                    } else {
                        // Without price info, the pay type comes from the plain price with price
                        // type 0 and end time 0.
                        gameAndVideoBean.andPayType = WorldConvertUtil.getPriceType(fieldData.getPrice(), 0, 0L);
                        if (type == 3) {
                            gameAndVideoBean.setIsVip(WorldConvertUtil.videoIsVip(fieldData.getPrice(), fieldData.getVipPrice()));
                        } else if (type == 1) {
                            gameAndVideoBean.setIsVip(WorldConvertUtil.gameIsVip(gameAndVideoBean.getIdent()));
                        } else if (type == 2) {
                            // A single media item without price info is priced by its album price,
                            // which replaces the pay type computed just above.
                            gameAndVideoBean.andPayType = WorldConvertUtil.getPriceType(fieldData.getAlbumPrice(), 0, 0L);
                            gameAndVideoBean.setIsVip(WorldConvertUtil.videoIsVip(fieldData.getAlbumPrice(), fieldData.getAlbumVipPrice()));
                        }
                    }
                    // The Google pay type copies the general one, except that 2 maps to 3. For
                    // example, andPayType 2 gives googlePayType 3, while 1 stays 1.
                    gameAndVideoBean.googlePayType = gameAndVideoBean.andPayType;
                    if (gameAndVideoBean.googlePayType == 2) {//Google 付费不支持订阅
                        gameAndVideoBean.googlePayType = 3;
                    }
                    int tag = 0;
                    String markTag = dataBean.getMarkTag();
                    if (!TextUtils.isEmpty(markTag)) {
                        // "新" is tested before "热", so a mark tag containing both gives tag 1.
                        if (markTag.contains("新")) {
                            tag = 1;
                        } else if (markTag.contains("热")) {
                            tag = 2;
                        }
                    }
                    gameAndVideoBean.setTag(tag);
                    // Each item gets exactly one audio entry, built from the language-file fields
                    // even when they are empty.
                    AudioBean audioBean = new AudioBean();
                    audioBean.setAudioName(fieldData.getLangFileUrl());
                    audioBean.setDownloadUrl(fieldData.getLangFileUrl());
                    audioBean.setMd5Hash(fieldData.getLangFileMD5());
                    audioBean.setFileSize(coverToFileSize(fieldData.getLangFileSize()));
                    gameAndVideoBean.setAudio(Collections.singletonList(audioBean));
                    // Fills the chosen image slot from the picture URL only when both its static
                    // and animated forms are still empty, and copies the URL to the animated form
                    // when it is not .png/.jpg. viewType follows setType: 1 gives 3, 2 gives 2,
                    // anything else gives 1.
                    int setType = IntegerUtil.str2Int(fieldData.getSetType());
                    if (setType == 1) {
                        //垂直图多种来源
                        if (TextUtils.isEmpty(gameAndVideoBean.getVerticalImage()) && TextUtils.isEmpty(gameAndVideoBean.getVerticalImage_gif())) {
                            gameAndVideoBean.setVerticalImage(dataBean.getPicUrl());
                            if (!TextUtils.isEmpty(dataBean.getPicUrl()) && !filterPicPngOrJpgSuffix(dataBean.getPicUrl())) {
                                gameAndVideoBean.setVerticalImage_gif(dataBean.getPicUrl());
                            }
                        }
                        gameAndVideoBean.viewType = 3;
                    } else if (setType == 2) {
                        //水平
                        if (TextUtils.isEmpty(gameAndVideoBean.getLandscapeImage()) && TextUtils.isEmpty(gameAndVideoBean.getLandscapeImage_gif())) {
                            gameAndVideoBean.setLandscapeImage(dataBean.getPicUrl());
                            if (!TextUtils.isEmpty(dataBean.getPicUrl()) && !filterPicPngOrJpgSuffix(dataBean.getPicUrl())) {
                                gameAndVideoBean.setLandscapeImage_gif(dataBean.getPicUrl());
                            }
                        }
                        gameAndVideoBean.viewType = 2;
                    } else {
                        if (TextUtils.isEmpty(gameAndVideoBean.getLogo()) && TextUtils.isEmpty(gameAndVideoBean.getLogo_gif())) {
                            gameAndVideoBean.setLogo(dataBean.getPicUrl());
                            if (!TextUtils.isEmpty(dataBean.getPicUrl()) && !filterPicPngOrJpgSuffix(dataBean.getPicUrl())) {
                                gameAndVideoBean.setLogo_gif(dataBean.getPicUrl());
                            }
                        }
                        gameAndVideoBean.viewType = 1;
                    }
                    //处理课程品牌LogoURL
                    handleCourseLogo(styleBean != null ? (WorldStyleFieldDataBean) styleBean.getFieldData() : null, gameClassifyBean, gameAndVideoBean);
                    // Type 1 items are kept only when their min version is at most 1000000; for
                    // example, 1000001 drops the item. All other types are always kept.
                    if (gameAndVideoBean.getType() != 1 || gameAndVideoBean.getAndroidMinGEVerID() <= 1000000) {
                        childList.add(gameAndVideoBean);
                    }
                }
            }
            // Areas whose items were all filtered or skipped add no group.
            if (!childList.isEmpty()) {
                if ("SingleThemeArea".equals(areaData.getModuleCode())) {//处理单主题数据结构
                    // A single-theme area is output as a new group instead of gameClassifyBean.
                    // The new group holds the items and is cached by area ID. If the area has no
                    // style, nothing is added.
                    GameClassifyBean bean = new GameClassifyBean();
                    bean.id = areaData.getAreaID();
                    StyleBean<WorldStyleFieldDataBean> areaStyle = areaData.getStyle();
                    if (areaStyle != null) {
                        if (!TextUtils.isEmpty(areaStyle.getHeaderTitle())) {
                            bean.setName(areaStyle.getHeaderTitle());
                        }
                        if (!TextUtils.isEmpty(areaStyle.getHeaderIco())) {
                            bean.setClassifyImgUrl(areaStyle.getHeaderIco());
                        }
                        bean.setType("SingleThemeArea");
                        WorldStyleFieldDataBean fieldData = areaStyle.getFieldData();
                        if (fieldData != null) {
                            bean.setLoop(fieldData.getIsLoop() == 1);
                            bean.setLoopCount(fieldData.getReadCount());
                        }
                        bean.setContent(childList);
                        bean.setTypeId(areaData.getAreaID());
                        arrayList.add(bean);
                        setThemeInfoMap(bean.getTypeId(), bean);
                    }
                } else if ("CycleArea".equals(areaData.getModuleCode())) {//双闪
                    // The generic group's type, "CommonArea" from filterAreaModuleCode, is
                    // replaced so the group keeps its cycle type.
                    gameClassifyBean.setType("CycleArea");
                    gameClassifyBean.setContent(childList);
                    arrayList.add(gameClassifyBean);
                } else {//列表
                    gameClassifyBean.setContent(childList);
                    arrayList.add(gameClassifyBean);
                }
            }
        }
        // The collect list is filtered in place but not returned; only the groups come back.
        return arrayList;
    }

    /**
     * 对主题模块数据进行处理
     */
    public List<GameClassifyBean> pageEngineDataConvertForTheme(String pageID, ThemePageServerBean<WorldFieldDataBean> data) {
        // Returns an empty list when data or its data list is missing; otherwise the list always
        // holds exactly one group.
        List<GameClassifyBean> arrayList = new ArrayList<>();
        if (data == null || data.getData() == null) {
            return arrayList;
        }
        // The single group is identified by the page ID; it gets no name, type or style here.
        GameClassifyBean bean = new GameClassifyBean();
        bean.id = pageID;
        List<GameAndVideoBean> childList = new ArrayList<>();
        for (DataBean<WorldFieldDataBean> dataBean : data.getData()) {
            if (dataBean == null) continue;
            WorldFieldDataBean fieldData = dataBean.getFieldData();
            if (fieldData == null) {
                if (AppUtil.getDefault().isDebug()) {
                    LogUtil.errorObject("数据异常:" + GsonUtils.toJson(dataBean));
                }
                continue;
            }
            GameAndVideoBean gameAndVideoBean = new GameAndVideoBean();
            gameAndVideoBean.setName(fieldData.getTitle());
            gameAndVideoBean.setId(dataBean.getId());
            gameAndVideoBean.setIdent(fieldData.getPackageIdent());
            gameAndVideoBean.setUrl(fieldData.getFileUrl());
            gameAndVideoBean.setMd5Hash(fieldData.getFileMD5());
            gameAndVideoBean.setFileSize(coverToFileSize(fieldData.getFileSize()));
            gameAndVideoBean.setScene(fieldData.getPackageScence());
            String packageID = fieldData.getPackageID();
            // Unlike pageEngineDataConvert, the package ID is stored with no externCategory check.
            if (StringUtil.isNumeric(packageID) && !TextUtils.isEmpty(gameAndVideoBean.getIdent())) {
                AvatarStore.getNamed(WorldSPConstants.WORLD_PACKAGE_ID).putInt(gameAndVideoBean.getIdent(), Integer.parseInt(packageID));
            }
            int type = 0;
            if ("Media_Album".equals(dataBean.getDataCode())) {
                type = 3;
                // This method prefers the webp URL and falls back to the web URL, the reverse of
                // the home-page conversion, and uses the picture URL when both are empty.
                gameAndVideoBean.setImgUrl(TextUtils.isEmpty(fieldData.getWebpUrl()) ? fieldData.getWebUrl() : fieldData.getWebpUrl());
                if (TextUtils.isEmpty(gameAndVideoBean.getImgUrl())) {
                    if (!TextUtils.isEmpty(dataBean.getPicUrl())) {
                        gameAndVideoBean.setImgUrl(dataBean.getPicUrl());
                    }
                }
                gameAndVideoBean.setAlbumName(fieldData.getAlbumName());
                gameAndVideoBean.setVideoId(IntegerUtil.str2Int(dataBean.getId()));
                gameAndVideoBean.setAlbumIndex(IntegerUtil.str2Int(fieldData.getMediaCount()));
                gameAndVideoBean.setAlbumSize(IntegerUtil.str2Int(fieldData.getMediaCount()));
            } else if ("MediaInfo".equals(dataBean.getDataCode())) {
                gameAndVideoBean.setAlbumId(dataBean.getRefID());
                gameAndVideoBean.setAlbumName(fieldData.getAlbumName());
                gameAndVideoBean.setVideoId(IntegerUtil.str2Int(dataBean.getId()));
                gameAndVideoBean.setVideoName(fieldData.getName());
                type = 2;
                // Only single media items get a duration in this method.
                gameAndVideoBean.setVideoDuration(fieldData.getDuration());
                gameAndVideoBean.setImgUrl(TextUtils.isEmpty(fieldData.getWebpUrl()) ? fieldData.getWebUrl() : fieldData.getWebpUrl());
                if (TextUtils.isEmpty(gameAndVideoBean.getImgUrl())) {
                    if (!TextUtils.isEmpty(dataBean.getPicUrl())) {
                        gameAndVideoBean.setImgUrl(dataBean.getPicUrl());
                    }
                }
                gameAndVideoBean.setAlbumIndex(IntegerUtil.str2Int(fieldData.getMediaCount()));
                gameAndVideoBean.setAlbumSize(IntegerUtil.str2Int(fieldData.getMediaCount()));
            } else if ("RouteInfo".equals(dataBean.getDataCode())) {
                // Route entries are always 51 here, whatever the area.
                type = 51;
            } else if ("AppInfo".equals(dataBean.getDataCode())) {
                continue;
            } else if ("UrlInfo".equals(dataBean.getDataCode())) {
                boolean youTubeVideo = KidsStringUtil.emptyIfNull(gameAndVideoBean.getId()).contains("youTubeVideo");
                if (youTubeVideo) {//YouTube
                    type = 9;
                    String title = fieldData.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = dataBean.getTitle();
                    }
                    gameAndVideoBean.setVideoName(title);
                } else {
                    type = 8;
                }
                imgShowRule(fieldData, gameAndVideoBean, youTubeVideo);
            } else {
                gameAndVideoBean.setAndroidMinGEVerID(fieldData.getAndroidMinGEVerID());
                // Passes false, so general items never get the main image and webp URL from
                // imgShowRule in this method.
                imgShowRule(fieldData, gameAndVideoBean, false);
                WorldFieldDataBean.PackageFunEntity packageFun = fieldData.getPackageFun();
                if (packageFun != null && !TextUtils.isEmpty(packageFun.getFunData())) {
                    try {
                        JSONObject object = new JSONObject(packageFun.getFunData());
                        gameAndVideoBean.setNeedBanner(object.optString("banner"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                type = 1;
            }
            gameAndVideoBean.setType(type);
            if (fieldData.getPriceInfo() != null) {
                //支付方式
                gameAndVideoBean.andPayType = WorldConvertUtil.getPriceType(fieldData.getPriceInfo().getPrice(), fieldData.getPriceInfo().getPriceType(), fieldData.getPriceInfo().getEndTime());
                gameAndVideoBean.setStartTime(fieldData.getPriceInfo().getBeginTime());
                gameAndVideoBean.setEndTime(fieldData.getPriceInfo().getEndTime());
                if (type == 3 || type == 2) {
                    gameAndVideoBean.setIsVip(WorldConvertUtil.videoIsVip(fieldData.getPriceInfo().getPrice(), fieldData.getVipPrice()));
                } else if (type == 1) {
                    gameAndVideoBean.setIsVip(WorldConvertUtil.gameIsVip(gameAndVideoBean.getIdent()));
                }
            } else {
                gameAndVideoBean.andPayType = WorldConvertUtil.getPriceType(fieldData.getPrice(), 0, 0L);
                if (type == 3) {
                    gameAndVideoBean.setIsVip(WorldConvertUtil.videoIsVip(fieldData.getPrice(), fieldData.getVipPrice()));
                } else if (type == 1) {
                    gameAndVideoBean.setIsVip(WorldConvertUtil.gameIsVip(gameAndVideoBean.getIdent()));
                } else if (type == 2) {
                    gameAndVideoBean.andPayType = WorldConvertUtil.getPriceType(fieldData.getAlbumPrice(), 0, 0L);
                    gameAndVideoBean.setIsVip(WorldConvertUtil.videoIsVip(fieldData.getAlbumPrice(), fieldData.getAlbumVipPrice()));
                }
            }
            // Same mapping as on the home page: pay type 2 becomes 3 for Google, and other values
            // are copied.
            gameAndVideoBean.googlePayType = gameAndVideoBean.andPayType;
            if (gameAndVideoBean.googlePayType == 2) {//Google 付费不支持订阅
                gameAndVideoBean.googlePayType = 3;
            }
            //优惠券可优先级最高，其次热和新，最后推荐
            int tag = 0;
            // The coupon tag 3 wins over mark tags. It needs a non-international app, a non-VIP
            // account, price info, and price type 1.
            if (!ProjectUtil.isInternationalApp() && !AccountPao.isVip() && fieldData.getPriceInfo() != null && fieldData.getPriceInfo().getPriceType() == 1) {
                tag = 3;//优惠券
            } else if (!TextUtils.isEmpty(dataBean.getMarkTag())) {
                // Only the first comma-separated tag is checked. Example: "热,新" gives tag 2,
                // because here "热" is tested before "新", the opposite order from the home-page
                // conversion.
                String[] split = dataBean.getMarkTag().split(",");
                if (split != null) {
                    String classTag = split[0];
                    if (classTag.contains("热")) {
                        tag = 2;
                    } else if (classTag.contains("新")) {
                        tag = 1;
                    } else if (classTag.contains("荐")) {
                        tag = 4;
                    }
                }
            }
            gameAndVideoBean.setTag(tag);
            AudioBean audioBean = new AudioBean();
            audioBean.setAudioName(fieldData.getLangFileUrl());
            audioBean.setDownloadUrl(fieldData.getLangFileUrl());
            audioBean.setMd5Hash(fieldData.getLangFileMD5());
            audioBean.setFileSize(coverToFileSize(fieldData.getLangFileSize()));
            gameAndVideoBean.setAudio(Collections.singletonList(audioBean));
            int setType = IntegerUtil.str2Int(fieldData.getSetType());
            // Same image fallback and viewType rule as in pageEngineDataConvert.
            if (setType == 1) {
                if (TextUtils.isEmpty(gameAndVideoBean.getVerticalImage()) && TextUtils.isEmpty(gameAndVideoBean.getVerticalImage_gif())) {
                    gameAndVideoBean.setVerticalImage(dataBean.getPicUrl());
                    if (!TextUtils.isEmpty(dataBean.getPicUrl()) && !filterPicPngOrJpgSuffix(dataBean.getPicUrl())) {
                        gameAndVideoBean.setVerticalImage_gif(dataBean.getPicUrl());
                    }
                }
                gameAndVideoBean.viewType = 3;
            } else if (setType == 2) {
                if (TextUtils.isEmpty(gameAndVideoBean.getLandscapeImage()) && TextUtils.isEmpty(gameAndVideoBean.getLandscapeImage_gif())) {
                    gameAndVideoBean.setLandscapeImage(dataBean.getPicUrl());
                    if (!TextUtils.isEmpty(dataBean.getPicUrl()) && !filterPicPngOrJpgSuffix(dataBean.getPicUrl())) {
                        gameAndVideoBean.setLandscapeImage_gif(dataBean.getPicUrl());
                    }
                }
                gameAndVideoBean.viewType = 2;
            } else {
                if (TextUtils.isEmpty(gameAndVideoBean.getLogo()) && TextUtils.isEmpty(gameAndVideoBean.getLogo_gif())) {
                    gameAndVideoBean.setLogo(dataBean.getPicUrl());
                    if (!TextUtils.isEmpty(dataBean.getPicUrl()) && !filterPicPngOrJpgSuffix(dataBean.getPicUrl())) {
                        gameAndVideoBean.setLogo_gif(dataBean.getPicUrl());
                    }
                }
                gameAndVideoBean.viewType = 1;
            }
            // Same min-version filter for type 1 items as on the home page.
            if (gameAndVideoBean.getType() != 1 || gameAndVideoBean.getAndroidMinGEVerID() <= 1000000) {
                childList.add(gameAndVideoBean);
            }
        }
        // The group is added even when every item was filtered out, so its content can be an empty
        // list.
        bean.setContent(childList);
        arrayList.add(bean);
        return arrayList;
    }

    /**
     * 过滤模块，未识别的模块（包括单主题）按通用模块处理
     *
     * @param moduleCode
     * @return
     */
    private String filterAreaModuleCode(String moduleCode) {
        // An empty or null code maps to "CommonArea".
        if (TextUtils.isEmpty(moduleCode)) return "CommonArea";
        // Listed codes pass through unchanged; anything else, including SingleThemeArea, CycleArea
        // and IpCateArea, becomes "CommonArea".
        switch (moduleCode) {
            case "CateArea":
            case "CommonArea":
            case "ThemeArea":
            case "VideoArea":
            case "YouTubeArea":
            case "CoursePackageInfo":
                return moduleCode;
            default:
                return "CommonArea";
        }
    }
}
