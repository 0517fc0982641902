/*
 * Turns a page's area data into a flat list of GameClassifyBean entries for display.
 * buildClassifyList walks each area: a box area becomes a bare header bean, a course-package area
 * yields one bean per data item, and any other area becomes a category whose items are converted
 * into GameAndVideoBean content. Each item gets a numeric type chosen from its data code, then
 * price, VIP flag, tag, audio, view type and images, using the static helpers applyImageUrls,
 * isStaticImage and parseFileSize. The shared singleton also fills themeBeanMap from single-theme
 * areas, and unless isMix is set it saves package IDs to WorldDataManager as a side effect.
 */
package com.jalnoren.plugin.base.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.base.bean.PageBean;
import com.jalnoren.plugin.base.bean.WorldFieldDataBean;
import com.jalnoren.plugin.base.bean.WorldStyleFieldDataBean;
import com.jalnoren.plugin.base.config.ConfigInitHelper;
import com.jalnoren.plugin.base.gamecore.bean.AudioBean;
import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean;
import com.jalnoren.plugin.base.gamecore.bean.GameClassifyBean;
import com.jalnoren.plugin.base.gamecore.bean.constant.AreaType;
import com.jalnoren.plugin.base.gamecore.manager.WorldDataManager;
import com.jalnoren.plugin.base.utils.IntegerUtil;
import com.jalnoren.plugin.base.utils.StringUtil;
import com.jalnoren.plugin.base.utils.WorldConvertUtil;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.bean.StyleBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PageEngineDataManager {

    /**
     * Stays null until the first single-theme area with a non-empty type ID is built; entries pile
     * up across calls and are never cleared here, and an area with the same ID replaces the
     * earlier bean, so readers must null-check it.
     */
    public HashMap<String, GameClassifyBean> themeBeanMap;

    public static class SingletonHolder {
        /**
         * Holder-class idiom: the JVM initializes SingletonHolder, and so creates the instance,
         * lazily and thread-safely on the first getInstance call.
         */
        public static final PageEngineDataManager INSTANCE = new PageEngineDataManager();
    }

    public static PageEngineDataManager getInstance() {
        return PageEngineDataManager.SingletonHolder.INSTANCE;
    }

    /**
     * 构建分类栏目list
     *
     * @param pageBean 页面数据
     * @param isMix    为 true 时不记录包 ID
     * @return 分类列表
     */
    public final ArrayList<GameClassifyBean> buildClassifyList(PageBean pageBean, boolean isMix) {
        // The result is never null; a null page or null area data gives an empty list.
        ArrayList<GameClassifyBean> beanList = new ArrayList<>();
        if (pageBean == null || pageBean.getAreaData() == null) {
            return beanList;
        }

        for (AreaDataBean<WorldFieldDataBean, WorldStyleFieldDataBean> areaDataBean : pageBean.getAreaData()) {
            // Three branches: box areas become a header-only bean, course-package areas add one
            // bean per data item, and every other module code is handled as a category with
            // content.
            if (AreaType.RecBoxArea.equalModule(areaDataBean.getModuleCode())) {
                //盒子 分类
                GameClassifyBean bean = new GameClassifyBean();
                bean.setId(areaDataBean.getAreaID());
                bean.setType(AreaType.RecBoxArea.getModuleCode());
                bean.setAreaName(areaDataBean.getAreaName());
                beanList.add(bean);
            } else if (AreaType.CoursePackageInfo.equalModule(areaDataBean.getModuleCode())) {
                List<DataBean<WorldFieldDataBean>> dataList = areaDataBean.getData();
                if (dataList == null) {
                    continue;
                }
                for (DataBean<WorldFieldDataBean> dataBean : dataList) {
                    if (dataBean == null) {
                        continue;
                    }
                    GameClassifyBean bean = new GameClassifyBean();
                    WorldFieldDataBean fieldDataBean = dataBean.getFieldData();
                    if (fieldDataBean != null) {
                        bean.setName(fieldDataBean.getTitle());
                        bean.setCourseImg(fieldDataBean.getWebUrl());
                        bean.setCourseImg_Gif(fieldDataBean.getWebpUrl());
                    }
                    //如果fieldDataBean里面的名称没有 使用最外部的名称
                    if (TextUtils.isEmpty(bean.getName())) {
                        bean.setName(dataBean.getTitle());
                    }
                    // Every course bean from one area shares the area's ID, so IDs repeat in the
                    // list; the typeId parsed below is what tells them apart.
                    bean.setId(areaDataBean.getAreaID());
                    bean.setType(AreaType.CoursePackageInfo.getModuleCode());
                    bean.setAreaName(areaDataBean.getAreaName());
                    //优先使用专区内的图片
                    bean.setCourseImg(dataBean.getPicUrl());
                    String typeID = null;
                    String url = dataBean.getId();
                    // Example: id "route?a=1&pageid=25" splits on "&" into "route?a=1" and
                    // "pageid=25"; the first part containing "pageid" splits on "=" and its last
                    // piece, "25", becomes typeID. A part with no "=" yields the whole part, and
                    // no match leaves typeID null.
                    if (!TextUtils.isEmpty(url) && url.contains("pageid")) {
                        String[] parts = url.split("&");
                        for (String part : parts) {
                            if (part.contains("pageid")) {
                                String[] temps = part.split("=");
                                typeID = temps[temps.length - 1];
                                break;
                            }
                        }
                    }

                    bean.setTypeId(typeID);
                    //setType 为 1 时优先使用字段中的图片
                    if (fieldDataBean != null && TextUtils.equals(fieldDataBean.getSetType(), "1")) {
                        if (!TextUtils.isEmpty(fieldDataBean.getWebpUrl())) {
                            bean.setCourseImg_Gif(fieldDataBean.getWebpUrl());
                        }
                        if (!TextUtils.isEmpty(fieldDataBean.getWebUrl())) {
                            bean.setCourseImg(fieldDataBean.getWebUrl());
                        }
                    }
                    beanList.add(bean);
                }
            } else {
                //分类类型
                GameClassifyBean bean = new GameClassifyBean();
                bean.setType(AreaType.getType(areaDataBean.getModuleCode()).getModuleCode());
                bean.setId(areaDataBean.getAreaID());
                bean.setAreaName(areaDataBean.getAreaName());

                StyleBean<WorldStyleFieldDataBean> style = areaDataBean.getStyle();
                bean.setStyleBean(style);
                if (style != null) {
                    bean.setName(style.getHeaderTitle());
                    WorldStyleFieldDataBean worldStyleFieldDataBean = style.getFieldData();
                    if (worldStyleFieldDataBean != null &&
                            TextUtils.isEmpty(worldStyleFieldDataBean.getAreaTitle())) {
                        // Mutates the style's field data in place, so the area name becomes the
                        // title for every holder of this StyleBean, including the bean it was just
                        // attached to.
                        worldStyleFieldDataBean.setAreaTitle(areaDataBean.getAreaName());
                    }
                }

                //1，内容空分类
                if (AreaType.EmptyCateArea.equalModule(areaDataBean.getModuleCode())) {
                    // Empty-category areas are added before the data check, so they appear even
                    // when they have no data at all.
                    beanList.add(bean);
                    continue;
                }

                //如果有数据
                if (areaDataBean.getData() == null) {
                    // Only a null data list drops the area here; an empty list falls through and
                    // is dropped later by the infoBeanList.isEmpty() check.
                    continue;
                }

                //专区 单主题
                boolean isIpCateArea = AreaType.IpCateArea.equalModule(areaDataBean.getModuleCode());
                boolean isSingleTopicTypeArea = AreaType.SingleThemeArea.equalModule(areaDataBean.getModuleCode());
                //内容信息
                ArrayList<GameAndVideoBean> infoBeanList = new ArrayList<>();

                if (areaDataBean.getData() != null) {
                    GameAndVideoBean infoBean;
                    for (DataBean<WorldFieldDataBean> dataBean : areaDataBean.getData()) {
                        if (dataBean == null) {
                            continue;
                        }
                        // Items without field data are skipped entirely and never reach the
                        // content list.
                        WorldFieldDataBean fieldDataBean = dataBean.getFieldData();
                        if (fieldDataBean == null) {
                            continue;
                        }
                        infoBean = new GameAndVideoBean();
                        // classifyId links each item back to the area bean it belongs to.
                        infoBean.setClassifyId(bean.getId());
                        infoBean.setId(dataBean.getId());
                        infoBean.setAreaDataID(dataBean.getAreaDataID());

                        //名称
                        infoBean.setName(fieldDataBean.getTitle());

                        //包名
                        infoBean.setIdent(fieldDataBean.getPackageIdent());
                        //下载地址
                        infoBean.setUrl(fieldDataBean.getFileUrl());
                        //MD5
                        infoBean.setMd5Hash(fieldDataBean.getFileMD5());
                        //大小
                        int fileSize = parseFileSize(fieldDataBean.getFileSize());
                        // fileSize is in bytes as computed by parseFileSize, and is 0 when the
                        // string is empty or fails to parse.
                        infoBean.setFileSize(fileSize);
                        //视频时长
                        infoBean.setVideoDuration(fieldDataBean.getDuration());
                        //场景
                        infoBean.setScene(fieldDataBean.getPackageScence());
                        //阶段
                        infoBean.setStage(fieldDataBean.getStage());
                        //包ID
                        final String packageID = fieldDataBean.getPackageID();
                        // The package ID is recorded only when isMix is false, packageID passes
                        // StringUtil.isNumeric and the item has a non-empty ident.
                        if (!isMix && StringUtil.isNumeric(packageID) && !TextUtils.isEmpty(infoBean.getIdent())) {
                            WorldDataManager.getInstance().savePackageId(Integer.parseInt(packageID), infoBean.getIdent());
                        }

                        // Type defaults to 2, which "MediaInfo" items keep; albums get 3, or 7 in
                        // an IP area; routes get 4, or 6 in an IP area; links get 8, or 9 for
                        // YouTube ids; "AppInfo" items are skipped; any other code is a package
                        // with 1.
                        int type = 2;
                        if ("Media_Album".equals(dataBean.getDataCode())) {
                            //相册
                            if (isIpCateArea) {
                                type = 7;
                            } else {
                                type = 3;
                            }


                            if (isIpCateArea) {
                                //IP
                                infoBean.setImgUrl(fieldDataBean.getWebUrl());
                                infoBean.setWebpUrl(fieldDataBean.getWebpUrl());
                            } else {
                                // The cover URL fills in only when the web URL is empty and the
                                // area is not single-theme, so single-theme albums can end up with
                                // an empty image.
                                String webUrl = fieldDataBean.getWebUrl();
                                if (TextUtils.isEmpty(webUrl) && !TextUtils.isEmpty(fieldDataBean.getCoverUrl())) {
                                    if (!isSingleTopicTypeArea) {
                                        webUrl = fieldDataBean.getCoverUrl();
                                    }
                                }
                                infoBean.setImgUrl(webUrl);
                                infoBean.setWebpUrl(fieldDataBean.getWebpUrl());
                            }
                            infoBean.setAlbumName(fieldDataBean.getAlbumName());
                            // The item's own id is parsed as the video ID, and both album index
                            // and album size come from the same media count.
                            infoBean.setVideoId(IntegerUtil.parseInt(dataBean.getId()));
                            infoBean.setAlbumIndex(IntegerUtil.parseInt(fieldDataBean.getMediaCount()));
                            infoBean.setAlbumSize(IntegerUtil.parseInt(fieldDataBean.getMediaCount()));
                        } else if ("MediaInfo".equals(dataBean.getDataCode())) {
                            //单视频
                            infoBean.setAlbumId(dataBean.getRefID());
                            infoBean.setAlbumName(fieldDataBean.getAlbumName());
                            infoBean.setVideoId(IntegerUtil.parseInt(dataBean.getId()));
                            infoBean.setVideoName(fieldDataBean.getName());
                            String webUrl = fieldDataBean.getWebUrl();
                            if (TextUtils.isEmpty(webUrl) && !TextUtils.isEmpty(fieldDataBean.getCoverUrl())) {
                                if (!isSingleTopicTypeArea) {
                                    webUrl = fieldDataBean.getCoverUrl();
                                }
                            }
                            infoBean.setImgUrl(webUrl);
                            infoBean.setWebpUrl(fieldDataBean.getWebpUrl());
                            infoBean.setAlbumIndex(IntegerUtil.parseInt(fieldDataBean.getMediaCount()));
                            infoBean.setAlbumSize(IntegerUtil.parseInt(fieldDataBean.getMediaCount()));
                        } else if ("RouteInfo".equals(dataBean.getDataCode())) {
                            //路由跳转
                            if (isIpCateArea) {
                                type = 6;
                            } else {
                                type = 4;
                            }

                            // Route items take their images from applyImageUrls, and their name is
                            // then replaced by the outer title, overriding the fieldData title set
                            // earlier.
                            applyImageUrls(fieldDataBean, infoBean);

                            infoBean.setName(dataBean.getTitle());
                        } else if ("AppInfo".equals(dataBean.getDataCode())) {
                            //暂时不处理
                            continue;
                        } else if ("UrlInfo".equals(dataBean.getDataCode())) {
                            //链接
                            type = 8;
                            infoBean.setName(dataBean.getTitle());

                            // A null id is treated as empty so the contains check below cannot
                            // throw.
                            String idStr = infoBean.getId();
                            if (idStr == null) {
                                idStr = "";
                            }
                            // An id containing "youTubeVideo" turns the link into type 9, naming
                            // the video from the fieldData title and falling back to the outer
                            // title.
                            if (idStr.contains("youTubeVideo")) {
                                //属于视频
                                type = 9;
                                String videoName = fieldDataBean.getTitle();
                                if (TextUtils.isEmpty(videoName)) {
                                    videoName = dataBean.getTitle();
                                }
                                infoBean.setVideoName(videoName);
                            }

                            applyImageUrls(fieldDataBean, infoBean);
                        } else {
                            //包
                            infoBean.setAndroidMinGEVerID(fieldDataBean.getAndroidMinGEVerID());

                            applyImageUrls(fieldDataBean, infoBean);

                            WorldFieldDataBean.PackageFunEntity packageFun = fieldDataBean.getPackageFun();
                            if (packageFun != null && !TextUtils.isEmpty(packageFun.getFunData())) {
                                try {
                                    // Copies the "banner" entry of the funData JSON; optString
                                    // gives an empty string when the key is absent, and malformed
                                    // JSON only prints the trace while the item is still kept as a
                                    // package.
                                    JSONObject jsonObject = new JSONObject(packageFun.getFunData());
                                    String banner = jsonObject.optString("banner");
                                    infoBean.setNeedBanner(banner);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            type = 1;
                        }

                        infoBean.setType(type);
                        if (fieldDataBean.getPriceInfo() != null) {
                            //价格
                            double price = fieldDataBean.getPriceInfo().getPrice();
                            // With price info, the pay state is resolved from its price type, end
                            // time and price; without it, price type 0 and end time 0 are passed
                            // with the field price.
                            infoBean.andPayType = WorldConvertUtil.resolveState(fieldDataBean.getPriceInfo().getPriceType(), fieldDataBean.getPriceInfo().getEndTime(), price);
                            //价格开始、结束时间
                            infoBean.setStartTime(fieldDataBean.getPriceInfo().getBeginTime());
                            infoBean.setEndTime(fieldDataBean.getPriceInfo().getEndTime());

                            // With price info, types 2 and 3 become VIP when the price or the VIP
                            // price is above 0, type 1 uses the configured VIP resource list, and
                            // other types leave isVip unset.
                            if (type == 3 || type == 2) {
                                //只要有价格大于0 就是 付费视频
                                double price1 = fieldDataBean.getPriceInfo().getPrice();
                                double albumVipPrice = fieldDataBean.getVipPrice();
                                if (price1 > 0 || albumVipPrice > 0) {
                                    infoBean.setIsVip(1);
                                } else {
                                    infoBean.setIsVip(0);
                                }
                            } else if (type == 1) {
                                String ident = infoBean.getIdent();
                                // A package is VIP when its ident is in the configured VIP
                                // resource ID list; a null ident is checked like any other value.
                                infoBean.setIsVip(ConfigInitHelper.getInstance().getVipResourceIDList().contains(ident) ? 1 : 0);
                            }
                        } else {
                            infoBean.andPayType = WorldConvertUtil.resolveState(0, 0L, fieldDataBean.getPrice());

                            // Without price info, only type 3 uses the field price; type 2 uses
                            // the album prices below instead.
                            if (type == 3) {
                                //只要有价格大于0 就是 付费视频
                                double price = fieldDataBean.getPrice();
                                double albumVipPrice = fieldDataBean.getVipPrice();
                                if (price > 0 || albumVipPrice > 0) {
                                    infoBean.setIsVip(1);
                                } else {
                                    infoBean.setIsVip(0);
                                }
                            } else if (type == 1) {
                                String ident = infoBean.getIdent();
                                infoBean.setIsVip(ConfigInitHelper.getInstance().getVipResourceIDList().contains(ident) ? 1 : 0);
                            } else if (type == 2) {
                                // Replaces the pay state resolved just above with one computed
                                // from the album price.
                                infoBean.andPayType = WorldConvertUtil.resolveState(0, 0L, fieldDataBean.getAlbumPrice());
                                //只要有价格大于0 就是 付费视频
                                double albumPrice = fieldDataBean.getAlbumPrice();
                                double albumVipPrice = fieldDataBean.getAlbumVipPrice();
                                if (albumPrice > 0 || albumVipPrice > 0) {
                                    infoBean.setIsVip(1);
                                } else {
                                    infoBean.setIsVip(0);
                                }
                            }
                        }
                        // The Google pay type copies the resolved state, except that 2 is mapped
                        // to 3; andPayType itself keeps the 2.
                        infoBean.googlePayType = infoBean.andPayType;

                        //支付类型为2时转成3
                        if (infoBean.googlePayType == 2) {
                            infoBean.googlePayType = 3;
                        }

                        //标签  1:new  2:hot  4:推荐
                        int id = 0;
                        // Only one tag is set, with precedence 热 (2) over 新 (1) over 荐 (4); for
                        // example a mark of "新热" yields 2, and no match or an empty mark yields 0.
                        String markTag = dataBean.getMarkTag();
                        if (!TextUtils.isEmpty(markTag)) {
                            if (markTag.contains("热")) {
                                id = 2;
                            } else if (markTag.contains("新")) {
                                id = 1;
                            } else if (markTag.contains("荐")) {
                                id = 4;
                            }
                        }
                        infoBean.setTag(id);
                        //音频
                        AudioBean audioBean = new AudioBean();
                        // Audio name and download URL are both the language file URL, and the
                        // audio list always holds exactly this one immutable entry, even when that
                        // URL is empty.
                        audioBean.setAudioName(fieldDataBean.getLangFileUrl());
                        audioBean.setDownloadUrl(fieldDataBean.getLangFileUrl());
                        audioBean.setMd5Hash(fieldDataBean.getLangFileMD5());
                        int audioSize = parseFileSize(fieldDataBean.getLangFileSize());
                        audioBean.setFileSize(audioSize);
                        infoBean.setAudio(Collections.singletonList(audioBean));
                        //竖版
                        int viewType = 0;
                        // Picture fallback by setType: 1 fills the vertical slot (viewType 3), 2
                        // the landscape slot (2), and anything else the logo (1). The outer picUrl
                        // is used only when both the static and gif fields of that slot are empty,
                        // and it is also set as the gif when it does not end in .png or .jpg; for
                        // example, "a.webp" fills both vertical fields.
                        int setType = IntegerUtil.parseInt(fieldDataBean.getSetType());
                        if (setType == 1) {
                            if (TextUtils.isEmpty(infoBean.getVerticalImage()) && TextUtils.isEmpty(infoBean.getVerticalImage_gif())) {
                                infoBean.setVerticalImage(dataBean.getPicUrl());
                                //竖版默认 静态图
                                if (!TextUtils.isEmpty(dataBean.getPicUrl()) && !isStaticImage(dataBean.getPicUrl())) {
                                    infoBean.setVerticalImage_gif(dataBean.getPicUrl());
                                }
                            }
                            viewType = 3;
                        } else if (setType == 2) {
                            //横版
                            if (TextUtils.isEmpty(infoBean.getLandscapeImage()) && TextUtils.isEmpty(infoBean.getLandscapeImage_gif())) {
                                infoBean.setLandscapeImage(dataBean.getPicUrl());
                                //横版默认 静态图
                                if (!TextUtils.isEmpty(dataBean.getPicUrl()) && !isStaticImage(dataBean.getPicUrl())) {
                                    infoBean.setLandscapeImage_gif(dataBean.getPicUrl());
                                }
                            }
                            viewType = 2;
                        } else {
                            //TV
                            if (TextUtils.isEmpty(infoBean.getLogo()) && TextUtils.isEmpty(infoBean.getLogo_gif())) {
                                infoBean.setLogo(dataBean.getPicUrl());
                                //TV 默认 静态图
                                if (!TextUtils.isEmpty(dataBean.getPicUrl()) && !isStaticImage(dataBean.getPicUrl())) {
                                    infoBean.setLogo_gif(dataBean.getPicUrl());
                                }
                            }
                            viewType = 1;
                        }
                        infoBean.viewType = viewType;
                        String stage = infoBean.getStage();
                        WorldStyleFieldDataBean worldStyleFieldDataBean = style == null ? null : style.getFieldData();
                        // When the item has a stage and the area style has a logo, that logo
                        // overrides any logo set above.
                        if (worldStyleFieldDataBean != null && !TextUtils.isEmpty(stage)) {
                            String tvImg = worldStyleFieldDataBean.getLogo();
                            if (!TextUtils.isEmpty(tvImg)) {
                                infoBean.setLogo(tvImg);
                            }
                        }
                        //过滤版本号(不显示高版本)
                        if (infoBean.getType() != 1 || infoBean.getAndroidMinGEVerID() <= 1000000) {
                            infoBeanList.add(infoBean);
                        }
                    }
                }

                //没有加载到数据 不展示该专区
                if (infoBeanList.isEmpty()) {
                    // An area whose items were all skipped or filtered out does not appear in the
                    // list at all.
                    continue;
                }

                if (isSingleTopicTypeArea) {
                    //专区 单主题
                    GameClassifyBean classifyBean = new GameClassifyBean();
                    classifyBean.setId(areaDataBean.getAreaID());
                    classifyBean.setAreaName(areaDataBean.getAreaName());

                    StyleBean<WorldStyleFieldDataBean> themeStyle = areaDataBean.getStyle();
                    if (themeStyle == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(themeStyle.getHeaderTitle())) {
                        classifyBean.setName(themeStyle.getHeaderTitle());
                    }
                    classifyBean.setType(AreaType.SingleThemeArea.getModuleCode());
                    classifyBean.setContent(infoBeanList);
                    //关联ID
                    classifyBean.setTypeId(areaDataBean.getAreaID());
                    beanList.add(classifyBean);

                    String typeId = classifyBean.getTypeId();
                    if (!TextUtils.isEmpty(typeId)) {
                        if (this.themeBeanMap == null) {
                            this.themeBeanMap = new HashMap<>();
                        }
                        this.themeBeanMap.put(typeId, classifyBean);
                    }
                } else {
                    //非专区单主题
                    if (AreaType.CycleArea.equalModule(areaDataBean.getModuleCode())) {
                        //轮播图集合 设置内容
                        bean.setType(AreaType.CycleArea.getModuleCode());
                        bean.setContent(infoBeanList);
                        beanList.add(bean);
                    } else {
                        bean.setContent(infoBeanList);
                        beanList.add(bean);
                    }
                }
            }
        }
        return beanList;
    }

    /**
     * Fills an item's vertical, landscape and logo images and its cover from the field data. The
     * index pictures are applied first according to setType, and the icon, horizontal and vertical
     * fallbacks then fill only empty slots, so the index pictures win. The cover is always
     * overwritten: the index picture is used first, with the web URLs as fallback.
     */
    public static void applyImageUrls(WorldFieldDataBean fieldDataBean, GameAndVideoBean infoBean) {
        int setType = IntegerUtil.parseInt(fieldDataBean.getSetType());
        String webUrl = fieldDataBean.getIndexPicUrl();
        String webUrlGif = fieldDataBean.getIndexWebpUrl();
        // A setType outside 1 to 3, including an unparseable one, sets no index picture.
        if (setType == 1) {
            infoBean.setVerticalImage(webUrl);
            infoBean.setVerticalImage_gif(webUrlGif);
        } else if (setType == 2) {
            infoBean.setLandscapeImage(webUrl);
            infoBean.setLandscapeImage_gif(webUrlGif);
        } else if (setType == 3) {
            infoBean.setLogo(webUrl);
            infoBean.setLogo_gif(webUrlGif);
        }

        // The app icon URL is preferred, with the default icon URL as fallback.
        String appIconUrl = TextUtils.isEmpty(fieldDataBean.getAppIconUrl()) ? fieldDataBean.getAppIconDefaultUrl() : fieldDataBean.getAppIconUrl();
        if (!TextUtils.isEmpty(appIconUrl)) {
            // Animated icon: the default URL becomes the static logo and the chosen URL the gif,
            // each only if empty; sub-package logos are always overwritten. For example, "i.gif"
            // with default "i.png" gives logo "i.png" and logo_gif "i.gif".
            if (!isStaticImage(appIconUrl)) {
                //图标(logo)
                String staticImg = fieldDataBean.getAppIconDefaultUrl();
                // 设置 logo 为静态图
                if (TextUtils.isEmpty(infoBean.getLogo())) {
                    infoBean.setLogo(staticImg);
                }
                // 设置 logo_gif 为动图
                if (TextUtils.isEmpty(infoBean.getLogo_gif())) {
                    infoBean.setLogo_gif(appIconUrl);
                }
                infoBean.setSubPackageLogo(staticImg);
                infoBean.setSubPackageLogoGif(appIconUrl);
            } else {
                // 后台设置的图标是静态图则直接作为图标地址使用
                if (TextUtils.isEmpty(infoBean.getLogo())) {
                    // Static icon: it becomes the logo if none is set, and the sub-package gif
                    // logo is left untouched.
                    infoBean.setLogo(appIconUrl);
                }
                // 静态图时分包中图标没有动图，只有静态图
                infoBean.setSubPackageLogo(appIconUrl);
            }
        }

        //横版动图
        String horizontalImg = TextUtils.isEmpty(fieldDataBean.getHorizontalUrl()) ? fieldDataBean.getHorizontalDefaultUrl() : fieldDataBean.getHorizontalUrl();
        if (!TextUtils.isEmpty(horizontalImg)) {
            // Same pattern as the icon: for an animated image the static slot takes the default
            // URL and the gif slot the chosen URL; for a static image only the static slot is
            // filled, each time only when it is empty.
            if (!isStaticImage(horizontalImg)) {
                //1.后台设置动图
                //1.1 landscapeImage 设置静态图: 如果自己已赋值，避免覆盖; 未赋值，使用 default 接口返回静态图
                if (TextUtils.isEmpty(infoBean.getLandscapeImage())) {
                    infoBean.setLandscapeImage(fieldDataBean.getHorizontalDefaultUrl());
                }
                //1.2 landscapeImage_gif 设置动图: 如果自己已赋值，避免覆盖; 未赋值，使用 url 接口返回动图
                if (TextUtils.isEmpty(infoBean.getLandscapeImage_gif())) {
                    infoBean.setLandscapeImage_gif(horizontalImg);
                }
            } else {
                //2.后台设置静态图
                //2.1 landscapeImage 设置静态图同上
                if (TextUtils.isEmpty(infoBean.getLandscapeImage())) {
                    infoBean.setLandscapeImage(horizontalImg);
                }
            }
        }

        //竖版动图
        String verticalImg = TextUtils.isEmpty(fieldDataBean.getVerticalUrl()) ? fieldDataBean.getVerticalDefaultUrl() : fieldDataBean.getVerticalUrl();
        if (!TextUtils.isEmpty(verticalImg)) {
            // Mirrors the horizontal logic for the vertical slots.
            if (!isStaticImage(verticalImg)) {
                //1.后台设置动图
                //1.1 verticalImage 设置静态图: 如果自己已赋值，避免覆盖; 未赋值，使用 default 接口返回静态图
                if (TextUtils.isEmpty(infoBean.getVerticalImage())) {
                    infoBean.setVerticalImage(fieldDataBean.getVerticalDefaultUrl());
                }
                //1.2 verticalImage_gif 设置动图: 如果自己已赋值，避免覆盖; 未赋值，使用 url 接口返回动图
                if (TextUtils.isEmpty(infoBean.getVerticalImage_gif())) {
                    infoBean.setVerticalImage_gif(verticalImg);
                }
            } else {
                //2.后台设置静态图
                //2.1 verticalImage 设置静态图同上
                if (TextUtils.isEmpty(infoBean.getVerticalImage())) {
                    infoBean.setVerticalImage(verticalImg);
                }
            }
        }

        //封面
        String imgUrl = TextUtils.isEmpty(webUrl) ? fieldDataBean.getWebUrl() : webUrl;
        String coverImageGif = TextUtils.isEmpty(webUrlGif) ? fieldDataBean.getWebpUrl() : webUrlGif;
        infoBean.setImgUrl(imgUrl);
        infoBean.setWebpUrl(coverImageGif);

    }

    // 静态图图片后缀结尾
    public static boolean isStaticImage(String img) {
        // A null or empty value counts as static, and the check is case-sensitive, so ".PNG",
        // ".webp" or ".gif" all count as animated.
        return TextUtils.isEmpty(img) || img.endsWith(".png") || img.endsWith(".jpg");
    }

    /**
     * Converts a size string to whole bytes. After lowercasing, the units are checked in the order
     * mb, m, kb, k, b, and every occurrence of the first match is removed; strings with a dot are
     * parsed with Double.parseDouble, others with IntegerUtil.parseInt. Example: "1.5MB" becomes
     * "1.5", then 1.5 × 1048576 = 1572864. A NumberFormatException prints the trace and the method
     * returns 0.
     */
    public static int parseFileSize(String fileSize) {
        int fileSizeInt = 0;
        if (TextUtils.isEmpty(fileSize)) {
            return fileSizeInt;
        }
        try {
            double size = 0;
            double KB = 1024;
            double M = KB * 1024;
            fileSize = fileSize.toLowerCase();
            // "mb" must be tested before "m", and "kb" before "k", or the longer suffix would
            // leave a stray "b" and fail to parse.
            if (fileSize.contains("mb")) {
                String mb = fileSize.replace("mb", "");
                size = mb.indexOf(".") > -1 ? Double.parseDouble(mb) : IntegerUtil.parseInt(mb);
                size = size * M;
            } else if (fileSize.contains("m")) {
                String m = fileSize.replace("m", "");
                size = m.indexOf(".") > -1 ? Double.parseDouble(m) : IntegerUtil.parseInt(m);
                size = size * M;
            } else if (fileSize.contains("kb")) {
                String kb = fileSize.replace("kb", "");
                size = kb.indexOf(".") > -1 ? Double.parseDouble(kb) : IntegerUtil.parseInt(kb);
                size = size * KB;
            } else if (fileSize.contains("k")) {
                String k = fileSize.replace("k", "");
                size = k.indexOf(".") > -1 ? Double.parseDouble(k) : IntegerUtil.parseInt(k);
                size = size * KB;
            } else if (fileSize.contains("b")) {
                String b = fileSize.replace("b", "");
                size = b.indexOf(".") > -1 ? Double.parseDouble(b) : IntegerUtil.parseInt(b);
            } else {
                size = fileSize.indexOf(".") > -1 ? Double.parseDouble(fileSize) : IntegerUtil.parseInt(fileSize);
            }
            // Logs every parsed size at debug level.
            L.d("test_cover_data", "result : " + size);
            // The cast drops fractional bytes, and a value beyond the int range saturates at
            // Integer.MAX_VALUE.
            fileSizeInt = (int) size;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return fileSizeInt;
    }

}
