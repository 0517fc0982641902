/*
 * Dispatches route calls by their api name. setRequest hands the request to the base class, then
 * picks at most one action from the api string and runs it. The actions read their parameters
 * through inherited getters such as getString, getInt and getStringOrEmpty, and call into a
 * manager or plugin. Most of them then answer through setResponse, sendResponse or sendBoolean.
 * Game status changes and back navigation are posted as events on KidsRxBus instead of being
 * handled here. The subscribe path can wait on a verification dialog and continue only from its
 * callback.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import app.route.RouteResponses;
import app.route.RouteUrl;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.managers.SubscribeManager;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.plugins.pao.WorldPao;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.route.handler.ActionRouteHandler;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.GameCallBackEvent;

import org.json.JSONObject;

public class RouteActionDispatcher extends BaseRouteHandler {
    public RouteActionDispatcher(String route) {
        super(route);
    }

    @Override
    protected void setRequest(RouteUrl request) {
        super.setRequest(request);

        String action = request.api;
        // request.api must not be null, because a String switch throws NullPointerException on
        // null. Unknown names fall to default, do nothing, and set no response here.
        switch (action) {
            case "gotoSubscribe":
                gotoSubscribe();
                break;
            case "gotoArea":
                gotoArea();
                break;
            case "subsClick":
                subscribeClick();
                break;
            case "youTubeVideo":
                openYoutube();
                break;
            case "showInterstitialAd":
                showInterstitialAd();
                break;
            case "getGameInfo":
                getGameInfo();
                // These three cases return instead of breaking, so any code added after the switch
                // would be skipped for getGameInfo, goBack and gameStatus.
                return;
            case "openGame":
                openGame();
                break;
            case "goBack":
                goBack();
                return;
            case "gameStatus":
                postGameCallback();
                return;
            case "setCurScene":
                setCurScene();
                break;
            case "checkBanner":
                checkBanner();
                break;
            default:
                break;
        }
    }

    private void gotoArea() {
        String id = getStringOrEmpty("id");
        // An empty or missing id skips the navigation but still reports success.
        if (!TextUtils.isEmpty(id)) {
            ActionRouteHandler.toArea(id);
        }
        setResponse(RouteResponses.success());
    }

    private static void toSubscribeActivity() {
        // Opens the subscribe screen with AioSubscribePoint.from as its source. gotoSubscribe runs
        // this either at once or later.
        SubscribeManager.toSubscribeActivity(AioSubscribePoint.from);
    }

    /***
     * 跳转订阅页，配置了parentCheck时先进行家长验证
     */
    private void gotoSubscribe() {
        String methodName = null;
        try {
            // Opening the page is wrapped as a Runnable so it can run now or later from the verify
            // callback.
            Runnable next = () -> toSubscribeActivity();
            // The method name is parsed as JSON. {"parentCheck":"1"} shows the verify dialog
            // first, while an empty method name or {} opens the page at once.
            methodName = getMethodName();
            if (TextUtils.isEmpty(methodName)) {
                next.run();
            } else {
                JSONObject jsonObject = new JSONObject(methodName);
                String parentCheck = jsonObject.optString("parentCheck");
                if (TextUtils.isEmpty(parentCheck)) {
                    next.run();
                } else {
                    // The request code passed here is the one onVerifyResult checks, so the two
                    // must stay equal. next runs only from that callback.
                    VerifyPao.showVerify(8, 8417, true, (requestCode, resultCode, data) -> onVerifyResult(next, requestCode, resultCode, data), null);
                }
            }
        } catch (Exception e) {
            // A method name that is not valid JSON makes the JSONObject constructor throw. The
            // error is only logged and the page does not open. No path in this method sets a
            // response.
            KidsLogUtil.printStackTrace(e);
        }
    }

    private static void onVerifyResult(Runnable next, int requestCode, int resultCode, Intent data) {
        // Only the matching request code together with result code 1 opens the page. Any other
        // result is dropped without notice.
        if (requestCode == 8417 && resultCode == 1) {
            next.run();
        }
    }

    /***
     * 游戏回调状态
     */
    public void postGameCallback() {
        // type defaults to 1, so a call without it is posted as Enter. 2 is posted as Exit, and
        // every other value as Default.
        int type = getInt("type", 1);
        if (type == 1) {
            // 进入游戏
            KidsRxBus.post(new GameCallBackEvent(GameCallBackEvent.Action.Enter));
        } else if (type == 2) {
            // 游戏退出
            KidsRxBus.post(new GameCallBackEvent(GameCallBackEvent.Action.Exit));
        } else {
            // 其他状态
            KidsRxBus.post(new GameCallBackEvent(GameCallBackEvent.Action.Default));
        }
        setResponse(RouteResponses.success());
    }

    /***
     * 设置当前场景
     */
    public void setCurScene() {
        // key may be null. curIndex and totalCount default to 0 and are passed on without range
        // checks.
        String key = getString("key",null);
        int curIndex = getInt("curIndex", 0);
        int totalCount = getInt("totalCount", 0);
        WorldGameManager.setCurScene(key, curIndex, totalCount);
        setResponse(RouteResponses.success());
    }

    /***
     * 订阅支付点击回调
     */
    public void subscribeClick() {
        getString("payPlansName","unknown");
        getString("payPlansId",null);

        setResponse(RouteResponses.success());
    }

    /***
     * banner 是否显示
     */
    private void checkBanner(){
        boolean checkBanner = AdBasePao.Companion.checkBanner();
        // The result goes back as a boolean response instead of through setResponse.
        sendBoolean(checkBanner);
    }

    public void getGameInfo() {
        // The game config JSON from AppGlobal is sent as the whole response without being checked
        // here.
        sendResponse(AppGlobal.getGameConfigJsonNoIpc());
    }

    public void openGame() {
        String gameId = getStringOrEmpty("ident");
        // An empty ident gives a paramError response and opens nothing.
        if (!TextUtils.isEmpty(gameId)) {
            WorldPao.openGame(new GameOpenParam(gameId, "", 7));
            setResponse(RouteResponses.success());
            return;
        }
        setResponse(RouteResponses.paramError());
    }

    public void goBack() {
        // The actual navigation is left to whatever listens for ROUTE_GO_BACK. Success is reported
        // as soon as the event is posted.
        KidsRxBus.post(KidsEvent.ROUTE_GO_BACK);
        setResponse(RouteResponses.success());
    }

    // 打开指定视频, ad 默认值为 1
    private void openYoutube() {
        String resUrl = getStringOrEmpty("url");
        // A missing url returns without setting any response.
        if (TextUtils.isEmpty(resUrl)) {
            return;
        }
        // An absent ids still appends the key, so "page" with no ids becomes "page?ids=".
        String ids = getStringOrEmpty("ids");
        // The ids query is added with or without its own "?". "page?" with ids "12" gives
        // "page?ids=12", "page" gives the same, and "page?a=1" gives "page?a=1&ids=12".
        boolean isEndWith = resUrl.endsWith("?");
        String url = "";
        if (isEndWith) {
            url = resUrl + "ids=" + ids;
        } else if (resUrl.contains("?")) {
            url = resUrl + "&ids=" + ids;
        } else {
            url = resUrl + "?ids=" + ids;
        }
        // ad defaults to 1. Only exactly 1 passes true to openYoutube, so 0, 2 or any other value
        // passes false.
        int ads = getInt("ad", 1);
        WebViewManager.get().openYoutube(url, ads == 1);
        setResponse(RouteResponses.success());
    }

    private void showInterstitialAd() {
        WebViewManager.get().showInterstitialAd();
        setResponse(RouteResponses.success());
    }

}
