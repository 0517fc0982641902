/*
 * Lazily fetches an IColorMain provider from ARouteModuleManager by route path, caches it, and
 * forwards userInit to it, returning a failed Result when no provider is found.
 */
package com.jalnoren.service.coloring.api.color

import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager

object ColorMainPao{

    private var mainImpl: IColorMain? = null

    @JvmStatic
    fun getMain():IColorMain? {
        // A null lookup leaves the cache empty, so each later call tries the lookup again.
        if (mainImpl == null) {
            mainImpl = ARouteModuleManager.getInstance().getProvider("/Color_Color/Color") as IColorMain?
        }
        return mainImpl
    }

    suspend fun userInit(): Result<Any?> {
        val main = getMain()
        return if(main != null){
            main.userInit()
        }else{
            Result.failure(RuntimeException("no impl"))
        }
    }

}
