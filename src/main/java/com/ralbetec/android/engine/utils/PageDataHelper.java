/*
 * Post-processes a page response from the server so that each content item carries its page, area
 * and style context plus the typed fields its dataCode needs. processPageServerBean walks the
 * areas, skips any without a moduleCode, and passes each remaining area to fillAreaDataBeans. That
 * method stamps area data, a 1-based position and corner-mark info on every item, then
 * dispatchDataCode sends the item to one fill method chosen by its dataCode. All beans are changed
 * in place, and the same response object is returned.
 */
package com.ralbetec.android.engine.utils;

import android.text.TextUtils;
import android.util.Log;

import app.constants.LabelConstants;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.engine.R;
import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.bean.PageServerBean;
import com.ralbetec.android.engine.bean.StyleBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PageDataHelper {
    public static final String LOG_TAG = "PageDataHelper";

    /**
     * 初始化某些dataCode字段ID信息
     *
     * @param areaDataBean 从服务器获取到的{@link AreaDataBean}
     */
    private void fillAreaDataBeans(String pageId, AreaDataBean areaDataBean) {
        int position = 0;
        List<DataBean> data = areaDataBean.getData();
        StyleBean style = null;
        for (DataBean dataBean : data) {
            dataBean.setModuleCode(areaDataBean.getModuleCode());
            dataBean.setCurrentAreaName(areaDataBean.getAreaName());
            dataBean.setAreaId(areaDataBean.getAreaID());
            dataBean.setPageId(pageId);
            // The style is read again for each item but is the same for the whole area; with a
            // null style the item's column, more flag and header fields are left untouched.
            style = areaDataBean.getStyle();
            if (style != null) {
                // Only the "Column" tag makes headerMoreID a column ID; with any other tag the ID
                // is still copied to headerMoreID but columnId is not set.
                if ("Column".equals(style.getHeaderMoreTag())) {
                    dataBean.setColumnId(style.getHeaderMoreID());
                }
                // headerMore is a numeric flag, and only the value 1 turns on the "more" entry.
                dataBean.setMore(style.getHeaderMore() == 1);
                dataBean.setHeaderMoreTag(style.getHeaderMoreTag());
                dataBean.setHeaderMoreID(style.getHeaderMoreID());
            }
            //位置从1开始
            position++;
            dataBean.setPosition(position);
            // 填充角标信息
            fillMarkInfo(dataBean);

            dispatchDataCode(dataBean, areaDataBean);
        }
    }

    /**
     * Returns 0 instead of throwing and logs the input: "42" gives 42, while "4a", "", null or
     * "3000000000" (past Integer.MAX_VALUE) give 0. Callers cannot tell a real 0 from a bad ID.
     */
    public static int parseIntSafe(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            Log.e(LOG_TAG, "强转 int 类型失败：" + number);
        }
        return 0;
    }

    /**
     * 入口
     */
    public void dispatchDataCode(DataBean dataBean, AreaDataBean areaDataBean) {
        String dataCode = dataBean.getDataCode();
        switch (dataCode) {
            case "Audio_Album":
                fillAudioAlbumInfo(dataBean);
                break;
            case "Media_Album":
                fillMediaAlbumInfo(dataBean);
                break;
            case "Media_Album_VerticalScreen":
                fillVerticalAlbumInfo(dataBean);
                break;
            case "Media_Figure":
                fillFigureInfo(dataBean);
                break;
            case "MediaInfo":
                fillMediaInfo(dataBean);
                break;
            case "MediaInfo_EnLang":
                fillMediaEnLangInfo(dataBean);
                break;
            case "WordCard":
                fillWordCardInfo(dataBean);
                break;
            case "AppInfo":
                // 获取OPPO包名
                fillAppInfo(dataBean);
                break;
            case "UrlInfo":
                fillUrlInfo(dataBean);
                break;
            case "RouteInfo":
                fillRouteInfo(dataBean);
                break;
            default:
                break;
        }
    }

    /**
     * 人物集 Id 与名称
     */
    private void fillFigureInfo(DataBean dataBean) {
        // For figure sets, the item's id is the set ID and its title is the set name.
        int routerInfo = parseIntSafe(dataBean.getId());
        dataBean.setFigureId(routerInfo);
        dataBean.setFigureAlbumName(dataBean.getTitle());
    }

    /**
     * 音视频详情 集数 =-1
     */
    private void fillMediaInfo(DataBean dataBean) {
        // For a single episode, refID points at the owning album and id at the episode itself; no
        // is set to -1 instead of an episode number. fieldData is read without a check, so it must
        // be present.
        dataBean.setAlbumId(parseIntSafe(dataBean.getRefID()));
        dataBean.setAlbumName(dataBean.getFieldData().getAlbumName());
        //从id里取出的详情ID
        dataBean.setItemId(parseIntSafe(dataBean.getId()));
        dataBean.setNo(-1);
    }

    private void fillMediaEnLangInfo(DataBean dataBean) {
        // English-language media items use the same field layout as MediaInfo.
        fillMediaInfo(dataBean);
    }

    private void fillMediaAlbumInfo(DataBean dataBean) {
        dataBean.setAlbumId(parseIntSafe(dataBean.getId()));
        dataBean.setAlbumName(dataBean.getTitle());
    }

    /**
     * 竖屏专辑 集 = -1
     */
    private void fillVerticalAlbumInfo(DataBean dataBean) {
        // fieldData is dereferenced here, so vertical-screen albums need it present.
        dataBean.setVerticalVideoAlbumId(parseIntSafe(dataBean.getId()));
        dataBean.setVerticalVideoAlbumName(dataBean.getFieldData().getAlbumName());
        dataBean.setNo(-1);
    }

    /**
     * 音频专辑 Id 与名称
     */
    private void fillAudioAlbumInfo(DataBean dataBean) {
        dataBean.setAlbumId(parseIntSafe(dataBean.getId()));
        dataBean.setAlbumName(dataBean.getTitle());
    }

    /**
     * Url地址存储 Id
     */
    private void fillUrlInfo(DataBean dataBean) {
        // The id is stored as-is, as a string, with no parsing.
        dataBean.setUrlInfo(dataBean.getId());
    }

    /**
     * 角标
     */
    public void fillMarkInfo(DataBean dataBean) {
        // Only the first of 新, 热, 荐 found sets the flag, in that order, so "热荐" yields the 热 code.
        // The 连载 check is separate, so "新连载" sets both the flag and the serial text.
        String markTag = dataBean.getMarkTag();
        if (!TextUtils.isEmpty(markTag)) {
            if (markTag.contains("新")) {
                dataBean.setFlag(LabelConstants.labelToCode("新"));
            } else if (markTag.contains("热")) {
                dataBean.setFlag(LabelConstants.labelToCode("热"));
            } else if (markTag.contains("荐")) {
                dataBean.setFlag(LabelConstants.labelToCode("荐"));
            }

            // 连载角标
            if (markTag.contains("连载")) {
                String dataCode = dataBean.getDataCode();
                if ("Audio_Album".equals(dataCode)) {
                    // common_update_info is filled with the audio count for audio albums and the
                    // media count for media albums; other data codes get no serial text.
                    dataBean.setSerialInfo(BBModuleManager.getContext().getString(R.string.common_update_info, dataBean.getFieldData().getAudioCount()));
                } else if ("Media_Album".equals(dataCode)) {
                    dataBean.setSerialInfo(BBModuleManager.getContext().getString(R.string.common_update_info, dataBean.getFieldData().getMediaCount()));
                }
            }
        }
    }

    /**
     * 路由 routeInfo存储 Id
     */
    private void fillRouteInfo(DataBean dataBean) {
        dataBean.setRouterInfo(dataBean.getId());
    }

    /**
     * 单词卡 卡片ID 与集ID
     */
    private void fillWordCardInfo(DataBean dataBean) {
        // For word cards, id is the card and refID is the album it belongs to.
        dataBean.setItemId(parseIntSafe(dataBean.getId()));
        dataBean.setAlbumId(parseIntSafe(dataBean.getRefID()));
    }

    /**
     * 优先从扩展包名中读取 OPPO 包名，没有时使用包名
     */
    private void fillAppInfo(DataBean dataBean) {
        // Without fieldData, no app key is set.
        if (dataBean.getFieldData() != null) {
            String extPackageName = dataBean.getFieldData().getExtPackageName();

            if (!TextUtils.isEmpty(extPackageName)) {
                try {
                    // extPackageName holds a JSON object string, and only its "oppoPackageName"
                    // key is read. Malformed JSON is printed and falls through to the plain
                    // package name.
                    JSONObject jsonObject = new JSONObject(extPackageName);
                    String oppoPackageName = jsonObject.optString("oppoPackageName");
                    if (!TextUtils.isEmpty(oppoPackageName)) {
                        dataBean.setOppoAppKey(oppoPackageName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The fallback runs only while no key is set, including one set earlier on the bean.
            // For example, extPackageName "{}" with packageName "a.b" gives "a.b".
            if (TextUtils.isEmpty(dataBean.getOppoAppKey()) && !TextUtils.isEmpty(dataBean.getFieldData().getPackageName())) {
                dataBean.setOppoAppKey(dataBean.getFieldData().getPackageName());
            }
        }
    }

    public PageServerBean processPageServerBean(PageServerBean mPageServerBean) {
        // A null response gives null; otherwise the method returns the same object after filling
        // it in place.
        if (mPageServerBean == null) {
            return null;
        }
        List<AreaDataBean> areaData = mPageServerBean.getAreaData();
        // 校验数据合法性
        for (AreaDataBean areaDataBean : areaData) {
            // Areas without a moduleCode stay in the list, but their items are not filled.
            if (TextUtils.isEmpty(areaDataBean.getModuleCode())) {
                continue;
            }
            fillAreaDataBeans(mPageServerBean.getPageID(), areaDataBean);
        }
        mPageServerBean.setAreaData(areaData);
        return mPageServerBean;
    }

}
