/*
 * Static helpers for the LevelPlay provider, with no state. They build provider log text and turn
 * a LevelPlayAdError into readable text. They also report self-mediated revenue to ironSource Ad
 * Quality and set a bidding ad unit's price from the revenue in an impression info.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.util;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import unnamed.ClickSoundPlayer;
import unnamed.IndexedLogMessage;
import unnamed.SharjahLogMessage;

/**
 * 聚合
 */
public class UnityLevelPlayUtil {
    /**
     * Both network methods return the same text: a fixed prefix joined with the network name by
     * ClickSoundPlayer.concat.
     */
    public static String getAdNetworkLogMessage(String adNetWork) {
        return ClickSoundPlayer.concat("UnityLevelPlayProvider adNetwork ", adNetWork);
    }

    public static String getAdNetworkTagMessage(String adNetWork) {
        return ClickSoundPlayer.concat("UnityLevelPlayProvider adNetwork ", adNetWork);
    }

    /**
     * The SDK's own message wins when it is non-empty; only then is the code mapped, and an
     * unlisted code such as 500 gives "unKnow". An error with an empty message and code 509
     * returns "No Fill".
     */
    public static String handleErrorMessage(LevelPlayAdError adError) {
        String errorMessage = adError.getErrorMessage();
        if (!TextUtils.isEmpty(errorMessage)) {
            return errorMessage;
        }
        String message = "unKnow";
        int code = adError.getErrorCode();
        switch (code) {
            case 508:
                message = "Init failure of the mediation/Network.Calling a Demand Only API in non Demand Only mode. Calling a non Demand Only API in Demand Only mode";
                break;
            case 509:
                message = "No Fill";
                break;
            case 510:
                message = "Load Fail: Server response failed.Load Fail: Adapters loading failure";
                break;
            case 524:
                message = "Show Fail: Placement %@ has reached its limit as defined per pace.Show Fail: Placement %@ has reached its capping limit";
                break;
            case 525:
                message = "Show Fail: Ad-unit has reached its limit as defined per pace.Show Fail: Ad-unit has reached its capping limit";
                break;
            case 526:
                message = "Show Fail: Ad unit has reached its daily cap per session";
                break;
            case 520:
                message = "Show Fail: No internet connection; ShouldTrackNetworkState is enabled.Show Fail: No internet connection";
                break;
            case 1022:
                message = "Show Fail: Cannot show an RV while another RV is showing";
                break;
            case 1023:
                message = "Show Fail: Show RV called when there are no available ads to show";
                break;
            case 1036:
                message = "Show Fail: Cannot show an interstitial while another interstitial is showing";
                break;
            case 1007:
                message = "Auction Fail: Auction request did not contain all required information";
                break;
            // Codes 1037 and 1056 share this text.
            case 1037:
            case 1056:
                message = "Load Fail: Cannot load an interstitial while another interstitial is showing";
                break;
            case 1055:
                message = "Load Fail: Load aborted due to a timeout";
                break;
        }
        return message;
    }

    /**
     * Both price methods return the same fixed text, which logs the 0.01 admob price set in
     * setPrice.
     */
    public static String getAdmobPriceChangeLog() {
        return "UnityLevelPlayProvider  admob 修改 price 为 0.01";
    }

    public static String getAdmobPriceChangeMessage() {
        return "UnityLevelPlayProvider  admob 修改 price 为 0.01";
    }

    /**
     * Builds a revenue record tagged SELF_MEDIATED with the given ad type, placement and revenue,
     * and hands it to the IronSourceAdQuality singleton; no result is returned or checked.
     */
    public static void sendCustomMediationRevenue(ISAdQualityAdType adType, String placementId, float revenue) {
        ISAdQualityCustomMediationRevenue customMediationRevenue = new ISAdQualityCustomMediationRevenue.Builder()
                .setMediationNetwork(ISAdQualityMediationNetwork.SELF_MEDIATED)
                .setAdType(adType).setPlacement(placementId).setRevenue(revenue)
                .build();
        IronSourceAdQuality.getInstance().sendCustomMediationRevenue(customMediationRevenue);
    }

    /**
     * Changes the price only when both arguments are non-null, revenue is zero or more and the
     * unit's bidding type is BIDDING; otherwise the unit is left as it was. An admob network,
     * matched ignoring case, gets a fixed 0.01. Any other, including a null or empty name, gets
     * revenue times 1000, so 0.0025 becomes 2.5.
     */
    public static void setPrice(AdPlacement.AdUnit oAUnitMapping, AdInfo adInfo) {
        if (adInfo != null && oAUnitMapping != null) {
            double revenue = adInfo.getRevenue();
            if (revenue >= 0 && oAUnitMapping.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                String adNetWorkName = adInfo.getAdNetwork();
                LogUtil.e(new SharjahLogMessage(adNetWorkName, 1));
                if (!TextUtils.isEmpty(adNetWorkName)) {
                    if ("admob".equalsIgnoreCase(adNetWorkName)) {
                        oAUnitMapping.setPrice(0.01F);
                        LogUtil.e(new IndexedLogMessage(1));
                        return;
                    }
                }
                // The double product is narrowed to float when stored.
                double multiplyPrice = revenue * 1000;
                oAUnitMapping.setPrice((float) multiplyPrice);
            }
        }
    }

    /**
     * Same rules as the AdInfo overload, applied to LevelPlayAdInfo; only the numbers passed to
     * the log messages differ.
     */
    public static void setPrice(AdPlacement.AdUnit oAUnitMapping, LevelPlayAdInfo adInfo) {
        if (adInfo != null && oAUnitMapping != null) {
            double revenue = adInfo.getRevenue();
            if (revenue >= 0 && oAUnitMapping.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                String adNetWorkName = adInfo.getAdNetwork();
                LogUtil.e(new SharjahLogMessage(adNetWorkName, 2));
                if (!TextUtils.isEmpty(adNetWorkName)) {
                    if ("admob".equalsIgnoreCase(adNetWorkName)) {
                        oAUnitMapping.setPrice(0.01F);
                        LogUtil.e(new IndexedLogMessage(2));
                        return;
                    }
                }
                double multiplyPrice = revenue * 1000;
                oAUnitMapping.setPrice((float) multiplyPrice);
            }
        }
    }
}
