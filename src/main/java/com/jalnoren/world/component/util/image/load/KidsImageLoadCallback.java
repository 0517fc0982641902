/*
 * Receives image load outcomes; only onSuccess must be implemented, because failures are ignored
 * by default.
 */
package com.jalnoren.world.component.util.image.load;

public interface KidsImageLoadCallback {

    // 加载成功回调
    void onSuccess(KidsImageLoadResult result);
    
    // 加载失败回调（默认空实现）
    default void onFailure(KidsImageLoadException e) {
        // 可重写
    }
}
