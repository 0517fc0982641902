/*
 * A Runnable that fills the shared PreparedDataCache from files on disk and then hands the cache
 * to loadPrepared. For each PlaceConfig it skips place IDs already cached. Otherwise it reads the
 * file named by OperationalImpl from baseDir plus the place ID, parses it as a list and caches it
 * under that ID. A file that fails to parse is deleted. All of this runs while holding the cache
 * object's monitor, so it does not interleave with other code that locks the same instance.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

/**
 * 从本地文件加载预置数据到缓存
 */
public final class PreparedDataLoader implements Runnable {
    /**
     * Raw list that must hold PlaceConfig elements; any other element makes the cast in run throw
     * ClassCastException.
     */
    public final List list;
    public final IProcessData processData;

    public PreparedDataLoader(List list, IProcessData iProcessData) {
        this.list = list;
        this.processData = iProcessData;
    }

    @Override
    public final void run() {
        PreparedDataCache cache = PreparedDataCache.getInstance();
        List list = this.list;
        IProcessData iProcessData = this.processData;

        // Locking the cache singleton makes the check for an existing entry and the add happen as
        // one step for any code that locks the same object.
        synchronized(cache) {
            String dBasePath;
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                PlaceConfig config = (PlaceConfig)iterator.next();
                int type = config.getPlaceId();

                WMRLog.i("WMR_在线数据", "addPreparedDataIntoList:" + type);
                String jsonData = null;
                // Linear scan for a cached bean with the same place ID, so each place is loaded at
                // most once.
                Iterator iterator2 = cache.preparedLists.iterator();
                while(iterator2.hasNext()){
                    PreparedListCacheBean bean = (PreparedListCacheBean) iterator2.next();
                    if (bean.getType() == type){
                        WMRLog.i("WMR_在线数据", "addPreparedDataIntoList 已存在");
                        // "exist" is only a marker for the check below; jsonData is reset to null
                        // for each place.
                        jsonData = "exist";
                        break;
                    }
                }
                if (jsonData != null && jsonData.equals("exist")){
                    continue;
                }

                String basePath = cache.baseDir;
                // baseDir is joined without a separator, so it must end with one: "/cache/" and
                // place 12 give "/cache/12/".
                dBasePath = basePath + type + "/";
                jsonData  = WMRFileUtil.getData(dBasePath, OperationalImpl.getInstance().getPreparedDataFileName());

                if (!TextUtils.isEmpty(jsonData)) {
                    try {
                        Type type2 = new PreparedListType().getType();
                        List listData = WMRGsonUtil.getGson().fromJson(jsonData, type2);
                        PreparedListCacheBean bean = new PreparedListCacheBean();
                        bean.setType(type);
                        bean.setPreparedList(listData);
                        cache.preparedLists.add(bean);
                        WMRLog.i("WMR_在线数据", "addPreparedDataIntoList end:"+type);
                    } catch (Exception e) {
                        // The unreadable file is removed so a later run does not fail on it again;
                        // nothing is cached for this place.
                        e.printStackTrace();
                        String cacheDir = dBasePath;
                        WMRFileUtil.removeFile(cacheDir + OperationalImpl.getInstance().getPreparedDataFileName());
                        WMRLog.i("WMR_在线数据", "addPreparedDataIntoList error:" + type);
                    }
                } else {
                    WMRLog.i("WMR_在线数据", "addPreparedDataIntoList 本地无数据:" + type);
                }
            }

            // Runs once after every place has been handled, still under the lock, with the full
            // list including skipped places.
            cache.loadPrepared(list, new PreparedDataCallback(iProcessData));
        }
    }

}
