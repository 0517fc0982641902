/*
 * Writes one manager's local pack keys to NetCacheManager as JSON, meant to run as a background
 * task.
 */
package com.ralbetec.jalnoren.packmanager.template;

import com.ralbetec.jalnoren.base.manager.NetCacheManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

// 将本地包列表保存到缓存
class SaveLocalKeysRunnable implements Runnable {

        public final IPackDataManager manager;

        public SaveLocalKeysRunnable(IPackDataManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            try {
                // Same key format that IPackDataManager.initData reads, so the type number keeps
                // each manager's saved list apart.
                String key = "PackDataManager_" + manager.getType() + "_Local";
                // Serializes localKeyList as it is when the task runs, not when it was created, so
                // changes made before it runs are included.
                NetCacheManager.getInstance().saveData(key, "",
                        JsonUtil.toJson(manager.localKeyList));
            } catch (Exception e) {

            }
        }
    }
