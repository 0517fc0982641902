/*
 * Supplies the insert picture entry for a given type from the app's remote config, through a
 * lazily created singleton. Creating the singleton registers it for the global-config event. Each
 * successful config load clears the per-type cache and preloads every configured image with Glide.
 * getPictureBean returns a cached entry or looks one up fresh, and cachePicture stores a lookup
 * result for later calls. A lookup takes the first config record that is within its valid period,
 * matches the type and passes InsertPictureHelper.canShowWelfareDialog.
 */
package com.jalnoren.plugin.worldparentcenter.insertactivity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.app.inithelper.config.ActivityInsertPictureConfigBean;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.imageloader.KidsPathHelper;
import com.jalnoren.utils.imageloader.MagicHelper;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.bumptech.glide.Glide;
import com.ralbetec.android.base.BBModuleManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description：对外Manager
 */
public class InsertPictureManager {
    private static volatile InsertPictureManager instance;


    private InsertPictureManager() {
        // Registering in the constructor means the listener starts only once getInstance has first
        // been called.
        KidsRxBus.register(this, KidsEvent.APP_GLOBAL_CONFIG, (Boolean isSuccess) -> {
            preloadImages(isSuccess);
        });
    }

    /**
     * Keyed by type. It holds only non-null beans and is emptied whenever a new config loads
     * successfully.
     */
    private final Map<Integer, InsertPictureBean> pictureCache = new ConcurrentHashMap<>();


    /**
     * 根据类型加载数据
     */
    @Nullable
    private InsertPictureBean loadBeanByType(int type) {
        List<ActivityInsertPictureConfigBean> activityInsertPictureConfigBeans = ConfigInitHelper.getInstance().getActivityInsertPictureConfigBeanList();
        if (!CollectionUtil.isEmpty(activityInsertPictureConfigBeans)) {
            for (ActivityInsertPictureConfigBean configBean : activityInsertPictureConfigBeans) {
                // 对比有效时间以及类型
                if (configBean.isValidPeriod() && configBean.getType() == type) {
                    InsertPictureBean insertPictureBean = new InsertPictureBean();
                    insertPictureBean.setId(String.valueOf(configBean.getId()));
                    insertPictureBean.setType(configBean.getType());
                    insertPictureBean.setUrl(configBean.getUrl());
                    insertPictureBean.setImgUrl(configBean.getImgUrl());
                    insertPictureBean.setWebpUrl(configBean.getWebpUrl());
                    insertPictureBean.setAudioUrl(configBean.getAudioUrl());
                    insertPictureBean.setName(configBean.getName());
                    insertPictureBean.setShowNum(configBean.getShowNum());
                    insertPictureBean.setNeedVerify(configBean.isNeedVerify());
                    insertPictureBean.setPackageNum(configBean.getPackageNum());
                    insertPictureBean.setIsDiscountShow(configBean.getIsDiscountShow());
                    // 查看是否满足展示的条件
                    if (InsertPictureHelper.canShowWelfareDialog(insertPictureBean)) {
                        return insertPictureBean;
                    }
                }
            }
        }
        return null;
    }

    public static InsertPictureManager getInstance() {
        // Double-checked locking on the volatile field creates the instance once, even when
        // several threads call at the same time.
        if (instance == null) {
            synchronized (InsertPictureManager.class) {
                if (instance == null) {
                    instance = new InsertPictureManager();
                }
            }
        }
        return instance;
    }

    private void preloadImages(Boolean isSuccess) throws Exception {
        if (isSuccess) {
            // Clearing here makes later getPictureBean calls build beans from the new config
            // instead of returning ones built from the old config.
            pictureCache.clear(); // 清除旧缓存
            List<ActivityInsertPictureConfigBean> activityInsertPictureConfigBeans = ConfigInitHelper.getInstance().getActivityInsertPictureConfigBeanList();

            for (ActivityInsertPictureConfigBean configBean : activityInsertPictureConfigBeans) {
                Glide.with(BBModuleManager.getContext())
                        .load(configBean.getImgUrl())
                        .preload(); // 预加载

                // 预加载svga动画资源
                if (!TextUtils.isEmpty(configBean.getWebpUrl())
                        && KidsPathHelper.isSvga(configBean.getWebpUrl())
                        && MagicHelper.getInstance().isDeviceEnable()) {
                    Glide.with(BBModuleManager.getContext())
                            .load(configBean.getWebpUrl())
                            .preload(); // 预加载
                }
            }
        }
    }

    /**
     * 获取对象
     */
    @Nullable
    public InsertPictureBean getPictureBean(int type) {
        InsertPictureBean insertPictureBean = pictureCache.get(type);
        // A cached bean is returned without rechecking its period or show condition. A fresh
        // lookup is not stored, so each uncached call rebuilds the bean.
        return insertPictureBean == null ? loadBeanByType(type) : insertPictureBean;
    }

    /**
     * 缓存对应类型的数据
     */
    public void cachePicture(int type) {
        InsertPictureBean cached = pictureCache.get(type);
        // An existing entry is kept until the next config load clears it; a null lookup leaves the
        // type uncached, so a later call tries again.
        if (cached == null) {
            InsertPictureBean insertPictureBean = loadBeanByType(type);
            if (insertPictureBean != null) {
                pictureCache.put(type, insertPictureBean);
            }
        }
    }
}
