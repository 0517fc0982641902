/*
 * Dispatches the game's business requests by action name to membership, ads, payment, web view,
 * remote config, sound and business singletons. handle first stores the request in the inherited
 * field, and only then calls the getters, which take just a key. Each case then either returns a
 * value through setBooleanResult, setStringResult or setResponse, or performs a side effect and
 * writes BBRouteConstant.success() to request.response. When validation fails, the case writes
 * paramError, parseError or a code-2 BBRouteResponse and returns early. An action with no matching
 * case leaves request.response untouched.
 */
package com.jalnoren.plugin.gameroute.core.routetable;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.plugin.game.core.GameCallbackManager;
import com.jalnoren.plugin.gameroute.GameRouteHelper;
import com.jalnoren.plugin.gameroute.core.BBRouteConstant;
import com.jalnoren.plugin.gameroute.core.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.jalnoren.plugin.gameroute.gamesound.GameSoundsCore;
import com.jalnoren.plugin.gameroute.gamesound.GameSoundsPlayer;
import com.jalnoren.resource.R;
import com.jalnoren.world.business.base.IBusiness;
import com.jalnoren.world.business.base.LiteBusiness;
import com.jalnoren.world.business.base.module.ad.AdPao;
import com.jalnoren.world.business.base.module.gameroute.bean.GameProductInfoBean;
import com.jalnoren.world.business.base.module.gameroute.bean.GameSoundSetting;
import com.jalnoren.world.business.base.module.member.MemberPao;
import com.jalnoren.world.business.base.module.rest.IRest;
import com.jalnoren.world.business.base.module.rest.RestPao;
import com.jalnoren.world.business.base.module.verify.VerifyPao;
import com.jalnoren.world.business.base.module.webview.WebViewPao;
import com.jalnoren.world.component.util.base.KidsGsonUtil;
import com.jalnoren.world.component.util.base.ToastUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.net.URLDecoder;
import java.util.HashMap;

import unnamed.PackageVerifyCallback;
import com.jalnoren.world.business.base.module.googlepay.GooglePayPao;
import com.jalnoren.world.business.base.module.member.bean.PurchaseBean;
import com.jalnoren.world.business.base.module.pay.bean.PayErrorType;
import com.jalnoren.world.business.base.module.pay.listener.PayListener;

/**
 * Description：业务相关接口分发
 */
public class BusinessRouteTable extends BBRouteTable {

    public BusinessRouteTable(String routeName) {
        super(routeName);
    }

    @Override
    public final void handle(BBRouteRequest request) {
        // Assigned before anything else, so that every key-only getter below is called with this
        // request already stored.
        this.request = request;
        BBRouteResponse response;
        switch (request.action) {
            case "isPlayInspireVideo"://激励是否加载好
                // Reports true only when all three hold: ads are not removed, the game is not in
                // the reward window, and a rewarded ad is loaded. For example, a non-member whose
                // rewarded ad is still loading gets false because of the last check.
                setBooleanResult(!(MemberPao.isAdRemoved() || GameRouteHelper.isInRewardWindow() || !AdPao.isRewardLoaded()));
                break;
            case "googlePay"://使用google内购
                String packageId = getString("packageID", "");
                // A missing or empty packageID is answered with paramError, while the other
                // validating cases here use parseError.
                if (TextUtils.isEmpty(packageId)) {
                    response = BBRouteConstant.paramError();
                    request.response = response;
                    return;
                }

                // Non-VIP users see the verification for scene 2, and the purchase starts only
                // from its callback. VIP users start no purchase at all.
                if (!MemberPao.isVip()) {
                    VerifyPao.Companion.showVerifyForScene(2, verifyCode -> GooglePayPao.Companion.payInApp(packageId, new PayListener() {
                        // the purchase's own listener (DefaultPayInAppListener) shows a failure; the game asks nothing back
                        @Override public void onStart() { }
                        @Override public void onSuccess(PurchaseBean bean, java.util.List<?> purchases) { }
                        @Override public void onError(PayErrorType type, String errorMsg) { }
                    }));
                }

                // Success is written right away in both branches, before verification or payment
                // has finished, so it only confirms that the request was accepted.
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "isInspireOpen"://是否支持激励视频
                setBooleanResult(AdPao.isRewardStateOpen());
                break;
            case "getAge4Umeng"://获取Umeng上报的年龄
                setStringResult("0");
                break;
            case "getAppAge"://获取app使用年龄
                setStringResult("0");
                break;
            case "showParentCenter"://唤起家长中心
                GameRouteHelper.getGameRouter().showParentCenter();
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "showRest"://展示休息界面
                IRest iRest = RestPao.instance.getT();
                // If no rest implementation is registered, nothing is shown, but the case still
                // reports success.
                if (iRest != null) {
                    iRest.showRest();
                }
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "gameSoundSetting"://获取游戏音效设置
                // The router's current sound setting is serialised to a JSON string for the game.
                setStringResult(KidsGsonUtil.toJson(GameRouteHelper.getGameRouter().getSoundSetting()));
                break;
            case "gameBgMusicEnable"://背景声音是否允许播放
                setBooleanResult(GameRouteHelper.getGameRouter().isBgMusicEnabled());
                break;
            case "setGameSoundSetting"://更新游戏音效设置
                // A volume the game leaves out becomes 0. Sending only bgVolume=0.5 stores a
                // setting of (0.5, 0.0).
                float bgVolume = getDouble("bgVolume", 0d).floatValue();
                float soundEffectVolume = getDouble("soundEffectVolume", 0d).floatValue();
                GameSoundSetting gameSoundSetting = new GameSoundSetting(bgVolume, soundEffectVolume);
                GameRouteHelper.getGameRouter().setSoundSetting(gameSoundSetting);
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "isConfigEffectiveTime"://是否在配置的有效时间范围
                String key = getString("key", "");
                if (TextUtils.isEmpty(key)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                // Whether the time window is in effect is decided by the router's isFeatureEnabled
                // for this key.
                setBooleanResult(GameRouteHelper.getGameRouter().isFeatureEnabled(key));
                break;
            case "getConfig"://获取配置项
                String key_get_config = getString("key", "");
                // param is optional and defaults to an empty string. Only an empty key is
                // rejected.
                String param_get_config = getString("param", "");
                if (TextUtils.isEmpty(key_get_config)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                setStringResult(GameRouteHelper.getGameRouter().getConfigValue(key_get_config, param_get_config));
                break;
            case "getConfigList"://获取配置项列表
                String key_get_config_list = getString("key", "");
                if (TextUtils.isEmpty(key_get_config_list)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                // Unlike getConfig, the list is converted with GsonUtils and returned through
                // setResponse instead of as a string result.
                setResponse(GsonUtils.toJson(GameRouteHelper.getGameRouter().getConfigList(key_get_config_list)));
                break;
            case "showVerify"://显示验证码
                // -1 is the default for a missing kind. A caller that sends kind -1 explicitly is
                // rejected in the same way.
                int kind = getInt(-1, "kind");
                String place = getString("place", "");
                if (kind == -1 || TextUtils.isEmpty(place)) {
                    response = BBRouteConstant.parseError();
                    request.response = response;
                    return;
                }
                GameRouteHelper.getGameRouter().showVerifyByKind(kind, place);

                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "showInterstitial"://请求插屏展示
                GameRouteHelper.getGameRouter().showInterstitial();
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "showInspireVideo"://请求激励展示
                // This uses the same two conditions as isPlayInspireVideo. When either holds, no
                // ad is shown: the reward type is set to true and a toast is shown, so the game
                // still gets its reward path.
                if (MemberPao.isAdRemoved() || GameRouteHelper.isInRewardWindow()) {
                    KidsLog.logInfo(KidsLogTag.AD, "[激励] >> 游戏层调用 >> vip订阅去广告，不展示广告");
                    GameCallbackManager.setRewardType(true);
                    ToastUtil.showToastResourceSafe(R.string.ad_reward_remove);
                    response = BBRouteConstant.success();
                    request.response = response;
                } else {
                    GameRouteHelper.getGameRouter().showInspireVideo();
                    response = BBRouteConstant.success();
                    request.response = response;
                }
                break;
            case "openWebView"://启动web界面
                String url = getString("url", "");
                try {
                    // A percent-encoded URL such as https%3A%2F%2Fexample.org is decoded here. If
                    // decoding throws, the raw value is kept.
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (Exception e) {
                }
                String title = getString("title", "");
                int useWebViewLib = getInt(0, "external");
                // type defaults to "2", so the page is landscape only when the game sends "1".
                // hasTitle defaults to "1", so the title is shown unless another value is sent.
                boolean isLandscape = "1".equals(getString("type", "2"));
                boolean isShowTitle = "1".equals(getString("hasTitle", "1"));
                // With external 0, which is also the default, the URL opens in the in-app web
                // view. Any other value hands it to an ACTION_VIEW intent.
                if (useWebViewLib == 0) {
                    WebViewPao.Companion.openWebViewWithOptions(url, title, isShowTitle, isLandscape);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK is needed because the activity is started from the module
                        // context rather than from an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BBModuleManager.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                response = BBRouteConstant.success();
                request.response = response;
                break;
            case "getSoundPath":
                // Always returns an empty path.
                setStringResult("");
                break;
            case "getLangGroup":
                String lang_group = "";
                int lang = LanguageUtil.getLanguageInt();
                // Values 2–6 map to the first group, 7–10 to the second and 11–14 to the third.
                // Values of 1 or less and 15 or more fall to the last group. For example, 8 gives
                // the second group.
                if (lang < 15 && lang > 1) {
                    if (lang <= 6) {
                        lang_group = "繁体_英语_日语_法语";
                    } else if (lang <= 10) {
                        lang_group = "俄语_韩语_阿语_葡语";
                    } else if (lang <= 14) {
                        lang_group = "西语_越南语_印度语_印尼语";
                    }
                } else {
                    lang_group = "泰语_简体";
                }
                setStringResult(lang_group);
                break;
            case "londSoundIsPlaying":
                boolean isPlaying = false;
                // Boxed to Integer so that it can serve as a key in the players map. A missing
                // soundID looks up key 0.
                Integer soundId = getInt(0, "soundID");
                try {
                    HashMap<Integer, GameSoundsPlayer> players = GameSoundsCore.getInstance().players;
                    // The result stays false when the map is null or empty, when there is no
                    // player for the ID, or when anything throws.
                    if (players != null && !players.isEmpty()) {
                        GameSoundsPlayer player = players.get(soundId);
                        if (player != null) {
                            isPlaying = player.isPlaying();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                setBooleanResult(isPlaying);
                break;
            case "fetchConfig":
                String fetchConfig = getString("gameProductInfo", "");
                if (TextUtils.isEmpty(fetchConfig)) {
                    // An empty payload is answered with code 2 and its own message, so that the
                    // game can tell it apart from a payload that fails to parse.
                    response = new BBRouteResponse(2, "", "gameProductInfo is empty");
                    request.response = response;
                    return;
                }
                GameProductInfoBean gameProductInfoBean = null;
                try {
                    // A parse exception is caught, so it leaves the bean null, which the next
                    // check reports.
                    gameProductInfoBean = (GameProductInfoBean) KidsGsonUtil.fromJson(fetchConfig, GameProductInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (gameProductInfoBean == null) {
                    response = new BBRouteResponse(2, "", "gameProductInfo is null");
                    request.response = response;
                    return;
                }
                IBusiness iBusiness = LiteBusiness.INSTANCE.getInstance();
                // When no business instance exists the call is skipped, and the case still reports
                // success.
                if (iBusiness != null) {
                    iBusiness.fetchConfig(gameProductInfoBean);
                }
                response = BBRouteConstant.success();
                request.response = response;
                break;
        }
    }
}
