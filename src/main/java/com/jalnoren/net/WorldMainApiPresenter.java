/*
 * Gives a single place to call the package and home-page endpoints of WorldMainApiService, some
 * through the CachePresenter cache and some not. The singleton builds its service once from
 * KidsNetwork at construction. Cached calls build a key with RequestKeyBuilder from the URL and
 * every request parameter. They pass a TypeToken type so the cache can rebuild BaseResponse
 * bodies. Uncached calls go through the base presenter's subscribe and always reach the server.
 */
package com.jalnoren.net;

import com.jalnoren.bean.PackageListBean;
import com.jalnoren.bean.PageBean;
import com.jalnoren.gamecore.bean.CheckUpdateRequestBean;
import com.jalnoren.gamecore.bean.CheckUpdateResponseBean;
import com.jalnoren.gamecore.bean.req.GetPackageFileInfoDataReq;
import com.jalnoren.gamecore.bean.resp.GetPackageFileInfoDataResp;
import com.jalnoren.gamecore.manager.WorldBatchPackageUrlManager;
import com.jalnoren.net.cache.RequestKeyBuilder;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;

public class WorldMainApiPresenter extends CachePresenter implements WorldBatchPackageUrlManager.GetBatchPackageUrl {

    /**
     * Volatile for the double-checked locking in getInstance; apiService is set once in the
     * constructor.
     */
    private static volatile WorldMainApiPresenter INSTANCE;
    private WorldMainApiService apiService;

    public static WorldMainApiPresenter getInstance() {
        if (INSTANCE == null) {
            synchronized (WorldMainApiPresenter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WorldMainApiPresenter();
                }
            }
        }
        return INSTANCE;
    }

    private WorldMainApiPresenter() {
        apiService = KidsNetwork.getInstance()
                                .create(WorldMainApiService.class);
    }

    public void getWorldMainData(int ageTag,
                                 String resourceTypeCode,
                                 int pageIndex,
                                 int pageSize,
                                 String pageID,
                                 int geVerID,
                                 BaseObserver<PageBean> observer) {
        // The host comes from KidsHostTester at call time and is passed through @Url, so this
        // request does not use the client's base URL.
        String url = KidsHostTester.getInstance().getHost() + "Package/KidsRecommend";
        // pageID is sent to the server and is part of the key, so requests that differ only in
        // pageID are cached separately.
        String key = RequestKeyBuilder.newBuilder()
                                .path(url)
                                .param("ageTag", String.valueOf(ageTag))
                                .param("resourceTypeCode", resourceTypeCode)
                                .param("pageIndex", String.valueOf(pageIndex))
                                .param("pageSize", String.valueOf(pageSize))
                                .param("geVerID", String.valueOf(geVerID))
                                .param("pageID", pageID)
                                .build();
        // The anonymous TypeToken subclass keeps the generic type BaseResponse<PageBean>, which a
        // plain class literal would lose.
        subscribeCache(apiService.getWorldMainData(url, ageTag, resourceTypeCode, geVerID, pageIndex, pageSize, pageID),
                observer,
                key,
                new TypeToken<BaseResponse<PageBean>>(){}.getType());
    }

    /**
     * 获取包文件信息数据
     */
    @Override
    public void getPackageFileInfoData(GetPackageFileInfoDataReq req, BaseObserver<GetPackageFileInfoDataResp> observer) {
        // This URL only feeds the cache key; the request itself uses the service's relative path
        // on the client's base URL.
        String url = UrlUtil.getWorldApiHost() + "Package/GetPackageFileInfoData";
        // paramObject builds the key from the request object's contents, so requests with the same
        // contents share one cache entry.
        String key = RequestKeyBuilder.newBuilder()
                                .path(url)
                                .paramObject(req)
                                .build();
        subscribeCache(apiService.getPackageFileInfoData(req),
                observer,
                key,
                new TypeToken<BaseResponse<GetPackageFileInfoDataResp>>(){}.getType());
    }

    /**
     * 游戏更新检查
     * 不采用缓存机制
     */
    public void checkPackageUpdate(CheckUpdateRequestBean bean, BaseObserver<CheckUpdateResponseBean> baseObserver) {
        // Each call reaches the server, because no cache key is built.
        subscribe(apiService.checkPackageUpdate(bean), baseObserver);
    }

    /**
     * 根据包ID获取包详细信息
     * 不采用缓存机制
     */
    public void getPackageByIdent(String ids, BaseObserver<PackageListBean> baseObserver) {
        // The resource type code and geVerID are fixed here, not taken from the caller.
        subscribe(apiService.packageByIdent(ids, "x2", 1000000), baseObserver);

    }

    /** 根据ident获取包文件信息数据, without the cache (the graft download asks for fresh addresses). */
    public void getPackageFileInfoByIdent(com.jalnoren.plugin.base.bean.GetPackageFileInfoDataByIdentReq req, BaseObserver<GetPackageFileInfoDataResp> observer) {
        // Calls the PackageData path, which differs from the Package path used by
        // getPackageFileInfoData.
        subscribe(apiService.getPackageFileInfoByIdent(req), observer);
    }
}
