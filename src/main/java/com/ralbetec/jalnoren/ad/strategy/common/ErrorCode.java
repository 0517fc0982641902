/*
 * Maps string error codes to AdError objects that carry the code, a fixed English description, the
 * caller's message and the network response text. The code constants are grouped by leading digit,
 * and getErrorCode switches on them to pick the description. A few cases splice extraMsg into the
 * description, and the render case also sets flags. The three shorter overloads all lead into the
 * four-argument version and fill the omitted arguments with empty strings. Codes that match no
 * case, including unknown itself, come back as code 999.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;

public class ErrorCode {

    /**
     * Codes 100 to 102 describe failures inside the SDK or in the HTTP and service status of a
     * response, going by the descriptions getErrorCode gives them.
     */
    public static final String exception = "100";
    public static final String httpStatuException = "101";
    public static final String statuError = "102";

    /**
     * Codes 201 and 202 cover an unavailable network or server.
     */
    public static final String networkError = "201";
    public static final String serverError = "202";

    /**
     * Codes 300 to 318 cover failures of a single load or show attempt: bad ad unit data,
     * timeouts, missing adapters, cap and pacing limits, render and show failures, and cache
     * state.
     */
    public static final String adUnitError = "300";
    public static final String timeOutError = "301";
    public static final String adapterNotExistError = "302";
    public static final String outOfCapError = "303";
    public static final String inPacingError = "304";
    public static final String loadingError = "305";
    public static final String adapterInnerError = "306";
    public static final String inRequestFailPacing = "307";
    public static final String loadFailInPacingError = "308";
    public static final String loadCappingError = "309";
    public static final String inRequestPacingError = "310";
    public static final String destroyError = "311";
    public static final String renderError = "312";
    public static final String showReturnFalseError = "313";
    public static final String cacheNotAvailable="314";
    public static final String showInLimit="315";
    public static final String adManagerIsNull="316";
    public static final String requestPriceFail = "317";
    public static final String globalCacheClearing = "318";//全局缓存清除中

    /**
     * Code 400 is the failure to fetch ad configuration; 401 and 404 below cover placement lookup
     * and a null request context.
     */
    public static final String requestAdConfigFail = "400";

    public static final String adPlacementError = "401";
    public static final String activityIsEmpryError = "404";

    /**
     * Codes 501 to 513 cover empty results, destroyed contexts, filtered or missing ad sources,
     * and the show-time checks described on each line.
     */
    public static final String noADError = "501";
    public static final String contextDestoryError = "502";
    public static final String placementAdClose = "503";

    public static final String noAdsourceConfig = "504";
    public static final String noAvailableAdsource = "505";
    public static final String videoError = "506";
    public static final String noAvailableAd = "507";

    public static final String activityIsNullInShow = "508";//show 的时候没有设置 activity
    public static final String containerIsNullInShow = "509";//show 的时候没有设置 container
    public static final String adNativeBeanIsNullInShow = "510";//show 的时候原生 view bean 是空的
    public static final String activityIsDestroyedInShow = "511";//show 的时候 activity 被销毁了
    public static final String memoryLimitInShow = "512";//show 的时候可用内存 小于 deviceAvailableMemoryThreshold
    public static final String interstitialShowLimitTimeAfterRewarded = "513";//show 的时候，激励后 interstitialShowLimitTimeAfterRewarded 时间内限制展示插屏

    //---------------配置相关--------------
    public static final String appKeyError = "601";
    /**
     * Codes 601 (just above), 602 and 603 each tell the caller to check one setting: the app key,
     * the app id or the placement id.
     */
    public static final String appIdError = "602";
    public static final String placementIdError = "603";

    //---------------debug相关--------------
    public static final String debugReturnError = "701";

    /**
     * getErrorCode has no case for this constant; its default branch builds code 999 with the same
     * text, unknown.
     */
    public static final String unknown = "999";

    /**
     * Builds the AdError for cpCode. cpCode must be non-null, because a switch on a null String
     * throws NullPointerException. message and adnResponse are passed through unchanged. extraMsg
     * is read only by the cases that splice it into the description and is ignored elsewhere. Each
     * call creates a new AdError, so flags set in the render case never carry over to other calls.
     */
    public static AdError getErrorCode(String cpCode, String message, String adnResponse, String extraMsg) {
        AdError adError;
        switch (cpCode) {
            case exception:
                adError = new AdError(cpCode, "Exception in sdk", message, adnResponse);
                break;
            case httpStatuException:
                adError = new AdError(cpCode, "Https status exception", message, adnResponse);
                break;
            case statuError:
                adError = new AdError(cpCode, "Service status error", message, adnResponse);
                break;
            case networkError:
                adError = new AdError(cpCode, "Network is unavailable", message, adnResponse);
                break;
            case serverError:
                adError = new AdError(cpCode, "Server is unavailable", message, adnResponse);
                break;
            case adUnitError:
                adError = new AdError(cpCode, "adProviderType or unitId is null", message, adnResponse);
                break;
            case timeOutError:
                adError = new AdError(cpCode, "Ad load time out", message, adnResponse);
                break;
            // extraMsg is placed in front of the text, so extraMsg "X" gives "X Adapter does not
            // exist".
            case adapterNotExistError:
                adError = new AdError(cpCode, extraMsg + " Adapter does not exist", message, adnResponse);
                break;
            // extraMsg follows the comma with no space, so extraMsg "abc" gives "Not satisfy the
            // Cap configuration,abc".
            case outOfCapError:
                adError = new AdError(cpCode, "Not satisfy the Cap configuration,"+extraMsg, message, adnResponse);
                break;
            // Same comma-joined pattern as the cap case above.
            case inPacingError:
                adError = new AdError(cpCode, "Not satisfy the  Placing configuration,"+extraMsg, message, adnResponse);
                break;
            case loadingError:
                adError = new AdError(cpCode, "Placement's Ad is loading", message, adnResponse);
                break;
            case adapterInnerError:
                adError = new AdError(cpCode, "Please check if your network sdk version is correct", message, adnResponse);
                break;
            case inRequestFailPacing:
                adError = new AdError(cpCode, "Not satisfy the Fail-request's configuration", message, adnResponse);
                break;
            case loadFailInPacingError:
                adError = new AdError(cpCode, "The placement load too frequent within the specified time period after load failure", message, adnResponse);
                break;
            case loadCappingError:
                adError = new AdError(cpCode, "The placement load too many times within the specified time period", message, adnResponse);
                break;
            case inRequestPacingError:
                adError = new AdError(cpCode, "Not satisfy the Placement's Request Placing configuration", message, adnResponse);
                break;
            case destroyError:
                adError = new AdError(cpCode, "Ad destroy", message, adnResponse);
                break;
            // A render failure is always flagged with setRenderError. A message equal to the
            // string "50006" also flags it as a show timeout, while any other message, including
            // an empty one, leaves that flag unset.
            case renderError:
                adError = new AdError(cpCode, "Ad render fail", message, adnResponse);
                adError.setRenderError(true);
                if (String.valueOf(50006).equals(message)) {
                    adError.setShowTimeout(true);
                }
                break;
            case showReturnFalseError:
                adError = new AdError(cpCode, "show return false", message, adnResponse);
                break;
            case cacheNotAvailable:
                adError = new AdError(cpCode, "cache is not available", message, adnResponse);
                break;
            case showInLimit:
                adError = new AdError(cpCode, "show limit", message, adnResponse);
                break;
            case adManagerIsNull:
                adError = new AdError(cpCode, "AdManager is null", message, adnResponse);
                break;
            // extraMsg is appended right after the colon, for example "c2s requestPrice fail:abc".
            case requestPriceFail:
                adError = new AdError(cpCode, "c2s requestPrice fail:"+extraMsg, message, adnResponse);
                break;
            case globalCacheClearing:
                adError = new AdError(cpCode, "global cache clearing in progress", message, adnResponse);
                break;
            case requestAdConfigFail:
                adError = new AdError(cpCode, "request ad config fail", message, adnResponse);
                break;
            case adPlacementError:
                adError = new AdError(cpCode, "get Placement error", message, adnResponse);
                break;
            case activityIsEmpryError:
                adError = new AdError(cpCode, "Request Context is null! Please check the Ad init Context", message, adnResponse);
                break;
            case noADError:
                adError = new AdError(cpCode, "Return Ad is empty", message, adnResponse);
                break;
            case contextDestoryError:
                adError = new AdError(cpCode, "Context or activity has been destory", message, adnResponse);
                break;
            // extraMsg is placed in front with a separating space, as in the adapter case.
            case placementAdClose:
                adError = new AdError(cpCode, extraMsg+" ad destory", message, adnResponse);
                break;
            case noAdsourceConfig:
                adError = new AdError(cpCode, "The placement strategy does not contain any ad sources", message, adnResponse);
                break;
            case noAvailableAdsource:
                adError = new AdError(cpCode, "Ad sources are filtered, no ad source is currently available", message, adnResponse);
                break;
            case videoError:
                adError = new AdError(cpCode, "Video failed", message, adnResponse);
                break;
            case noAvailableAd:
                adError = new AdError(cpCode, "Ad noAvailable", message, adnResponse);
                break;
            case appKeyError:
                adError = new AdError(cpCode, "Please check your appkey", message, adnResponse);
                break;
            case appIdError:
                adError = new AdError(cpCode, "Please check your appid", message, adnResponse);
                break;
            case placementIdError:
                adError = new AdError(cpCode, "Please check your placementid", message, adnResponse);
                break;
            case debugReturnError:
                adError = new AdError(cpCode, "debug return error", message, adnResponse);
                break;
            case activityIsNullInShow:
                adError = new AdError(cpCode, "activity is null in show", message, adnResponse);
                break;
            case containerIsNullInShow:
                adError = new AdError(cpCode, "container is null in show", message, adnResponse);
                break;
            case adNativeBeanIsNullInShow:
                adError = new AdError(cpCode, "adNativeBean is null in show", message, adnResponse);
                break;
            // The caller's extraMsg becomes the text after the colon.
            case activityIsDestroyedInShow:
                adError = new AdError(cpCode, "activity is destroyed in show,activity name:" + extraMsg, message, adnResponse);
                break;
            case memoryLimitInShow:
                adError = new AdError(cpCode, "not meet the deviceAvailableMemoryThreshold", message, adnResponse);
                break;
            case interstitialShowLimitTimeAfterRewarded:
                adError = new AdError(cpCode, "within interstitialShowLimitTimeAfterRewarded after rewarded AD is closed, the interstitial AD cannot be displayed", message, adnResponse);
                break;
            // Any unmatched code, for example "123" or "999", yields code "999" with the
            // description "unknown". The original cpCode is not kept in the returned error; only
            // message and adnResponse are.
            default:
                adError = new AdError("999", "unknown", message, adnResponse);
                break;
        }
        return adError;
    }

    /**
     * Same as the four-argument form with extraMsg empty, so cases that splice extraMsg add
     * nothing: code 303 gives "Not satisfy the Cap configuration,".
     */
    public static AdError getErrorCode(String cpCode, String message, String adnResponse) {
        return getErrorCode(cpCode, message, adnResponse, "");
    }

    /**
     * Code-only form: message and adnResponse are empty strings, and so is extraMsg through the
     * three-argument overload.
     */
    public static AdError getErrorCode(String errorCode){
        return getErrorCode(errorCode,"","");
    }

    /**
     * Passes extraMsg through and leaves message and adnResponse empty, so getErrorCode("302",
     * "X") yields the description "X Adapter does not exist".
     */
    public static AdError getErrorCode(String errorCode,String extraMsg){
        return getErrorCode(errorCode,"","",extraMsg);
    }
}
