/*
 * Turns a content item's data code and routing strings into app actions through a
 * TurnHandlerListener. parseDataCode opens deep-link strings directly; otherwise it parses the
 * router string into the shared parseMap, reports the parse to the listener and dispatches on the
 * data code. UrlInfo goes through the protocol library with an adapter that forwards to the
 * listener, and RouteInfo runs analysisRouteProtocol. That method builds a two-step ProcessChain,
 * an optional parent check and then the route action, kept in one static field and torn down by
 * termination. parseProtocolInfo and parseExposureData split key=value strings and cache the
 * results in static maps.
 */
package com.ralbetec.android.engine.utils;

import callback.ParentCheckCallback;

import route.BrowserRouteRequest;

import turnhandler.ProtocolHandler;
import turnhandler.ResultCallback;
import turnhandler.TurnHandlerListener;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.processchain.AbstractChainNode;
import com.ralbetec.android.engine.processchain.ProcessChain;
import com.ralbetec.android.protocollibrary.BBProtocolLibraryManager;
import com.ralbetec.android.protocollibrary.DeeplinkProtocolStubs;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;
import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageEngineUtils {

    /**
     * Parent check types passed through as they are; any other non-empty value is replaced by
     * "default".
     */
    private static List<String> parentCheckTypeArgs = Arrays.asList("multiplication");

    /**
     * Accepted OpenAnimation values; anything else falls back to "default".
     */
    private static List<String> animationArgs = Arrays.asList("left_right", "right_left", "top_bottom", "bottom_top");

    /**
     * Shared by every parseDataCode call and cleared at its start. RouteInfo hands a copy of this
     * map to the chain, whose nodes read it when they run.
     */
    private static Map<String, String> parseMap = new HashMap();
    /**
     * Parse cache for parseProtocolInfo, keyed by the raw string. Values are weak, so a map can be
     * collected once no caller holds it, leaving a cleared reference that gets re-parsed.
     */
    private static Map<String, WeakReference<Map<String, String>>> cacheMap = new ConcurrentHashMap<>();
    /**
     * Strong cache for parseExposureData, keyed by the original exposure string; nothing in this
     * class removes its entries.
     */
    private static ConcurrentHashMap<String, Map<String, String>> preParseExposureDataMap = new ConcurrentHashMap<>();

    /**
     * The one route chain currently running, or null. It is set by analysisRouteProtocol and
     * nulled by termination, and parent-check callbacks compare against it to detect that their
     * chain was replaced.
     */
    private static ProcessChain mDialogProcessChain;

    /**
     * 处理路由协议
     */
    public static void analysisRouteProtocol(Map<String, String> params, ProtocolHandler handler) {
        // Runs the route for a parsed routerInfo map: an optional parent check, then one route
        // action. Null or empty params do nothing. Each call replaces mDialogProcessChain, so a
        // chain still waiting on an earlier parent check is abandoned.
        if (params == null || params.isEmpty())
            return;
        // 构建链式操作流程
        mDialogProcessChain = new ProcessChain()
                .addNode(new AbstractChainNode() {
                    // First step: without a ParentCheckType key, or with an empty value, the chain
                    // moves straight to the route step. Otherwise it asks the handler for a parent
                    // check and waits for its result.
                    @Override
                    public void onChainFinished() {
                        if (params.containsKey("ParentCheckType")) {
                            String parentCheckType = params.get("ParentCheckType");
                            if (TextUtils.isEmpty(parentCheckType)) {
                                proceedToNext();
                            } else {
                                String parentCheckTitle = params.get("ParentCheckTitle");
                                String client = params.get("Client");
                                // Values outside parentCheckTypeArgs are sent as "default": "abc"
                                // becomes "default", while "multiplication" passes unchanged.
                                // ParentCheckTitle and Client go along as given.
                                if (!parentCheckTypeArgs.contains(parentCheckType)) {
                                    parentCheckType = "default";
                                }
                                if (handler != null) {
                                    // start() runs only after the field is assigned, so this
                                    // captures the chain that is running this node; the result
                                    // callback compares against it.
                                    final ProcessChain ownChain = mDialogProcessChain;
                                    handler.handleProtocolWithCallback(parentCheckType, new ResultCallback() {
                                        @Override
                                        public void onResult(boolean b) {
                                            // The field is also null once any chain has
                                            // terminated, which likewise makes a late result
                                            // return here.
                                            if (mDialogProcessChain != ownChain) {
                                                // A newer chain has replaced this one.
                                                return;
                                            }
                                            if (b) {
                                                if (mDialogProcessChain != null) {
                                                    // Advances this chain; nothing happens if
                                                    // termination already ran.
                                                    mDialogProcessChain.next();
                                                }
                                            } else {
                                                // A failed check ends the chain, so the route step
                                                // never runs and onRouteAction is not called.
                                                termination();
                                            }

                                        }
                                    }, parentCheckTitle, client);
                                } else {
                                    // With no handler the check is skipped and the route step
                                    // still runs.
                                    proceedToNext();
                                }
                            }
                        } else {
                            proceedToNext();
                        }
                    }
                })
                .addNode(new AbstractChainNode() {
                    // Second step: builds the route call from the params, then finishes the chain
                    // whether or not a handler was given.
                    @Override
                    public void onChainFinished() {
                        if (params != null) {
                            String action = params.get("action");
                            // 获取参数
                            String openAnimation = "default";
                            // OpenAnimation must be one of animationArgs; a missing or unlisted
                            // value becomes "default", e.g. "fade" turns into "default".
                            if (params.containsKey("OpenAnimation")) {
                                openAnimation = params.get("OpenAnimation");
                                if (!animationArgs.contains(openAnimation)) {
                                    openAnimation = "default";
                                }
                            }
                            StringBuilder paramBuilder = new StringBuilder();
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                String key = entry.getKey();
                                // The three control keys are dropped case-insensitively.
                                // Everything else, including ParentCheckTitle and Client, is
                                // passed on as a query string.
                                if (key.equalsIgnoreCase("action") || key.equalsIgnoreCase("ParentCheckType") || key.equalsIgnoreCase("OpenAnimation")) {
                                    continue;
                                }
                                // Adds '&' only between pairs, so {id=5, from=home} yields
                                // "id=5&from=home" in the map's iteration order, with no leading
                                // separator.
                                if (!TextUtils.isEmpty(paramBuilder.toString())) {
                                    paramBuilder.append("&");
                                }
                                paramBuilder.append(key).append("=").append(entry.getValue());
                            }
                            if (handler != null) {
                                handler.handleProtocol(action, openAnimation, TextUtils.isEmpty(paramBuilder.toString()) ? "" : paramBuilder.toString());
                            }
                        }
                        // This is the last node, so the next call runs the finish callback, which
                        // calls termination and clears the static chain.
                        proceedToNext();
                    }
                })
                .setFinishCallback(() -> termination());

        // 启动流程
        mDialogProcessChain.start();
    }

    /**
     * Returns without any callback when datas is null or has no data code. Otherwise the listener
     * first gets onDataCodeParsed, then the switch calls the callback matching the data code. A
     * null listener skips the parse report and every no-argument callback.
     */
    public static void parseDataCode(DataBean datas, TurnHandlerListener listener) {
        if (datas == null || TextUtils.isEmpty(datas.getDataCode())) {
            return;
        }
        String dataCode = datas.getDataCode();
        String urlInfo = datas.getUrlInfo();
        String routerInfo = datas.getRouterInfo();
        //判断是否直接就是深度链接协议
        if (!TextUtils.isEmpty(urlInfo) && urlInfo.startsWith("jalnoren://")) {
            new BrowserRouteRequest("4").request(urlInfo).execute();
            return;
        }
        if (!TextUtils.isEmpty(routerInfo) && routerInfo.startsWith("jalnoren://")) {
            new BrowserRouteRequest("4").request(routerInfo).execute();
            return;
        }
        // Cleared on every call that gets this far, so keys from an earlier item do not carry into
        // this call's RouteInfo handling.
        parseMap.clear();
        if (listener != null) {
            // For UrlInfo the parse report comes from TurnToInfo: its type plus whether
            // parentchecktype is non-empty. An empty urlInfo or a null result reports an empty
            // type and false.
            if (dataCode.equals("UrlInfo")) {
                if (!TextUtils.isEmpty(urlInfo)) {
                    TurnToInfo info = TurnToInfo.loadInfo(urlInfo);
                    if (info != null) {
                        listener.onDataCodeParsed(datas, info.type, !TextUtils.isEmpty(info.parentchecktype));
                    } else {
                        listener.onDataCodeParsed(datas, "", false);
                    }
                } else {
                    listener.onDataCodeParsed(datas, "", false);
                }
            } else {
                if (!TextUtils.isEmpty(routerInfo)) {
                    // The parsed map may be a cached instance shared with other callers, so its
                    // entries are copied into parseMap rather than keeping the reference. The flag
                    // tells the listener whether the ParentCheckType key is present.
                    Map<String, String> tempMap = parseProtocolInfo(routerInfo);
                    for (Map.Entry<String, String> entry : tempMap.entrySet()) {
                        parseMap.put(entry.getKey(), entry.getValue());
                    }
                    // An empty routerInfo, or one with no '=' pairs, sends no onDataCodeParsed at
                    // all for non-UrlInfo codes.
                    if (parseMap != null && !parseMap.isEmpty()) {
                        listener.onDataCodeParsed(datas, "", parseMap.containsKey("ParentCheckType"));
                    }
                }
            }
        }
        // 按数据类型分发给对应的回调
        switch (dataCode) {
            // Each plain case forwards to one no-argument listener method and does nothing when
            // the listener is null; only UrlInfo and RouteInfo carry data further.
            case "Media_Album":
                if (listener != null)
                    listener.onMediaAlbum();
                break;
            case "Album_Media_Ref":
                if (listener != null)
                    listener.onAlbumMediaRef();
                break;
            case "App_Album":
                if (listener != null)
                    listener.onAppAlbum();
                break;
            case "Album_Audio_Ref":
                if (listener != null)
                    listener.onAlbumAudioRef();
                break;
            case "Audio_Album":
                if (listener != null)
                    listener.onAudioAlbum();
                break;
            case "Media_Figure":
                if (listener != null)
                    listener.onMediaFigure();
                break;
            // Both codes lead to the same onWordCard callback.
            case "WordCard":
            case "WordCard_Album":
                if (listener != null)
                    listener.onWordCard();
                break;
            case "BabyCoursePackage":
                if (listener != null)
                    listener.onBabyCoursePackage();
                break;
            case "AudioInfo":
                if (listener != null)
                    listener.onAudioInfo();
                break;
            case "Audio_Album_PictureBook":
                if (listener != null)
                    listener.onAudioAlbumPictureBook();
                break;
            case "MpMiniProgram":
                if (listener != null)
                    listener.onMpMiniProgram();
                break;
            case "Audio_PictureBook":
                if (listener != null)
                    listener.onAudioPictureBook();
                break;
            case "Media_Album_Ref_VerticalScreen":
                if (listener != null)
                    listener.onMediaAlbumRefVerticalScreen();
                break;
            case "Media_Album_VerticalScreen":
                if (listener != null)
                    listener.onMediaAlbumVerticalScreen();
                break;
            case "BBMiniProgramCourse":
                if (listener != null)
                    listener.onBBMiniProgramCourse();
                break;
            case "MediaInfo":
                if (listener != null)
                    listener.onMediaInfo();
                break;
            case "BceAppInfo":
                if (listener != null)
                    listener.onBceAppInfo();
                break;
            case "BabyMiniProgram":
                if (listener != null)
                    listener.onBabyMiniProgram();
                break;
            case "UrlInfo":
                // An empty urlInfo skips the protocol library; when a listener is set, it has
                // already received an onDataCodeParsed with an empty type above.
                if (!TextUtils.isEmpty(urlInfo)) {
                    // The adapter splits the library's callbacks in two. Opening apps, web pages,
                    // markets, shares, applets and downloads, plus interception, errors, unknown
                    // client protocols and parent checks, go to the listener and are dropped when
                    // it is null. The rest are passed to DeeplinkProtocolStubs together with the
                    // adapter itself.
                    BBProtocolLibraryManager.analysisUrlAndExecProtocoll(urlInfo, new IDeeplinkProtocolInterface() {
                        @Override
                        public void openLightCourse() {
                            DeeplinkProtocolStubs.openLightCourse(this);
                        }

                        @Override
                        public void openVipDetails() {
                            DeeplinkProtocolStubs.openVipDetails(this);
                        }

                        @Override
                        public void onLogin() {
                            DeeplinkProtocolStubs.onLogin(this);
                        }

                        @Override
                        public void loginAuto() {
                            DeeplinkProtocolStubs.loginAuto(this);
                        }

                        @Override
                        public void logoutAccount() {
                            DeeplinkProtocolStubs.logoutAccount(this);
                        }

                        @Override
                        public void openApp(String packageName, String openPackageUrl, String minProgramID, String beasNestYoungProgramID, String tenCentYoungProgramID, String beasNestID, String authID, String bbStoreID) {
                            if (listener != null) {
                                listener.openApp(packageName, openPackageUrl, minProgramID, beasNestYoungProgramID, tenCentYoungProgramID, beasNestID, authID, bbStoreID);
                            }
                        }

                        @Override
                        public void openWebAnalysis(String url) {
                            if (listener != null) {
                                listener.openWebAnalysis(url);
                            }
                        }

                        @Override
                        public void exposureAnalysis(String exposure) {
                            DeeplinkProtocolStubs.exposureAnalysis(this, exposure);
                        }

                        @Override
                        public void turnToMarket(String market, String packageName) {
                            if (listener != null) {
                                listener.turnToMarket(market, packageName);
                            }
                        }

                        public void onExtendProtocol(String action, String params) {
                            if (listener != null) {
                                listener.onExtendProtocol(action, params);
                            }
                        }

                        @Override
                        public void onJumpUrl(String url, String Explain, String title) {
                            DeeplinkProtocolStubs.onJumpUrl(this, url, Explain, title);
                        }

                        @Override
                        public void onSaveImage(String image) {
                            DeeplinkProtocolStubs.onSaveImage(this, image);
                        }

                        @Override
                        public void buyGoods(String productID, String productName, String position) {
                            DeeplinkProtocolStubs.buyGoods(this, productID, productName, position);
                        }

                        @Override
                        public void vipPackage(String action, String productID, String vipStatus, String lessonUrl, String productName) {
                            DeeplinkProtocolStubs.vipPackage(this, action, productID, vipStatus, lessonUrl, productName);
                        }

                        @Override
                        public void lightCoursePackage(boolean type, boolean status, String url) {
                            DeeplinkProtocolStubs.lightCoursePackage(this, type, status, url);
                        }

                        @Override
                        public void CoursePackage(boolean status, String url, String lesson, boolean arg4) {
                            DeeplinkProtocolStubs.CoursePackage(this, status, url, lesson, arg4);
                        }

                        @Override
                        public void vipRefresh() {
                            DeeplinkProtocolStubs.vipRefresh(this);
                        }

                        @Override
                        public void protocolAnalysisError(String arg3) {
                            if (listener != null) {
                                listener.protocolAnalysisError(arg3);
                            }
                        }

                        @Override
                        public void umengAnalysis(String channel, String event) {
                            DeeplinkProtocolStubs.umengAnalysis(this, channel, event);
                        }

                        @Override
                        public void onAppDownload(String android_download, String android_id, String ios_download, String ios_id, boolean hasPic, String url) {
                            if (listener != null) {
                                listener.onAppDownload(android_download, android_id, ios_download, ios_id, hasPic, url);
                            }
                        }

                        @Override
                        public void onShare(String title, String desc, String url, String imageUrl, String WxOriginalID, String WxOriginalPath, String shareMethod, boolean hiddenSharePlanel) {
                            if (listener != null) {
                                listener.onShare(title, desc, url, imageUrl, WxOriginalID, WxOriginalPath, shareMethod, hiddenSharePlanel);
                            }
                        }

                        @Override
                        public void onOpenApplet(String appletID, String Path) {
                            if (listener != null) {
                                listener.onOpenApplet(appletID, Path);
                            }
                        }

                        @Override
                        public boolean jumpUrlInterceptor(String action, String params, boolean needUserInfo, String url) {
                            // With no listener nothing intercepts the jump, so false is returned.
                            if (listener != null) {
                                return listener.jumpUrlInterceptor(action, params, needUserInfo, url);
                            }
                            return false;
                        }

                        @Override
                        public void unknowClientProtocol(String clientStr) {
                            if (listener != null) {
                                listener.unknowClientProtocol(clientStr);
                            }
                        }

                        @Override
                        public void longScreenshotOperate(String type, String url) {
                            DeeplinkProtocolStubs.longScreenshotOperate(this, type, url);
                        }

                        @Override
                        public void lifeCycleCallback(Lifecycle.Event event) {
                            DeeplinkProtocolStubs.lifeCycleCallback(this, event);
                        }

                        @Override
                        public void parentCheck(String type, ParentCheckCallback callback, String title, String client) {
                            if (listener != null) {
                                // Adapts the listener's boolean ResultCallback to the library's
                                // ParentCheckCallback: true maps to onSuccess and false to onFail.
                                listener.onParentCheck(type, new ResultCallback() {
                                    @Override
                                    public void onResult(boolean b) {
                                        if (b) {
                                            callback.onSuccess();
                                        } else {
                                            callback.onFail();
                                        }
                                    }
                                }, title, client);
                            } else {
                                // Without a listener the check is treated as passed.
                                callback.onSuccess();
                            }
                        }
                    });
                }
                break;
            case "RouteInfo":
                // The chain gets a copy because parseMap is cleared and refilled by the next
                // parseDataCode call while a parent check may still be pending. With a null
                // listener parseMap was never filled, so the copy is empty and
                // analysisRouteProtocol returns at once. Otherwise the handler turns the two chain
                // steps into onParentCheck and onRouteAction.
                analysisRouteProtocol(new HashMap<>(parseMap), new ProtocolHandler() {
                    @Override
                    public void handleProtocol(String action, String openAnimation, String params) {
                        if (listener != null) {
                            listener.onRouteAction(action, openAnimation, params);
                        }
                    }

                    @Override
                    public void handleProtocolWithCallback(String parentCheckType, ResultCallback callback, String parentCheckTitle, String client) {
                        if (listener != null) {
                            listener.onParentCheck(parentCheckType, callback, parentCheckTitle, client);
                        }
                    }
                });
                break;
            case "PackageInfo":
                if (listener != null)
                    listener.onPackageInfo();
                break;
            case "CollectInfo":
                if (listener != null)
                    listener.onCollectInfo();
                break;
            case "PackageData":
                if (listener != null)
                    listener.onPackageData();
                break;
            case "AppInfoTopic":
                if (listener != null)
                    listener.onAppInfoTopic();
                break;
            case "AppInfo":
                if (listener != null)
                    listener.onAppInfo();
                break;
            case "MediaInfo_EnLang":
                if (listener != null)
                    listener.onMediaInfoEnLang();
                break;
            case "WordCard_LearningPackage":
                if (listener != null)
                    listener.onWordCardLearningPackage();
                break;
            // Unknown codes get no dispatch; at most the onDataCodeParsed report above reaches the
            // listener.
            default:
                break;
        }
    }

    /**
     * Returns the key/value map for an exposure string, or null for an empty string or a deep
     * link. Results are kept in preParseExposureDataMap keyed by the untouched input, so repeated
     * calls return the same map object. That map may also be the instance cached by
     * parseProtocolInfo.
     */
    public static Map<String, String> parseExposureData(String exposureData) {
        if (!TextUtils.isEmpty(exposureData)) {
            if (exposureData.startsWith("jalnoren://")) {
                //深层链接不解析
                return null;
            }
            if (preParseExposureDataMap != null) {
                if (preParseExposureDataMap.get(exposureData) == null) {
                    String protocolInfo = exposureData;
                    // 含 Client 时去掉 ?
                    if (exposureData.contains("Client")) {
                        protocolInfo = exposureData.replace("?", "");
                    }
                    Map<String, String> tempMap = parseProtocolInfo(protocolInfo);
                    preParseExposureDataMap.put(exposureData, tempMap);
                    return tempMap;
                } else {
                    return preParseExposureDataMap.get(exposureData);
                }
            }
        }
        return null;
    }

    /**
     * Splits a "k1=v1&k2=v2" string into a map. Results are cached per input string through weak
     * references, so an entry lives only while some caller still holds the map; a cleared or
     * missing entry is parsed again and re-cached.
     */
    public static Map<String, String> parseProtocolInfo(String protocolInfo) {
        if (!TextUtils.isEmpty(protocolInfo) && cacheMap != null) {
            WeakReference<Map<String, String>> reference = cacheMap.get(protocolInfo);
            // A live cached map is returned as the same instance other callers see, so changing it
            // changes the cached result; parseDataCode copies its entries instead.
            if (reference != null && reference.get() != null) {
                return reference.get();
            }
            String[] infos = protocolInfo.split("&");
            if (infos != null) {
                Map<String, String> params = new HashMap<>();
                for (String info : infos) {
                    // Pieces that are empty or have no '=' are skipped, so "a=1&&flag" yields only
                    // {a=1}.
                    if (!TextUtils.isEmpty(info) && info.indexOf("=") > -1) {
                        // Only the first two pieces are used. "a=" stores a with an empty value,
                        // because the -1 limit keeps the empty trailing piece so kv[1] exists, and
                        // "a=b=c" stores a to b. A later duplicate key overwrites an earlier one.
                        String[] kv = info.split("=", -1);
                        params.put(kv[0], kv[1]);
                    }
                }
                reference = new WeakReference<>(params);
                cacheMap.put(protocolInfo, reference);
                return reference.get();
            }
        }
        // Empty input gets a fresh, uncached empty map rather than null.
        return new HashMap<>();
    }

    // 终止方法
    private static void termination() {
        // Resets the chain, clearing its nodes and finish callback, then drops the static
        // reference. Late parent-check results then see a different chain and return, and any
        // later next() on the reset chain finds no nodes and no callback. Runs both on a failed
        // check and, through the finish callback, after the route step.
        if (mDialogProcessChain != null) {
            mDialogProcessChain.reset();
            mDialogProcessChain = null;
        }
    }
}
