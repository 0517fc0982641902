/*
 * Requests one page of an area's course data through a ThemeApiService proxy built by KidsNetwork.
 * The resulting observable goes to the inherited subscribeCache along with a cache identity and
 * the full response type. Results reach the caller through the BaseObserver it passes in.
 */
package com.jalnoren.plugin.theme.model;

import com.jalnoren.bean.ThemePageServerBean;
import com.jalnoren.bean.WorldFieldDataBean;
import com.jalnoren.net.CachePresenter;
import com.jalnoren.net.KidsNetwork;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;

import java.lang.reflect.Type;

import io.reactivex.Observable;

/**
 * 说明：获取课程版块相关数据
 */
public class ThemeApiPresenter extends CachePresenter {
    /**
     * Created once in the constructor and reused for every page request.
     */
    private final ThemeApiService apiService;

    public ThemeApiPresenter() {
        apiService = KidsNetwork.getInstance().create(ThemeApiService.class);
    }

    /**
     * 分页获取课程页面数据
     * <p>
     * 数据类型为：ThemePageServerBean<WorldFieldDataBean>
     *
     * @param identity  缓存标识
     * @param ageTag    年龄类型
     * @param areaID    区域ID
     * @param resourceTypeCode 资源类型
     * @param pageIndex 分页索引下标
     * @param pageSize  分页大小
     * @param geVerID   版本号
     */
    public void loadAreaPage(String identity, int ageTag, final String areaID, String resourceTypeCode,
                             int pageIndex, int pageSize, int geVerID,
                             BaseObserver<ThemePageServerBean<WorldFieldDataBean>> observer) {
        // The arguments are reordered here because fetchAreaPage takes geVerID before pageIndex
        // and pageSize, unlike this method's own signature.
        Observable<BaseResponse<ThemePageServerBean<WorldFieldDataBean>>> observable = apiService.fetchAreaPage(ageTag, areaID, resourceTypeCode, geVerID, pageIndex, pageSize);
        // The anonymous TypeToken subclass keeps the nested generic type that a class literal
        // would lose to erasure, so subscribeCache receives the complete BaseResponse type.
        Type type = new TypeToken<BaseResponse<ThemePageServerBean<WorldFieldDataBean>>>() {}.getType();
        subscribeCache(observable, observer, identity, type);
    }

}
