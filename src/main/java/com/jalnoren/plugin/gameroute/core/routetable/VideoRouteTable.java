/*
 * Forwards video and MV playback actions from a route request to the game router returned by
 * GameRouteHelper. handle stores the request, switches on the action name, checks that the
 * required string parameters are present and then calls the matching router method with the raw
 * values. A missing required value ends the action with an error response before the router is
 * called; otherwise the reply is success. playCustomAlbumMv also parses a numeric id and turns the
 * theme JSON object into a GameVideoThemeBean before handing them on.
 */
package com.jalnoren.plugin.gameroute.core.routetable;

import android.text.TextUtils;

import com.jalnoren.plugin.gameroute.GameRouteHelper;
import com.jalnoren.plugin.gameroute.core.BBRouteConstant;
import com.jalnoren.plugin.gameroute.core.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.jalnoren.world.business.base.module.gameroute.bean.GameVideoThemeBean;
import com.jalnoren.world.component.util.base.KidsGsonUtil;

import org.json.JSONObject;

public class VideoRouteTable extends BBRouteTable {

    public VideoRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    public final void handle(BBRouteRequest request) {
        this.request = request;
        switch (request.action) {
            case "playVideo":
                String videoPath = getString("videoPath", "");
                String leftBtnPath = getString("leftBtnPath", "");
                String rightBtnPath = getString("rightBtnPath", "");

                // Only videoPath is required. Empty button paths are passed on as empty strings.
                if (TextUtils.isEmpty(videoPath)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                }

                GameRouteHelper.getGameRouter().playVideo(videoPath, leftBtnPath, rightBtnPath);
                request.response = BBRouteConstant.success();
                break;
            case "playSpecifiedVideo":
                String appKeyPath = getString("appKey", "");
                String category = getString("category", "");
                leftBtnPath = getString("leftBtnPath", "");
                rightBtnPath = getString("rightBtnPath", "");

                // Both appKey and category must be non-empty. The button paths are optional.
                if (TextUtils.isEmpty(appKeyPath) || TextUtils.isEmpty(category)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                }

                GameRouteHelper.getGameRouter().playSpecifiedVideo(appKeyPath, category, leftBtnPath, rightBtnPath);
                request.response = BBRouteConstant.success();
                break;
            case "playMv":
                // No parameters are read. The router decides what to play.
                GameRouteHelper.getGameRouter().playMv();
                request.response = BBRouteConstant.success();
                break;
            case "playCustomAlbumMv":
                String data = getString("data", "");
                if (TextUtils.isEmpty(data)) {
                    // Missing data answers code 2 with a message instead of the shared parameter
                    // error.
                    request.response = new BBRouteResponse(2, "", "data is null");
                    return;
                }
                String socketType = getString("selectVideoId", "");
                int num = 0;
                try {
                    // A missing or non-numeric selectVideoId leaves num at 0, so "12" gives 12 and
                    // "abc" gives 0.
                    num = Integer.parseInt(socketType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // isJudgeMembers is passed to the router as its second argument.
                boolean isShowQualityTest = getBoolean("isJudgeMembers");

                JSONObject themeObject = null;
                if (!TextUtils.isEmpty("theme") && request.params != null) {
                    // optJSONObject returns null when theme is absent or is not a JSON object, for
                    // example when it is a string.
                    themeObject = request.params.optJSONObject("theme");
                }

                if (themeObject != null) {
                    // The object is turned back into text and parsed into GameVideoThemeBean
                    // through KidsGsonUtil.
                    GameVideoThemeBean themeBean = (GameVideoThemeBean) KidsGsonUtil.fromJson(themeObject
                            .toString(), GameVideoThemeBean.class);
                    GameRouteHelper.getGameRouter().applyVideoTheme(num, isShowQualityTest, themeBean, data);
                    request.response = BBRouteConstant.success();
                } else {
                    // Without a theme object the router is never called, and the reply is code 2.
                    request.response = new BBRouteResponse(2, "", "theme is empty");
                }
                break;
            case "playSpecifiedMv":
                String appKey = getString("appKey", "");
                category = getString("category", "");
                // Only appKey is required here. Unlike playSpecifiedVideo, category may be empty.
                if (TextUtils.isEmpty(appKey)) {
                    request.response = BBRouteConstant.paramError();
                    return;
                }

                GameRouteHelper.getGameRouter().playSpecifiedMv(appKey, category);
                request.response = BBRouteConstant.success();
                break;
        }

    }
}
