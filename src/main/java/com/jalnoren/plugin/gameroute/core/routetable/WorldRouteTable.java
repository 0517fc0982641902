/*
 * Dispatches route requests from the game by their action name to ads, game config, world
 * navigation, game launch, video playback and banner checks. handle first stores the request, then
 * each case either writes request.response itself or sets a typed result through the inherited
 * setters. An action with no matching case leaves the response as it was.
 */
package com.jalnoren.plugin.gameroute.core.routetable;

import android.text.TextUtils;

import com.jalnoren.plugin.gameroute.GameRouteHelper;
import com.jalnoren.plugin.gameroute.core.BBRouteConstant;
import com.jalnoren.plugin.gameroute.core.BBRouteRequest;
import com.jalnoren.world.business.base.module.ad.AdPao;
import com.jalnoren.world.business.base.module.game.GamePao;
import com.jalnoren.world.business.base.module.game.IGame;
import com.jalnoren.world.business.base.module.webview.IWeb;
import com.jalnoren.world.business.base.module.webview.WebViewPao;

import unnamed.ClickSoundPlayer;

public class WorldRouteTable extends BBRouteTable {

    public WorldRouteTable(String group) {
        super(group);
    }

    @Override
    public final void handle(BBRouteRequest request) {
        // Stored on the table before the cases run, because the parameter reads below take no
        // request argument.
        this.request = request;
        switch (request.action) {
            case "showInterstitialAd":
                // The ad is shown only when a web module is present, but the response is success
                // either way.
                IWeb interstitialWeb = WebViewPao.Companion.getInstance().getT();
                if (null != interstitialWeb) {
                    interstitialWeb.showInterstitialAd();
                }
                request.response = BBRouteConstant.success();
                break;
            case "getGameInfo":
                IGame iGame = GamePao.instance.getT();
                // Passes null as the string result when no game module is registered.
                setStringResult(null != iGame ? iGame.getGameConfigStr() : null);
                break;
            case "setCurScene":
                // The key may be null here, while index and total fall back to 0 when absent.
                String sceneKey = getString("key", null);
                int curIndex = getInt(0, "curIndex");
                int totalCount = getInt(0, "totalCount");
                GameRouteHelper.getGameRouter().setWorldPosition(sceneKey, curIndex, totalCount);
                request.response = BBRouteConstant.success();
                break;
            case "gotoArea":
                String id = getString("id", "");
                // An empty id skips navigation but still answers success, unlike openGame, which
                // reports a parameter error.
                if (!TextUtils.isEmpty(id)) {
                    GameRouteHelper.getGameRouter().gotoArea(id);
                }
                request.response = BBRouteConstant.success();
                break;
            case "openGame":
                String identity = getString("ident", "");
                if(!TextUtils.isEmpty(identity)) {
                    GameRouteHelper.getGameRouter().openGame(identity);
                    request.response = BBRouteConstant.success();
                } else {
                    request.response = BBRouteConstant.paramError();
                }
                break;
            case "youTubeVideo":
                String youtubeUrl = getString("url", "");
                // With an empty url nothing is opened and no response is written by this case.
                if(!TextUtils.isEmpty(youtubeUrl)) {
                    // An absent ids parameter becomes an empty string, which is still passed to
                    // the URL builder.
                    String ids = getString("ids", "");
                    // The separator passed depends on the URL: "ids=" after a final "?", "&ids="
                    // when it already has a query, "?ids=" otherwise.
                    if (youtubeUrl.endsWith("?")) {
                        youtubeUrl = ClickSoundPlayer.buildUrl(youtubeUrl, "ids=", ids);
                    } else if (youtubeUrl.contains("?")) {
                        youtubeUrl = ClickSoundPlayer.buildUrl(youtubeUrl, "&ids=", ids);
                    } else {
                        youtubeUrl = ClickSoundPlayer.buildUrl(youtubeUrl, "?ids=", ids);
                    }
                    // The ad flag defaults to 1, so ads stay on unless the caller passes another
                    // value; any value other than 1 turns them off.
                    int hasAd = getInt(1, "ad");
                    boolean hasAdBoolean = (hasAd == 1);
                    IWeb iWeb = WebViewPao.Companion.getInstance().getT();
                    if (null != iWeb) {
                        iWeb.openYoutube(youtubeUrl, hasAdBoolean);
                    }
                    request.response = BBRouteConstant.success();
                }
                break;
            case "checkBanner":
                // Reports through the boolean result setter rather than through request.response.
                boolean checkBanner = AdPao.checkBanner();
                setBooleanResult(checkBanner);
                break;
        }
    }

}
