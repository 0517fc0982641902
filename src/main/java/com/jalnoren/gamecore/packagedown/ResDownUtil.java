/*
 * Starts resource package downloads after a chain of checks, then finds each package's download
 * address, either from a locally cached batch result or from the server. startDown runs
 * checkAndDown, which checks network, free storage and mobile-data verification, then passes each
 * resource in the group to singleResDown. That either starts a modular bundle directly or calls
 * packageDownloadUrl, whose result reaches handleGameDown to queue the download. Two static maps
 * are shared across calls: one records the activity each ident's download came from, the other
 * holds idents whose address request is in flight, which blocks duplicate starts and lets
 * cancelRequestingPackageUrl drop a pending result. Toasts and sounds appear only when the request
 * asks for notices, and progress is reported through SubPackageUrlCallback and GAME_DOWNLOAD_INFO
 * events.
 */
package com.jalnoren.gamecore.packagedown;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.analytics.point.download.AioDownloadPoint;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.baseservice.R;
import com.jalnoren.bean.PackageDownloadUrlBean;
import com.jalnoren.bean.PackageFileInfoBean;
import com.jalnoren.download.helper.ForegroundServiceController;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.analytics.WorldCommonAnalyticsManager;
import com.jalnoren.gamecore.bean.AudioBean;
import com.jalnoren.gamecore.bean.CheckUpdateResponseBean;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.resp.PackageFileResultBean;
import com.jalnoren.gamecore.download.WorldDownloadManager;
import com.jalnoren.gamecore.download.WorldDynamicManager;
import com.jalnoren.gamecore.interfaces.IWorldGameListResult;
import com.jalnoren.gamecore.manager.WorldBatchPackageUrlManager;
import com.jalnoren.gamecore.manager.WorldCleanManager;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldDefaultPageManager;
import com.jalnoren.helper.FetchHttpCodeHelper;
import com.jalnoren.managers.UserManager;
import com.jalnoren.net.KidsNetwork;
import com.jalnoren.net.WorldMainApiService;
import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Des: 资源下载工具类
 */
public class ResDownUtil {

    /**
     * Maps an ident to extras holding the class name of the activity that was on top when its
     * download was requested; written by updateDownExtras, changed by updateDownActivityClassName
     * and read by getDownActivityClassName.
     */
    private static final Map<String, PackageDownExtrasBean> packageDownExtrasMap = new ConcurrentHashMap<>();
    /**
     * Verification activity class names passed as the filter to getTopActByFilter, both when
     * recording the launching activity and when picking the activity that hosts the storage clean
     * view.
     */
    private static final List<String> filterActivityNameList = new ArrayList<String>() {
        {
            add("com.ralbetec.jalnoren.verify.activity.multi.inland.InLandMultiVerifyActivity");
            add("com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyActivity");
            add("com.ralbetec.jalnoren.verify.activity.VerifyActivity");
        }
    };
    /**
     * Idents whose download address is being fetched, each with the GameDownloadInfo of its
     * request. packageDownloadUrl adds the entry and removes it on a cache hit or in onAfter;
     * cancelRequestingPackageUrl removes it early, which makes the pending onData drop the result;
     * checkAndDown refuses a new start while the ident is present.
     */
    private static final Map<String, GameDownloadInfo> curGetUrlIngMap = new ConcurrentHashMap<>();

    /**
     * 获取包url回调接口
     */
    public interface SubPackageUrlCallback {

        /**
         * 开始请求包URL 地址，可以做 UI 变化
         *
         * @param resBean 资源信息
         */
        void onStartGetDownUrl(GameAndVideoBean resBean);

        /**
         * 请求到了包URL 地址，开始到下载界面
         *
         * @param resBean 资源信息
         */
        void onToDownloadPage(GameAndVideoBean resBean);

        /**
         * 请求成功
         *
         * @param resBean 资源信息
         */
        void onSuccess(GameAndVideoBean resBean);

        /**
         * 请求流量验证失败
         *
         * @param info
         * @param showRest
         * @param showHead
         */
        void onTrafficVerifyFail(GameAndVideoBean info, boolean showRest, boolean showHead);

        /**
         * 请求失败
         *
         * @param resBean 资源信息
         * @param msg     失败原因
         */
        void onFail(GameAndVideoBean resBean, String msg);

    }

    /**
     * 判断 本地缓存的MD5信息是否与本次请求一致
     *
     * @param ident
     * @param newPackageMd5
     * @param newLanMd5
     * @return
     */
    private static boolean cacheMd5IsEquals(String ident, String newPackageMd5, String newLanMd5) {
        // With no stored update info or no stored package file info the result counts as a match,
        // so the cached batch address is used. Example: stored package MD5 "a", new "a", no stored
        // language info gives true; stored "a", new "b" gives false before the language file is
        // looked at.
        CheckUpdateResponseBean.PackageInfoListBean packageInfoListBean = WorldDataManager.getInstance().getUpdatePackageInfoListBean(ident);
        if (packageInfoListBean == null) {
            return true;
        }
        CheckUpdateResponseBean.PackageFileInfo packageFileInfo = packageInfoListBean.packageFileInfo;
        if (packageFileInfo == null) {
            return true;
        }
        // A package MD5 that differs from the stored update info makes packageDownloadUrl fall
        // back to the server request instead of the batch URLs.
        if (!TextUtils.equals(packageFileInfo.fileMD5, newPackageMd5)) {
            return false;
        }
        CheckUpdateResponseBean.LangFileInfo langFileInfo = packageInfoListBean.langFileInfo;
        if (langFileInfo == null) {
            return true;
        }
        return TextUtils.equals(langFileInfo.fileMD5, newLanMd5);
    }

    /**
     * 取消查询下载地址
     *
     * @param ident 资源id
     * @return true 取消成功，false 取消失败
     */
    public static boolean cancelRequestingPackageUrl(String ident) {
        // Only the in-flight marker is removed; the network call keeps running, but its onData
        // finds the ident missing and skips handleGameDown. A cached-address hit in
        // packageDownloadUrl queues the download and removes the marker within the same call, so
        // there is nothing pending to cancel on that path.
        if (TextUtils.isEmpty(ident)) {
            return false;
        }
        if (curGetUrlIngMap.isEmpty()) {
            return false;
        }
        if (curGetUrlIngMap.containsKey(ident)) {
            curGetUrlIngMap.remove(ident);
            return true;
        }
        return false;
    }

    /**
     * 流量检验，空间不足检验
     */
    private static void checkAndDown(final ResDownInfoParam bean, final ResDownCheckBean checkBean) {
        // Checks run in a fixed order: group type, network, recording the launching activity,
        // storage, mobile-data verification, then the duplicate check. Each check that returns
        // early has already given its own feedback, and the checkBean flags let the re-entry from
        // isTrafficVerify skip the verification step.
        if (bean == null) {
            return;
        }
        final GameAndVideoBean resBean = bean.getResBean();
        int packageGroupType = resBean.getType();
        // Only type 1 is accepted; any other group type shows the generic download-failed toast,
        // even for requests without notices, and nothing is reported to the callback.
        if (packageGroupType != 1) {
            // 不支持一套下载方式下载多个（资源包）
            ToastUtil.showToastShort(UIUtil.getString(R.string.download_failed));
            return;
        }
        // 判断网络是否有网
        GameDownloadInfo info = new GameDownloadInfo(bean.getResBean(), null);
        info.openNotice = bean.isOpenNotice();
        if (!isNetOk(info)) {
            return;
        }
        // Records the launching activity for every member ident, or for the main ident when the
        // list is empty, so getDownActivityClassName can later tell which activity started the
        // download. Nothing is recorded when no top activity is found.
        Activity topActivity = ActivityManager.getDefault().getTopActByFilter(filterActivityNameList);
        if (topActivity != null) {
            List<GameAndVideoBean> resBeanList = bean.getResBeanList();
            if (resBeanList != null && !resBeanList.isEmpty()) {
                for (GameAndVideoBean getItem : resBeanList) {
                    updateDownExtras(getItem.ident, topActivity.getLocalClassName());
                }
            } else {
                updateDownExtras(info.getIdent(), topActivity.getLocalClassName());
            }
        }
        // 先判断空间是否满足要求
        if (!checkBean.storageCleanCheck) {
            // Storage is checked before verification, so a download that cannot fit stops before
            // any mobile-data verification page is opened.
            if (isShowCleanView(info, bean, checkBean)) {
                return;
            }
        }
        // 流量验证
        if (!checkBean.trafficVerifyCheck) {
            // isTrafficVerify returns true while verification is still pending; on success it
            // re-enters this method with trafficVerifyCheck set, so the network, activity and
            // storage steps run again before the download goes on.
            if (isTrafficVerify(info, bean, checkBean)) {
                return;
            }
        }

        // The whole group is rejected when its main ident is already downloading or has an address
        // request in flight. isFirst starts false, so only the first member gets the start toast
        // and sound; for members A, B, C, singleResDown receives false, true, true.
        boolean isDowning = WorldGameManager.getInstance().isDownloading(info.getIdent());
        if (!isDowning && !curGetUrlIngMap.containsKey(info.getIdent())) {
            List<GameAndVideoBean> resBeanList = bean.getResBeanList();
            boolean isFirst = false;
            for (GameAndVideoBean getItem : resBeanList) {
                GameDownloadInfo info2 = new GameDownloadInfo(getItem, null);
                info2.openNotice = bean.isOpenNotice();
                // Each member gets its own param carrying the group's module id, model type, click
                // position, notice flag and callback, so the callbacks report per member.
                ResDownInfoParam.Builder builder = new ResDownInfoParam.Builder(getItem, bean.getModuleId(), bean.getWorldModelType());
                builder.setOpenNotice(bean.isOpenNotice());
                builder.setSubPackageUrlCallback(bean.getCallback());
                builder.setClickPosition(bean.getClickPosition());
                singleResDown(builder.create(), info2, resBean, isFirst);
                isFirst = true;
            }
        } else {
            // A repeated start gives the busy hint and a failure analytics point, and the callback
            // is still sent to the download page, since work for this ident is already under way.
            hitDowning(info);
            AioDownloadPoint.startFail("downloading");
            if (bean.getCallback() != null) {
                bean.getCallback().onToDownloadPage(resBean);
            }
        }
    }

    /**
     * 获取下载使用的Activity
     *
     * @param ident
     * @return
     */
    public static String getDownActivityClassName(String ident) {
        // Returns an empty string for an empty ident or when no launching activity was recorded.
        if (TextUtils.isEmpty(ident)) {
            return "";
        }
        PackageDownExtrasBean bean = packageDownExtrasMap.get(ident);
        if (bean == null) {
            return "";
        }
        return bean.downActivityClassName;
    }

    /**
     * 下载包
     *
     * @param gameBean       资源信息
     * @param resDownInfo    下载信息
     * @param subPackCallBck 回调
     */
    private static void handleGameDown(GameAndVideoBean gameBean, ResDownInfoParam resDownInfo, SubPackageUrlCallback subPackCallBck) {
        // Downloads without notices leave the foreground service untouched; the second argument
        // comes from the develop config.
        if (resDownInfo.isOpenNotice()) {
            ForegroundServiceController.updateForegroundService(false, ConfigInitHelper.getInstance()
                    .getDevelopConfigBean().getIgnoreStartDownServiceSDK());
        }
        // The extras carry the click context into the download task; the modular-bundle path in
        // singleResDown puts the same keys.
        WorldDownloadManager.get().Builder(gameBean)
                .openNotice(resDownInfo.isOpenNotice())
                .put("classifyId", resDownInfo.getModuleId())
                .put("clickPosition", resDownInfo.getClickPosition())
                .put("worldModelType", resDownInfo.getWorldModelType())
                .start();

        // onSuccess is sent right after start() returns, not when the file finishes downloading.
        if (subPackCallBck != null) {
            subPackCallBck.onSuccess(gameBean);
        }
    }

    /**
     * 大家再等等吧提示
     *
     * @param info //下载信息
     */
    private static void hitDowning(GameDownloadInfo info) {
        // Shown only for requests with notices while the main screen is in the foreground.
        if (!isShowDownHit(info)) {
            return;
        }
        ToastUtil.showToastShort(UIUtil.getString(R.string.download_downloading));
        KidsSoundManager.getInstance().play(SoundType.Downloading);
    }

    /**
     * 开始下载提示
     *
     * @param info 下载信息
     */
    private static void hitStartDown(GameDownloadInfo info) {
        // Same visibility rule as hitDowning; singleResDown calls this only for the first member
        // of a group.
        if (!isShowDownHit(info)) {
            return;
        }
        ToastUtil.showToastShort(BBModuleManager.getContext().getString(R.string.download_start));
        KidsSoundManager.getInstance().play(SoundType.DownloadStart);
    }

    /**
     * 网络是否可用
     *
     * @param info 下载信息
     * @return true 网络可用 false 网络不可用
     */
    private static boolean isNetOk(GameDownloadInfo info) {
        // The no-network analytics point is sent for every request, while the toast and sound
        // depend on isShowDownHit.
        if (KidsNetUtil.isConnect()) {
            return true;
        }
        // 网络不可用
        if (isShowDownHit(info)) {
            ToastUtil.showToastShort(BBModuleManager.getContext().getString(R.string.net_nonet_try));
            KidsSoundManager.getInstance().play(SoundType.DownloadFail);
        }
        AioDownloadPoint.startFail("nonetwork");
        return false;
    }

    /**
     * 是否正在请求下载连接
     *
     * @param ident 资源id
     * @return true 是 false 否
     */
    public static boolean isRequestingPackageUrl(String ident) {
        // True only for an in-flight request started with notices on; requests without notices
        // that are still in the map answer false, as do empty or unknown idents.
        if (TextUtils.isEmpty(ident)) {
            return false;
        }
        if (curGetUrlIngMap.isEmpty()) {
            return false;
        }
        if (!curGetUrlIngMap.containsKey(ident)) {
            return false;
        }
        GameDownloadInfo info = curGetUrlIngMap.get(ident);
        return info != null && info.openNotice;
    }

    /**
     * 是否需要空间清理提示界面
     *
     * @param info //下载信息
     * @return true 需要空间清理 false 不需要空间清理
     */
    private static boolean isShowCleanView(GameDownloadInfo info, ResDownInfoParam bean, ResDownCheckBean checkBean) {
        // 当前可用必须大于应用需占的空间，否则不能安装
        long downloadingSpace = WorldDownloadManager.get().getDownloadingTotalSize();// 下载中的占用
        // Required space is the fixed minimum plus the bytes of downloads still running; if the
        // minimum were 200 MB with 150 MB in progress, 350 MB would be needed. A result of zero or
        // less from getGameSDAvailableSizeByte is treated as not enough.
        long needMinByte = WorldCleanManager.MIN_SD_AVAILABLE_SIZE + downloadingSpace;
        KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【最小空间】%s, 下载中占用=%s", needMinByte, downloadingSpace);
        if (SdUtil.getGameSDAvailableSizeByte(needMinByte) <= 0) {
            // checkForeground is false here: a request without notices stops with no UI, while one
            // with notices may show the clean view even when the main screen is not in front.
            if (!isShowDownHit(info, false)) {
                return true;
            }
            // When the clean manager does not ask for its tips view, this method returns false
            // below and the download continues despite low space.
            if (WorldCleanManager.getInstance().needToShowCleanTipsView()) {
                Activity activity = ActivityManager.getDefault().getTopActByFilter(filterActivityNameList);
                // A missing, finishing or destroyed activity cannot host the clean view, so a
                // toast is shown instead; the download stops either way.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    ToastUtil.showToastShort(BBModuleManager.getContext().getString(R.string.space_is_not_enough));
                    return true;
                }
                WorldCleanManager.getInstance().showCleanView(activity, info.getIdent(), null);
                return true;
            }
        }
        return false;
    }

    /**
     * Notice check that also requires the main screen in the foreground.
     */
    private static boolean isShowDownHit(GameDownloadInfo info) {
        return isShowDownHit(info, true);
    }

    /**
     * 是否流量验证，并拉起验证页面
     *
     * @param info
     * @param bean
     * @param checkBean
     * @return
     */
    private static boolean isTrafficVerify(GameDownloadInfo info, ResDownInfoParam bean, ResDownCheckBean checkBean) {
        // On mobile data a request without notices is always dropped, so such downloads never
        // start over mobile data.
        if (KidsNetUtil.isUseTraffic() && (!isShowDownHit(info, false))) {
            return true;
        }
        // 使用流量下载
        boolean isUseTraffic = KidsNetUtil.isUseTraffic() && (!UserManager.isTrafficVerifiedSuccess());

        // Verification is asked only while UserManager has no recorded success; once onSuccess
        // records it, later mobile-data downloads skip the page.
        if (isUseTraffic) {// 流量下载,且未验证
            // The verify page answers later, so true is returned at once and the caller stops;
            // onSuccess resumes the whole flow through checkAndDown, while onFailed only reports
            // to the callback and analytics.
            VerifyPao.showVerify(3, 276, true, null, new IVerify.Callback() {
                @Override
                public void onSuccess() {
                    UserManager.setTrafficVerifiedSuccess(true);
                    checkBean.trafficVerifyCheck = true;
                    checkAndDown(bean, checkBean);// 流量验证通过后重走判断流程
                }

                @Override
                public void onFailed(boolean showRest, boolean showHead) {
                    SubPackageUrlCallback callback = bean.getCallback();
                    if (callback != null) {
                        callback.onTrafficVerifyFail(info.gameBean, showRest, showHead);
                    }
                    AioDownloadPoint.startFail("verifyfailed");
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 从服务端请求获取下载的地址
     */
    protected static void packageDownloadUrl(final ResDownInfoParam param) {
        // Marks the ident as in flight unless it is already marked, keeping any earlier entry's
        // openNotice. retryCount and level come from PackageDownloadUrlBeanHelper's record for
        // this ident.
        final GameAndVideoBean gameBean = param.getResBean();
        final SubPackageUrlCallback subPackCallBck = param.getCallback();
        if (!curGetUrlIngMap.containsKey(gameBean.getIdent())) {
            GameDownloadInfo info = new GameDownloadInfo(param.getResBean(), null);
            info.openNotice = param.isOpenNotice();
            curGetUrlIngMap.put(param.getResBean().getIdent(), info);
        }
        int retryCount = PackageDownloadUrlBeanHelper.getNextRetryCount(gameBean.getIdent());
        int level = PackageDownloadUrlBeanHelper.getLevel(gameBean.getIdent());
        // 本地匹配地址
        PackageFileResultBean packageFileResultBean = WorldBatchPackageUrlManager.getInstance().getPackageFileResultBean(gameBean.getIdent(), UIUtil.getLanguage());
        // The cached batch result is used only when both the package file and the language file
        // have at least one URL; otherwise the server is asked.
        if (packageFileResultBean != null && packageFileResultBean.packageFileInfo != null && packageFileResultBean.packageFileInfo.fileUrlData != null
                && packageFileResultBean.packageFileInfo.fileUrlData.size() > 0
                && packageFileResultBean.langFileInfo != null && packageFileResultBean.langFileInfo.fileUrlData != null
                && packageFileResultBean.langFileInfo.fileUrlData.size() > 0) {
            // retryCount picks a URL in rotation: with 3 package URLs and retryCount 4 the index
            // is 4 % 3 = 1, so successive retries move through the list.
            int packageFileUrlIndex = retryCount % packageFileResultBean.packageFileInfo.fileUrlData.size();
            String newPackageMd5 = packageFileResultBean.packageFileInfo.fileMD5;
            // These fields are set before the MD5 comparison, so on a mismatch gameBean already
            // holds the cached values until a successful server reply overwrites them.
            gameBean.setFileSize(packageFileResultBean.packageFileInfo.fileSize);
            gameBean.setUrl(packageFileResultBean.packageFileInfo.fileUrlData.get(packageFileUrlIndex).fileUrl);
            gameBean.setMd5Hash(packageFileResultBean.packageFileInfo.fileMD5);

            int langFileUrlIndex = retryCount % packageFileResultBean.langFileInfo.fileUrlData.size();
            String newLanMd5 = packageFileResultBean.langFileInfo.fileMD5;
            if (cacheMd5IsEquals(gameBean.getIdent(), newPackageMd5, newLanMd5)) {
                List<AudioBean> langList = new ArrayList<>();
                AudioBean audioBean = new AudioBean();
                audioBean.setDownloadUrl(packageFileResultBean.langFileInfo.fileUrlData.get(langFileUrlIndex).fileUrl);
                audioBean.setFileSize(packageFileResultBean.langFileInfo.fileSize);
                audioBean.setMd5Hash(packageFileResultBean.langFileInfo.fileMD5);
                audioBean.setAudioName(packageFileResultBean.langFileInfo.lang);
                langList.add(audioBean);
                gameBean.setAudio(langList);
                KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【使用缓存下载地址】retryCount=%s packageFileIndex=%s langFileIndex=%s %s",
                        retryCount, packageFileUrlIndex, langFileUrlIndex, gameBean);
                // Stores a response bean with only canRetry set, with this retryCount and param,
                // in the helper's record for the ident, as the server path does with the real
                // reply.
                PackageDownloadUrlBean packageDownloadUrlBean = new PackageDownloadUrlBean();
                packageDownloadUrlBean.setCanRetry(1);
                PackageDownloadUrlBeanHelper.updatePackageDownloadUrlBean(gameBean.getIdent(),
                        retryCount, param, packageDownloadUrlBean);
                handleGameDown(gameBean, param, subPackCallBck);
                // Removed right away because this path has no onAfter to clear the marker.
                curGetUrlIngMap.remove(gameBean.getIdent());
                return;
            }
        }

        // A TreeMap keeps the parameters in sorted key order, so the key built from host, path and
        // parameters is always assembled in the same order; it is registered with
        // FetchHttpCodeHelper so failure analytics can refer to this request.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("packageID", gameBean.getId());
        params.put("resourceTypeCode", "x2");
        params.put("retryCount", String.valueOf(retryCount));
        params.put("level", String.valueOf(level));
        final String requestHostName = CacheKeyGenerator.getDefaultCacheKeyForGet(UrlUtil.getWorldApiHost(), "Package/DownloadUrl", params);
        // 放入缓存Map HttpCode统计使用
        FetchHttpCodeHelper.getInstance().addHostName(requestHostName, "Package/DownloadUrl");
        if (retryCount == 0) {
            KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【地址请求】%s %s 开始请求下载地址 packageId: %s", gameBean.name, gameBean.getIdent(), gameBean.getId());
        } else {
            KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【地址请求】%s %s 重试请求下载地址 packageId: %s retryCount: %s level: %s", gameBean.name, gameBean.getIdent(), gameBean.getId(), retryCount, level);
        }
            final long timeStamp = System.currentTimeMillis();
        // The request runs on the io scheduler and its callbacks on the main thread, so the map
        // updates, toasts and callbacks below happen on the main thread; timeStamp gives the cost
        // sent with failure analytics.
        KidsNetwork.getInstance().create(WorldMainApiService.class)
                .packageDownloadUrl(gameBean.getId(), "x2", retryCount,level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PackageDownloadUrlBean>() {
                    @Override
                    public void onError(ErrorEntity e) {
                        // Network-level failures report code -996 with the error type and message.
                        long costTime = System.currentTimeMillis() - timeStamp;
                        sendOnFailCallback(subPackCallBck, gameBean, param.isOpenNotice(), e.message, e.errType);
                        FetchHttpCodeHelper.getInstance().sendFailAnalysis(WorldCommonAnalyticsManager.REQUEST_SERVICE_FAILE_ANALYTICS_AIOLOS, requestHostName, "Package/DownloadUrl", costTime, e.errType, "-996", e.errMsg);
                    }

                    @Override
                    public void onData(BaseResponse<PackageDownloadUrlBean> response) {
                        long costTime = System.currentTimeMillis() - timeStamp;

                        // Success needs status "0" and a data body; the helper's record is updated
                        // before the content is checked.
                        if (response != null && response.status.equals("0") && response.getData() != null) {
                            PackageDownloadUrlBean bean = response.getData();
                            PackageDownloadUrlBeanHelper.updatePackageDownloadUrlBean(gameBean.getIdent(),
                                    retryCount, param, bean);
                            PackageFileInfoBean packageFileInfo = null;
                            if (response.getData().getPackageFileInfo() != null) {
                                packageFileInfo = response.getData().getPackageFileInfo();
                            }
                            PackageFileInfoBean langFileInfo = null;
                            if (response.getData().getLangFileInfo() != null) {
                                langFileInfo = response.getData().getLangFileInfo();
                            }
                            if (response.getData() != null && packageFileInfo != null ) {
                                // A reply for another package id is rejected, so one package's
                                // file info is never written into another bean.
                                if (!TextUtils.equals(gameBean.id, response.data.getPackageID())) {
                                    sendOnFailCallback(subPackCallBck, gameBean, param.isOpenNotice(), "下发的子包信息不是当前子包的", "");
                                    return;
                                }
                                KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【地址请求】%s %s 成功请求下载地址,耗时%s毫秒 %s",
                                        gameBean.name, gameBean.getIdent(), (System.currentTimeMillis() - timeStamp),
                                        bean);
                                gameBean.setFileSize(packageFileInfo.getFileSize());
                                gameBean.setUrl(packageFileInfo.getFileUrl());
                                gameBean.setMd5Hash(packageFileInfo.getFileMD5());
                                // The language file is optional on this path, while the cached
                                // path requires one.
                                if (langFileInfo != null) {
                                    List<AudioBean> langList = new ArrayList<>();
                                    AudioBean audioBean = new AudioBean();
                                    audioBean.setDownloadUrl(langFileInfo.getFileUrl());
                                    audioBean.setFileSize(langFileInfo.getFileSize());
                                    audioBean.setMd5Hash(langFileInfo.getFileMD5());
                                    audioBean.setAudioName(langFileInfo.getLang());
                                    langList.add(audioBean);
                                    gameBean.setAudio(langList);
                                }
                                gameBean.setPackageType(packageFileInfo.getPackageType());
                                // Server values are copied onto the first bean WorldDataManager
                                // holds for this ident, and that bean is queued when the list is
                                // non-empty, so the stored game info carries the new URL, MD5 and
                                // size; otherwise the local gameBean is used.
                                List<GameAndVideoBean> resBeanList = updateGameInfoList(gameBean);
                                GameAndVideoBean nextGameBean = gameBean;
                                if (resBeanList != null && !resBeanList.isEmpty()) {
                                    nextGameBean = resBeanList.get(0);
                                }
                                // An ident missing from the map means cancelRequestingPackageUrl
                                // ran while the request was in flight, so the result is dropped.
                                if (!curGetUrlIngMap.containsKey(nextGameBean.getIdent())) {
                                    KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【地址请求】%s %s 【下载任务已取消】，不加入下载队列", nextGameBean.name, nextGameBean.getIdent());
                                    return;
                                }
                                handleGameDown(nextGameBean, param, subPackCallBck);
                            } else {
                                // A reply without package file info reports code -995.
                                sendOnFailCallback(subPackCallBck, gameBean, param.isOpenNotice(),"未下发子包信息或子包语音信息", "");
                                FetchHttpCodeHelper.getInstance().sendFailAnalysis(WorldCommonAnalyticsManager.REQUEST_SERVICE_FAILE_ANALYTICS_AIOLOS, requestHostName, "Package/DownloadUrl", costTime, response.status, "-995", response.getMsg());
                            }
                        } else {
                            // A non-"0" status reports -996 with the server status; status "0"
                            // with no data reports -994.
                            sendOnFailCallback(subPackCallBck, gameBean, param.isOpenNotice(), "服务端返回异常", response != null ? response.status : "");
                            if (!response.status.equals("0")) {
                                FetchHttpCodeHelper.getInstance().sendFailAnalysis(WorldCommonAnalyticsManager.REQUEST_SERVICE_FAILE_ANALYTICS_AIOLOS, requestHostName, "Package/DownloadUrl", costTime, response.status, "-996", response.getMsg());
                            } else {
                                FetchHttpCodeHelper.getInstance().sendFailAnalysis(WorldCommonAnalyticsManager.REQUEST_SERVICE_FAILE_ANALYTICS_AIOLOS, requestHostName, "Package/DownloadUrl", costTime, response.status, "-994", response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        // Clears the in-flight marker so checkAndDown accepts a later start for
                        // this ident.
                        curGetUrlIngMap.remove(gameBean.getIdent());
                    }
                });
    }

    /**
     * Reports the failure to the callback and the log, then, for visible requests, picks the toast
     * in order: no connection, removed package (errCode "Error_NotExistPackage"), otherwise
     * generic failure.
     */
    private static void sendOnFailCallback(SubPackageUrlCallback subPackCallBck, GameAndVideoBean gameBean,
                                           boolean openNotice, String errMsg, String errCode) {
        if (subPackCallBck != null) {
            subPackCallBck.onFail(gameBean, errMsg);
        }
        if (gameBean != null) {
            KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "【地址请求】%s 请求下载地址失败:%s", gameBean.name, errMsg);
        }
        GameDownloadInfo info = new GameDownloadInfo(gameBean, openNotice, null);
        if (isShowDownHit(info)) {
            if (!KidsNetUtil.isConnect()) {
                ToastUtil.showToastShort(R.string.setting_net);
            } else if (!TextUtils.isEmpty(errCode) && "Error_NotExistPackage".equals(errCode)) {
                ToastUtil.showToastShort(R.string.pc_setting_kids_has_been_removed);
            } else {
                ToastUtil.showToastShort(R.string.download_failed);
            }
            KidsSoundManager.getInstance().play(SoundType.DownloadFail);
        }
        ToastUtil.debugToast("请求子包下载地址失败，原因:" + errMsg);
        // When no download task exists for the ident, a Cancel state is posted, following the
        // GetDownloadUrl state that singleResDown posted earlier.
        if (!WorldGameManager.getInstance().isDownloading(gameBean.ident)) {
            info.state = GameDownloadInfo.State.Cancel;
            KidsRxBus.post(KidsEvent.GAME_DOWNLOAD_INFO, info);// 操作逻辑：下载失败
        }
    }

    /**
     * 下载资源（单个下载）
     *
     * @param param     下载信息
     * @param info      下载信息
     * @param gameBean  资源信息
     * @param isGroupOk 是否进行完第一个下载
     */
    private static void singleResDown(ResDownInfoParam param, GameDownloadInfo info, GameAndVideoBean gameBean, boolean isGroupOk) {
        // 是否是正在下载中
        if (WorldGameManager.getInstance().isDownloading(info.getIdent())) {
            // An already running download only gives the busy hint and analytics, then sends the
            // callback to the download page.
            hitDowning(info);
            AioDownloadPoint.startFail("正在下载");
            if (param.getCallback() != null) {
                param.getCallback().onToDownloadPage(gameBean);
            }
            return;
        }

        // 判断定制需求是否产品下架
        if (WorldDataManager.getInstance().isGlobalConfigNoUpdate(info.getIdent()) || WorldDataManager.getInstance().isGlobalConfigHidden(info.getIdent()) || WorldDataManager.getInstance().isGlobalConfigAppUpdate(info.getIdent())) {
            // Packages the global config marks as no-update, hidden or app-update are not
            // downloaded; the callback still gets onStartGetDownUrl, and nothing is posted on the
            // event bus.
            KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "【本地子包管理】【升级判断】全局配置产品下架-子包：%s不启用下载", info.getIdent());
            if (param.isOpenNotice()) {
                ToastUtil.showToastShort(R.string.world_package_app_outdated);
            }
            if (param.getCallback() != null) {
                param.getCallback().onStartGetDownUrl(param.getResBean());
            }
            return;
        }
        if (param != null && param.isOpenNotice()) {
            // The download-start analytics point is sent only for requests with notices.
            AioDownloadPoint.start(info.getIdent(), param.getClickPosition());
        }
        // 判断定制需求是否产品下架
        if (WorldDataManager.getInstance().isGlobalConfigNoUpdate(info.getIdent()) || WorldDataManager.getInstance().isGlobalConfigHidden(info.getIdent()) || WorldDataManager.getInstance().isGlobalConfigAppUpdate(info.getIdent())) {
            KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "【本地子包管理】【升级判断】全局配置产品下架-子包：%s不启用下载", info.getIdent());
            if (param.isOpenNotice()) {
                ToastUtil.showToastShort(R.string.world_package_app_outdated);
            }
            if (param.getCallback() != null) {
                param.getCallback().onStartGetDownUrl(param.getResBean());
            }
            return;
        }
        // Posts the GetDownloadUrl state before any address work starts; sendOnFailCallback posts
        // Cancel if the address request fails and no task exists.
        info.state = GameDownloadInfo.State.GetDownloadUrl;
        KidsRxBus.post(KidsEvent.GAME_DOWNLOAD_INFO, info);
        if (!isGroupOk) {
            hitStartDown(info);
        }

        // Modular bundles in the default-page model skip the address request and start directly;
        // an empty MD5 is filled from WorldDynamicManager's bundle MD5, and an exception there is
        // only printed, so the download still starts.
        if (WorldDefaultPageManager.get().isDefaultPageModel() && WorldDynamicManager.getInstance().isSupport(param.getResBean())
                && param.getResBean() != null) {// 如果是模块化子包
            if (TextUtils.isEmpty(param.getResBean().getMd5Hash())) {
                try {
                    String ident = param.getResBean().getIdent();
                    String md5 = WorldDynamicManager.getInstance().getBundleMd5(ident);
                    param.getResBean().setMd5Hash(md5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            WorldDownloadManager.get().Builder(param.getResBean())
                    .openNotice(param.isOpenNotice())
                    .put("classifyId", param.getModuleId())
                    .put("clickPosition", param.getClickPosition())
                    .put("worldModelType", param.getWorldModelType())
                    .start();
        } else {// 服务端下发的
            // The callback moves to the download page before the address arrives.
            if (param != null && param.getCallback() != null) {
                param.getCallback().onStartGetDownUrl(param.getResBean());
                param.getCallback().onToDownloadPage(param.getResBean());
            }
            // Clears this ident's helper record before the request, so it is not read from one
            // left by an earlier attempt.
            PackageDownloadUrlBeanHelper.removePackageDownloadUrlBean(param.getResBean().getIdent());
            packageDownloadUrl(param);
        }
    }

    /**
     * 外部调用下载
     *
     * @param param 下载信息
     */
    public static void startDown(ResDownInfoParam param) {
        // Every external start gets a fresh ResDownCheckBean, so no check state carries over from
        // an earlier call.
        checkAndDown(param, new ResDownCheckBean());
    }

    public static void updateDownActivityClassName(String ident) {
        if (TextUtils.isEmpty(ident)) {
            return;
        }
        PackageDownExtrasBean bean = packageDownExtrasMap.get(ident);
        if (bean == null) {
            return;
        }
        // Only existing records change, and they are pointed at the main activity's class name;
        // idents never recorded through checkAndDown are left alone.
        String downActivityClassName = ActivityManager.getDefault().getMainActivity().getLocalClassName();
        bean.downActivityClassName = downActivityClassName;
        packageDownExtrasMap.put(ident, bean);
    }

    private static void updateDownExtras(String ident, String downActivityClassName) {
        // Each call replaces the ident's record with a new bean, dropping any earlier extras.
        if (TextUtils.isEmpty(ident) || TextUtils.isEmpty(downActivityClassName)) {
            return;
        }
        PackageDownExtrasBean bean = new PackageDownExtrasBean();
        bean.downActivityClassName = downActivityClassName;
        packageDownExtrasMap.put(ident, bean);
    }

    /**
     * 是否显示下载提示
     *
     * @param info            下载信息
     * @param checkForeground 是否要求主界面在前台
     */
    private static boolean isShowDownHit(GameDownloadInfo info, boolean checkForeground) {
        // Requests without notices never show hints; requests with notices also need the main
        // screen in the foreground only when checkForeground is true.
        if (!info.openNotice) {
            return false;
        }
        return !checkForeground || KidsAppUtil.isMainOnForeground();
    }

    /**
     * 外部调用下载
     *
     * @param ident   资源IDENT
     * @param moduleId 模块ID
     * @param worldModelType 世界版块类型
     */
    public static void startDown(String ident, final String moduleId, final int worldModelType) {
        // 从本地匹配子包信息，若存在则直接下载
        IWorldGameListResult iGameListResult = new IWorldGameListResult() {

            @Override
            public boolean gameInfoList(List<GameAndVideoBean> resBeanList) {
                // Only the first bean of the list is started, with a new builder's default
                // options; the callback returns false on every path.
                if (resBeanList != null && resBeanList.size() > 0) {
                    GameAndVideoBean bean = resBeanList.get(0);
                    if (null == bean) {
                        return false;
                    }
                    ResDownInfoParam.Builder builder = new ResDownInfoParam.Builder(bean, moduleId, worldModelType);
                    startDown(builder.create());
                }
                return false;
            }
        };
        // Looks up the game info list for the ident and hands it to the callback above.
        WorldDataManager.getInstance().getGameInfoList(ident, iGameListResult);
    }

    /**
     * 更新gameInfo的。MD5和fileSize字段
     * @param gameBean gameBean对象
     */
    private static List<GameAndVideoBean> updateGameInfoList(final GameAndVideoBean gameBean) {
        // Copies the URL, size, MD5, audio and package type taken from the server reply onto the
        // first stored bean, returning true when one was updated.
        IWorldGameListResult result = resBeanList -> {
            if (resBeanList != null && resBeanList.size() > 0) {
                GameAndVideoBean gameInfo = resBeanList.get(0);
                if (null != gameInfo) {
                    gameInfo.setFileSize(gameBean.getFileSize());
                    gameInfo.setUrl(gameBean.getUrl());
                    gameInfo.setMd5Hash(gameBean.getMd5Hash());
                    gameInfo.setAudio(gameBean.getAudio());
                    gameInfo.setPackageType(gameBean.getPackageType());
                    return true;
                }
            }
            return false;
        };
        // packageDownloadUrl uses the returned list to choose the bean it queues.
        return WorldDataManager.getInstance().getGameInfoList(gameBean.getIdent(), result);
    }
}
