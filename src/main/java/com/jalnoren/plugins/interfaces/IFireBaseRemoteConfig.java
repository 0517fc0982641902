package com.jalnoren.plugins.interfaces;

/**
 * Describe:FireBase配置接口
 */
public interface IFireBaseRemoteConfig {
    /**
     * 添加远程配置回调
     *
     * @param firebaseRemoteConfigCallback 回调接口
     */
    void addFirebaseRemoteConfigCallback(FirebaseRemoteConfigCallback firebaseRemoteConfigCallback);

    /**
     * 删除远程配置回调
     *
     * @param firebaseRemoteConfigCallback 回调接口
     */
    void removeFirebaseRemoteConfigCallback(FirebaseRemoteConfigCallback firebaseRemoteConfigCallback);

    /**
     * 获取字符串类型配置值
     *
     * @param key 配置键
     */
    String getStringConfig(String key);

    /**
     * 获取Double类型配置值
     *
     * @param key 配置键
     */
    Double getDoubleConfig(String key);

    /**
     * 获取Long类型配置值
     *
     * @param key 配置键
     */
    Long getLongConfig(String key);

    /**
     * 获取Boolean类型配置值
     *
     * @param key 配置键
     */
    Boolean getBooleanConfig(String key);

    /**
     * 远程配置回调
     */
    public interface FirebaseRemoteConfigCallback {
        /**
         * Receives whether the remote config request succeeded. Remove each added callback with
         * the same instance so it is not kept after its owner is gone.
         */
        void onCallback(boolean isSuccess);
    }
}
