/*
 * Static protocol handlers, each taking a TurnHandlerListener plus the protocol fields it needs.
 * handleProtocolAnalysisError opens a URL that fits Android's web URL pattern in the browser
 * module and logs otherwise. Every log line uses one shared tag.
 */
package turnhandler;

import android.util.Patterns;

import androidx.annotation.NonNull;

import com.ralbetec.android.base.ModuleAccess;
import com.ralbetec.android.base.module.IBrowser;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.engine.bean.DataBean;

/**
 * 协议分析
 */
public final class TurnHandler {
    /**
     * Tag used for every LogUtil line in this class.
     */
    private static final String TAG = "ITurnHandler";

    public static void handleAbstract(TurnHandlerListener listener) {
    }

    public static void handleBreak(TurnHandlerListener listener, String tempsign, ResultCallback callback, String tempaltDownurl, String player) {
    }

    public static void handleCase(TurnHandlerListener listener, String pushplaceId, String placementId, String templateId, String sign, String pid, String image, String display, boolean selftracking) {
    }

    public static void handleClass(TurnHandlerListener listener) {
    }

    public static void handleConst(TurnHandlerListener listener) {
    }

    public static void handleContinue(TurnHandlerListener listener) {
    }

    public static void handleDefault(TurnHandlerListener listener) {
    }

    public static void handleDo(TurnHandlerListener listener) {
    }

    public static void handleElse(TurnHandlerListener listener, String rating, String displayAltType, String title, String sourceId, String displayOutpos, String label, String statusCode, String adData) {
    }

    public static void handleExtends(TurnHandlerListener listener) {
    }

    public static void handleFinal(TurnHandlerListener listener) {
    }

    public static void handleFinally(TurnHandlerListener listener, String source, String sign) {
    }

    public static void handleFor(TurnHandlerListener listener, String sourceRtspUrl, String sourceVer, String advertiserCmd, String placementType, boolean selftracking, String stream) {
    }

    @Deprecated
    public static void handleGoto(TurnHandlerListener listener, String gotourl) {
    }

    public static boolean handleIf(TurnHandlerListener listener, String paladinAltUrl, String loading, boolean landingPage, String app) {
        return false;
    }

    public static void handleImplements(TurnHandlerListener listener, String uoAltUrl, String serverUrl, String uoDownurl) {
    }

    public static void handleImport(TurnHandlerListener listener) {
    }

    public static void handleInstanceof(TurnHandlerListener listener) {
    }

    public static void handleInterface(TurnHandlerListener listener) {
    }

    public static void handleNative(TurnHandlerListener listener) {
    }

    public static void handleNew(TurnHandlerListener listener, String openSourceModel, String cashId) {
    }

    public static void handlePackage(TurnHandlerListener listener) {
    }

    public static void handlePrivate(TurnHandlerListener listener) {
    }

    public static void handleProtected(TurnHandlerListener listener) {
    }

    public static void handlePublic(TurnHandlerListener listener) {
    }

    public static void handleReturn(TurnHandlerListener listener) {
    }

    public static void handleStatic(TurnHandlerListener listener) {
    }

    public static void handleStrictfp(TurnHandlerListener listener) {
    }

    public static void handleSuper(TurnHandlerListener listener) {
    }

    public static void handleSwitch(TurnHandlerListener listener) {
    }

    public static void handleSynchronized(TurnHandlerListener listener, String caster) {
    }

    public static void handleThis(TurnHandlerListener listener, DataBean bean, String fromGameId, boolean btnUrl) {
    }

    public static void handleThrow(TurnHandlerListener listener) {
    }

    public static void handleThrows(TurnHandlerListener listener) {
    }

    public static void handleTransient(TurnHandlerListener listener) {
    }

    public static void handleTry(TurnHandlerListener listener, String rightPic, String thumbnailUrl) {
    }

    public static void handleVolatile(TurnHandlerListener listener) {
    }

    public static void handleWhile(TurnHandlerListener listener) {
    }

    public static void handleProtocolAnalysisError(TurnHandlerListener listener, @NonNull String url) {
        //如果是域名，直接在浏览器打开
        if (Patterns.WEB_URL.matcher(url).matches()) {
            LogUtil.log(TAG, "protocolAnalysisError 链接协议中配置了WEB_URL");
            // The browser comes from ModuleAccess at call time, so it may be absent.
            IBrowser browser = ModuleAccess.getBrowser();
            // A null browser falls through to the error log below, so a valid web URL is logged as
            // bad data when no browser module exists.
            if (browser != null) {
                browser.open(url, null, false);
                // Returning here keeps the error log from being written after the browser has
                // opened the URL.
                return;
            }
        }
        // This is reached both for strings that are not web URLs and for web URLs when no browser
        // is available.
        LogUtil.log(TAG, "protocolAnalysisError 链接协议中配置了错误的数据");
    }

}
