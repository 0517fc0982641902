/*
 * Fetches download information for game packages from the server and caches each result in the
 * "world_batch_package_preferences" store under a key built from package ident and language.
 * doBatchPackageUrl collects numeric package ids from type-1 entries across classify lists.
 * requestUrlListByIdent asks by ident instead and reports success through a callback. Both hand
 * responses to KidsThreadUtil.executeSingle under the PACKAGE_AND_BATCH_URL tag, where
 * handlePackageUrl stores each usable result. getPackageFileResultBean rebuilds the same key to
 * read a result back, so it only finds entries that a request has already cached.
 */
package com.jalnoren.gamecore.manager;

import android.text.TextUtils;

import com.jalnoren.gamecore.WorldHelper;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameClassifyBean;
import com.jalnoren.gamecore.bean.req.GetPackageFileInfoDataReq;
import com.jalnoren.gamecore.bean.resp.GetPackageFileInfoDataResp;
import com.jalnoren.gamecore.bean.resp.PackageFileResultBean;
import com.jalnoren.net.WorldMainApiPresenter;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 描    述：游戏列表-批量请求游戏包URL
 */
public class WorldBatchPackageUrlManager {

    private static WorldBatchPackageUrlManager instance;

    private WorldBatchPackageUrlManager() {
    }

    public static WorldBatchPackageUrlManager getInstance() {
        if (instance == null) {
            synchronized (WorldBatchPackageUrlManager.class) {
                if (instance == null) {
                    instance = new WorldBatchPackageUrlManager();
                }
            }
        }
        return instance;
    }

    /**
     * 批量请求接口
     *
     * @param classifyList 分类列表
     */
    public void doBatchPackageUrl(List<GameClassifyBean> classifyList) {
        // 创建批量请求对象
        GetPackageFileInfoDataReq req = new GetPackageFileInfoDataReq();
        // 已加入请求的 PackageID，用于去重
        Set<String> packageIds = new HashSet<>();
        // classifyList must not be null; a classify whose content is null or empty is skipped.
        for (GameClassifyBean item : classifyList) {
            List<GameAndVideoBean> classifyGames = item.getContent();
            if (classifyGames != null && classifyGames.size() > 0) {
                for (GameAndVideoBean gameItem : classifyGames) {
                    // Only type 1 entries are requested; other types in the same content list are
                    // ignored.
                    if (gameItem.getType() != 1) {
                        continue;
                    }

                    // Entries whose ident WorldHelper reports as unavailable are left out of the
                    // batch.
                    if (!WorldHelper.isAvailable(gameItem.ident)) {
                        continue;
                    }

                    if (packageIds.contains(gameItem.getId())) {
                        KidsLogUtil.e(KidsLogTag.Home, "【批量请求地址】过滤重复packageID =%s", gameItem);
                        continue;
                    }
                    // The id is marked as seen before the numeric check, so a later duplicate of a
                    // non-numeric id is still filtered and logged.
                    packageIds.add(gameItem.getId());
                    int originId = IntegerUtil.str2Int(gameItem.getId());
                    // Ids that str2Int turns into 0 or less are not sent; for example "1024" is
                    // added as 1024, while "-3" is dropped.
                    if (originId > 0) {
                        req.addPackageResult(originId);
                    }
                }
            }
        }

        // If every entry was filtered out, no request is made and nothing is cached.
        if (req.packageResultList.size() <= 0) {
            return;
        }

        KidsLogUtil.d(KidsLogTag.Home, "【批量请求地址】批量请求开始...size=%s", req.packageResultList.size());
        WorldMainApiPresenter.getInstance().getPackageFileInfoData(req, new BaseObserver<GetPackageFileInfoDataResp>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onData(BaseResponse<GetPackageFileInfoDataResp> resp) {
                // Responses are processed on the executor rather than on the observer's thread,
                // under the tag shared with requestUrlListByIdent.
                KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.PACKAGE_AND_BATCH_URL, new Runnable() {
                    @Override
                    public void run() {
                        // A response without data or without a result list is ignored, and
                        // existing cache entries stay as they were.
                        if (resp.getData() != null
                                && resp.data.packageFileResultList != null) {

                            KidsLogUtil.d(KidsLogTag.Home, "【批量请求地址】批量请求完成...");
                            for (PackageFileResultBean bean : resp.data.packageFileResultList) {
                                handlePackageUrl(bean);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                // A failure is only logged; callers get no signal, and entries cached earlier
                // remain.
                KidsLogUtil.e(KidsLogTag.Home, "【批量请求地址】批量请求错误...%s", errorEntity.errMsg);
            }
        });
    }

    /**
     * 处理包的URL，缓存语言文件地址,确保Lang语言文件不为空
     */
    private void handlePackageUrl(PackageFileResultBean bean) {
        if (bean == null) {
            return;
        }

        PackageFileResultBean.LangFileInfo langFileInfo = bean.langFileInfo;
        // Without a language the result could not be keyed per language, so such results are
        // dropped rather than cached.
        if (langFileInfo == null || TextUtils.isEmpty(langFileInfo.lang)) {
            KidsLogUtil.e(KidsLogTag.Home, "【批量请求地址】语言文件为空,丢弃此对象...%s", bean);
            return;
        }
        // 按语言区分存取
        String key = String.format("%s_%s_%s", "key_batch", bean.packageIdent, bean.langFileInfo.lang);
        // For ident "abc" and lang "en" the key is "key_batch_abc_en"; a later result for the same
        // pair overwrites it.
        savePackageUrlSp(key, KidsGsonUtil.toJson(bean));
    }

    /**
     * 保存到SP
     */
    private void savePackageUrlSp(String key, String json) {
        // Each result is stored as its own entry; nothing here removes old keys.
        AvatarStore.get("world_batch_package_preferences").putString(key, json);
    }

    /**
     * 获取缓存的URL信息
     */
    public PackageFileResultBean getPackageFileResultBean(String packageIdent, String lang) {
        // Must match the key format used in handlePackageUrl; on a miss the store yields an empty
        // string, and that is what gets passed to fromJson.
        String key = String.format("%s_%s_%s", "key_batch", packageIdent, lang);
        return KidsGsonUtil.fromJson(AvatarStore.get("world_batch_package_preferences")
                .getString(key, ""), PackageFileResultBean.class);
    }

    /**
     * Declares a request with the same parameters as the presenter call made in doBatchPackageUrl.
     */
    public interface GetBatchPackageUrl {
        void getPackageFileInfoData(GetPackageFileInfoDataReq req, BaseObserver<GetPackageFileInfoDataResp> observer);
    }

    /**
     * 按包名请求包的URL (the graft download): the answers are cached as the batch's, then the callback
     * hears true; a failed request or one without data gives false.
     */
    public void requestUrlListByIdent(List<String> packageIdents, kotlin.jvm.functions.Function1<Boolean, ?> callback) {
        com.jalnoren.plugin.base.bean.GetPackageFileInfoDataByIdentReq req = new com.jalnoren.plugin.base.bean.GetPackageFileInfoDataByIdentReq();
        // packageIdents must not be null; idents are added as given, with no dedupe or filtering.
        for (String ident : packageIdents) {
            req.addPackageResult(ident);
        }
        WorldMainApiPresenter.getInstance().getPackageFileInfoByIdent(req, new BaseObserver<GetPackageFileInfoDataResp>() {
            @Override
            public void onAfter() {
            }

            @Override
            public void onData(BaseResponse<GetPackageFileInfoDataResp> resp) {
                KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.PACKAGE_AND_BATCH_URL, () -> {
                    // ok is true only when both the data and its result list exist; an empty list
                    // still counts as success.
                    boolean ok = resp.getData() != null && resp.data.packageFileResultList != null;
                    if (ok) {
                        for (PackageFileResultBean bean : resp.data.packageFileResultList) {
                            handlePackageUrl(bean);
                        }
                    }
                    // Invoked on the executor after all results are cached, so the callback can
                    // read them through getPackageFileResultBean.
                    callback.invoke(ok);
                });
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                KidsLogUtil.e(KidsLogTag.Home, "【批量请求地址】按包名请求错误...%s", errorEntity.errMsg);
                // On failure the callback runs on the observer's thread instead of going through
                // the executor.
                callback.invoke(false);
            }
        });
    }
}
