/*
 * Callback surface through which protocol analysis reports its results. Most members are
 * no-argument on* hooks. Others carry typed data for app downloads, applets, sharing, opening
 * apps, market redirects, web analysis and unknown or malformed protocols.
 */
package turnhandler;

import androidx.annotation.NonNull;

import com.ralbetec.android.engine.bean.DataBean;

/**
 * 协议分析处理结果回调
 */
public interface TurnHandlerListener {
    void onAbstract();

    void onBreak();

    void onCase();

    void onCatch();

    void onClass();

    void onConst();

    void onDefault();

    void onDo(String src, String title, String tagPrefix);

    void onElse();

    void onExtends(String multiplyReward, String uniqueId);

    void onFinal();

    void onFinally();

    void onFor();

    /**
     * Receives a DataBean along with an action type and a flag.
     */
    void onGoto(DataBean bean, String actionType, boolean turnJd);

    /**
     * The listener receives a ResultCallback so that it can report a boolean outcome back to the
     * caller.
     */
    void onIf(String sceneValue, ResultCallback callback, String offerType, String source);

    void onImport();

    /**
     * This is the only member that returns a value.
     */
    boolean jumpUrlInterceptor(String activeType, String desc, boolean useLink, String value);

    void onNative();

    void onNew();

    void onAppDownload(String downloadUrl, String appName, String iconUrl, String packageName, boolean needDownload, String actionType);

    void onOpenApplet(String appletUrl, String actionType);

    void onShare(String content, String title, String imageUrl, String linkUrl, String digest, String thumb, String webLink, boolean isTimeline);

    void openApp(String desc, String path, String iconUrl, String appname, String actionType, String cloudType, String opt, String novelType);

    void turnToMarket(String pkn, String downUrl);

    @Deprecated
    void openWebAnalysis(String url);

    void onPackage();

    void unknowClientProtocol(String url);

    void onPrivate();

    /**
     * The description is annotated as non-null, so implementations may rely on receiving a value.
     */
    void protocolAnalysisError(@NonNull String desc);

    void onPublic();

    void onReturn();

    void onStatic();

    void onSuper();

    void onSwitch();


    void onThis();

    void onThrow();

    void onThrows();

    void onTry();

    void onWhile();

}
