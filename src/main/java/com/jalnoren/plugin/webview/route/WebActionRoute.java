package com.jalnoren.plugin.webview.route;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.BaseGameInfo;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.download.WorldDownloadManager;
import com.jalnoren.gamecore.manager.CourseManager;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.managers.SubscribeManager;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.plugins.pao.VideoOlPao;
import com.jalnoren.plugins.pao.WorldPao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.route.handler.ActionRouteHandler;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.browser.route.routetable.BaseRouteHandler;
import com.ralbetec.jalnoren.engine.EngineHelper;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import java.util.Collections;
import java.util.List;

import route.RouteResponses;
import route.RouteUrl;

/**
 * Description：action节点业务实现类
 */
public class WebActionRoute extends BaseRouteHandler {

    @Override
    protected void dispatch(RouteUrl routeUrl){
        super.dispatch(routeUrl);
        switch (routeUrl.action) {
            case "checkBanner":
                checkBanner();
                break;
            case "youTubeVideo":
                openYoutubeVideo();
                break;
            case "showInterstitialAd":
                showInterstitial();
                break;
            case "subsClick":
                savePayPlans();
                // falls through to setCurScene
            case "setCurScene":
                setCurScene();
                break;
            case "gotoSubscribe":
                gotoSubscribe();
                break;
            case "openPage":
                openPage();
                break;
            case "openGame":
                openGameByIdent();
                break;
            case "openArea":
                openArea();
                break;
            case "gotoArea":
                gotoArea();
                break;
            case "getGameInfo":
                getGameInfo();
                return;
            case "gameStatus":
                syncGameStatus();
                return;
            case "openDownloadGame":
                openDownloadGame();
                return;
            case "goBack":
                goBack();
                return;
            case "openVideoAlbum":
                openVideoAlbum();
                break;
            default:
                break;
        }
    }

    public WebActionRoute(String params) {
        super(params);
    }

    /**
     * 检查Banner
     */
    private void checkBanner() {
        respondBoolean(AdBasePao.Companion.checkBanner());
    }

    /**
     * 同步游戏状态
     */
    public void syncGameStatus() {
        int type = getIntParam("type", 1);
        if (type == 1 || type == 2) {
            EngineHelper.gameStatus(type);
        } else if (type == 404) {
            EngineMessageManager.dispatchGameStatus("404");
        }
        setResponse(RouteResponses.success());
    }

    /**
     * 获取游戏配置的JSON数据
     */
    public void getGameInfo() {
        respondRaw(AppGlobal.getGameConfigJsonNoIpc());
    }

    /**
     * 打开视频页
     */
    private void openVideoAlbum() {
        int albumId = getInt("albumId");
        int videoId = getIntParam("videoId", -1);

        if (albumId == 0) {
            setResponse(RouteResponses.paramError());
            return;
        }

        VideoOlPao.toVideoAlbum(albumId, videoId, "protocol", true, true);
    }

    /**
     * 播放youtube视频
     */
    private void openYoutubeVideo() {
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String ids = getString("ids");
        if (url.endsWith("?")) {
            url += "ids=" + ids;
        } else if (url.contains("?")) {
            url += "&ids=" + ids;
        } else {
            url += "?ids=" + ids;
        }
        int ad = getIntParam("ad", 1);
        WebViewManager.get().openYoutube(url, ad == 1);
        setResponse(RouteResponses.success());
    }

    /**
     * 展示插屏广告
     */
    private void showInterstitial() {
        WebViewManager.get().showInterstitialAd();
        setResponse(RouteResponses.success());
    }

    /**
     * 读取套餐参数
     */
    public void savePayPlans() {
        String payPlansName = getStringParam("payPlansName", "unknown");
        String payPlansId = getStringParam("payPlansId", null);
        setResponse(RouteResponses.success());
    }

    /**
     * 设置当前场景<br/>
     */
    public void setCurScene() {
        String key = getStringParam("key", null);
        int curIndex = getIntParam("curIndex", 0);
        int totalCount = getIntParam("totalCount", 0);
        WorldGameManager.setCurScene(key, curIndex, totalCount);
        setResponse(RouteResponses.success());
    }

    /**
     * 打开订阅页
     */
    private void gotoSubscribe() {
        if (AccountPao.isVip()) {
            WorldPao.showVipPopup();
            return;
        }

        Activity activity = ActivityManager.getDefault().getCurAct();
        if (TextUtils.isEmpty(AioSubscribePoint.from) && TextUtils.isEmpty(AioSubscribePoint.fromID)) {
            SubscribeManager.toSubscribeActivity(activity, "WebView", null);
        } else {
            SubscribeManager.toSubscribeActivity(activity, AioSubscribePoint.from, AioSubscribePoint.fromID);
        }
    }

    /**
     * 打开相应的页面
     */
    private void openPage() {
        String pageId = getString("pageId");
        int pageType = getInt("pageType");
        if (TextUtils.isEmpty(pageId) || pageType <= 0) {
            setResponse(RouteResponses.paramError());
            return;
        }
        int tabIndex = getIntParam("tabIndex", -1);
        if (pageType == 1) {
            CourseManager.getInstance().openCourseMain(BBModuleManager.getContext(), pageId, tabIndex, -1);
        } else if (pageType == 3) {
            ARouter.getInstance().build("/kids/activity/world_page_data")
                    .withString("pageID", pageId)
                    .withInt("tabIndex", tabIndex)
                    .navigation();
            //专区
        } else if (pageType == 4) {
            String areaId = getString("areaId");
            ARouter.getInstance().build("/kids/activity/world_index")
                    .withString("pageID", pageId)
                    .withString("areaID", areaId)
                    .navigation();
        }
        setResponse(RouteResponses.success());
    }

    /**
     * 启动目前已下载的游戏
     *
     */
    private void openDownloadGame() {
        int type = getInt("type");

        List<LocalGameInfo> localGameList = WorldDataManager.getInstance().getLocalGameInstallList();
        if (localGameList == null || localGameList.isEmpty()) {
            return;
        }

        Collections.sort(localGameList, (o1, o2) -> compareByLastUpdate(o1, o2));

        BaseGameInfo gameInfo = null;
        if (type != 0) {
            for (LocalGameInfo localGameInfo : localGameList) {
                if (type == 1 && localGameInfo.getOpenTime() == 0) {
                    gameInfo = localGameInfo;
                    break;
                } else if (type == 2 && localGameInfo.getOpenTime() > 0) {
                    gameInfo = localGameInfo;
                    break;
                }
            }
        } else {
            gameInfo = localGameList.get(0);
        }

        if (gameInfo == null) {
            setResponse(RouteResponses.paramError());
            return;
        }

        GameOpenParam openParam = new GameOpenParam(gameInfo.getIdent(), "protocol", 1);
        openParam.setOpenDownloadActivity(true);
        openParam.setPush(true);
        WorldPao.openGame(openParam);
        setResponse(RouteResponses.success());
    }

    public static int compareByLastUpdate(LocalGameInfo a, LocalGameInfo b) {
        GameDownloadInfo infoA = WorldDownloadManager.get().getDownloadInfo(a.getIdent());
        GameDownloadInfo infoB = WorldDownloadManager.get().getDownloadInfo(b.getIdent());
        long lastA = infoA == null ? Long.MAX_VALUE : infoA.lastUpdateTime;
        long lastB = infoB == null ? Long.MAX_VALUE : infoB.lastUpdateTime;
        return Long.compare(lastA, lastB);
    }

    /**
     * 打开专区
     */
    private void openArea() {
        String areaId = getString("areaId");
        if (TextUtils.isEmpty(areaId)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        ActionRouteHandler.toArea(areaId);
        setResponse(RouteResponses.success());
    }

    /**
     * 启动专区
     */
    private void gotoArea() {
        String id = getString("id");
        if (!TextUtils.isEmpty(id)) {
            ActionRouteHandler.toArea(id);
        }
        setResponse(RouteResponses.success());
    }

    /**
     * 启动游戏
     */
    private void openGameByIdent() {
        String ident = getString("ident");
        if (TextUtils.isEmpty(ident)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        GameOpenParam openParam = new GameOpenParam(ident, "protocol", 1);
        openParam.setOpenDownloadActivity(true);
        openParam.setPush(true);
        WorldPao.openGame(openParam);
        setResponse(RouteResponses.success());
    }

    /**
     * 返回<br/>
     */
    public void goBack() {
        KidsRxBus.post(KidsEvent.ROUTE_GO_BACK);
        setResponse(RouteResponses.success());
    }
}
