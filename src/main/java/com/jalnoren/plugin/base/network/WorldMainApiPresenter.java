/*
 * A singleton presenter for home page package requests. Each request method builds a cache key
 * with RequestKeyBuilder from the request URL plus either the posted body or the query parameters.
 * It then hands the Retrofit Observable, the callback, that key and a Gson TypeToken to
 * requestWithCache. The TypeToken subclass keeps the generic BaseResponse type for
 * deserialization.
 */
package com.jalnoren.plugin.base.network;

import com.jalnoren.plugin.base.bean.GetPackageFileInfoDataByIdentReq;
import com.jalnoren.plugin.base.bean.GetPackageFileInfoDataReq;
import com.jalnoren.plugin.base.bean.GetPackageFileInfoDataResp;
import com.jalnoren.plugin.base.bean.PageBean;
import com.jalnoren.plugin.base.gamecore.manager.PackageUrlManager$requestUrlListByIdent$1;
import com.jalnoren.plugin.base.network.cache.RequestKeyBuilder;
import com.jalnoren.world.business.base.util.domain.DomainPackage;
import com.jalnoren.world.business.base.util.domain.DomainWorld;
import com.jalnoren.world.business.base.util.domain.IDomain;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;

/**
 * 首页相关api 管理
 */
public class WorldMainApiPresenter extends CachePresenter {
    public static volatile WorldMainApiPresenter instance;

    /**
     * Built through KidsNetwork.create, so the first getInstance call also triggers KidsNetwork's
     * one-time setup.
     */
    public final WorldMainApiService api = (WorldMainApiService) KidsNetwork.getInstance().create(WorldMainApiService.class);

    public static WorldMainApiPresenter getInstance() {
        if (instance == null) {
            synchronized (WorldMainApiPresenter.class) {
                if (instance == null) {
                    instance = new WorldMainApiPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * 通过ident获取文件信息
     */
    public final void requestFileInfoByIdent(GetPackageFileInfoDataByIdentReq req, PackageUrlManager$requestUrlListByIdent$1 callback) {
        // The path is joined with a leading slash, unlike in requestFileInfo, so the full URL
        // depends on DomainPackage's URL having no trailing slash. The same string serves as the
        // key URL and as the call's @Url.
        String url = DomainPackage.INSTANCE.getUrl().concat("/PackageData/GetPackageFileInfoData");
        RequestKeyBuilder builder = new RequestKeyBuilder();
        builder.url = url;
        builder.postData = req;
        String cacheKey = builder.buildCacheKey();
        requestWithCache(
                api.getPackageFileInfoByIdent(url, req),
                callback,
                cacheKey,
                new TypeToken<BaseResponse<GetPackageFileInfoDataResp>>() {
                }.getType());
    }

    /**
     * 小游戏推荐列表接口
     */
    public final void requestKidsRecommend(int ageTag, int pageSize, String pageID, BaseObserver callback) {
        // hosts[0] is the DomainWorld URL captured when KidsHostTester was built, and it is also
        // sent as the call's @Url.
        String url = KidsHostTester.getInstance().hosts[0] + "Package/KidsRecommend";
        RequestKeyBuilder builder = new RequestKeyBuilder();
        builder.url = url;
        builder.addParam("ageTag", String.valueOf(ageTag));
        builder.addParam("resourceTypeCode", "X2");
        builder.addParam("pageIndex", String.valueOf(0));
        builder.addParam("pageSize", String.valueOf(pageSize));
        // A null pageID becomes "null" in the key, while Retrofit leaves a null query value out of
        // the request.
        builder.addParam("pageID", String.valueOf(pageID));
        builder.addParam("geVerID", String.valueOf(1000000));
        builder.addParam("geUnity2D", String.valueOf(1000000));
        builder.addParam("geUnity3D", String.valueOf(1000000));
        // The key parameters repeat the literal values passed to getPageByUrl below. Changing one
        // without the other makes the key describe a different request.
        String cacheKey = builder.buildCacheKey();

        requestWithCache(
                api.getPageByUrl(url,
                        ageTag,
                        "X2",
                        1000000,
                        1000000,
                        1000000,
                        0,
                        pageSize,
                        pageID),
                callback,
                cacheKey,
                new TypeToken<BaseResponse<PageBean>>() {
                }.getType());
    }

    /**
     * 获取游戏文件信息
     */
    public final void requestFileInfo(GetPackageFileInfoDataReq req, BaseObserver callback) {

        RequestKeyBuilder builder = new RequestKeyBuilder();
        // The key uses the current DomainWorld URL, while getPackageFileInfo resolves its relative
        // path against the base URL read in setupNetwork. The two agree only while that domain is
        // unchanged.
        builder.url = DomainWorld.INSTANCE.getUrl().concat("Package/GetPackageFileInfoData");
        builder.postData = req;
        String cacheKey = builder.buildCacheKey();

        requestWithCache(
                api.getPackageFileInfo(req),
                callback,
                cacheKey,
                new TypeToken<BaseResponse<GetPackageFileInfoDataResp>>() {
                }.getType());
    }

}
