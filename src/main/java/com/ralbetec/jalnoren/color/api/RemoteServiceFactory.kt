/*
 * Invoking this object as a function returns a ColorMainApiService built by
 * KidsNetwork.getInstance().create2.
 */
package com.ralbetec.jalnoren.color.api

import com.jalnoren.color.net.KidsNetwork

/**
 * 远程服务接口构建器
 */
internal object RemoteServiceFactory : () -> ColorMainApiService {
    override fun invoke(): ColorMainApiService {
        return KidsNetwork.getInstance().create2(ColorMainApiService::class.java)
    }
}
