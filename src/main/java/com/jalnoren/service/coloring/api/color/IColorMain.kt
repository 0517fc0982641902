/*
 * Declares what a color-main provider supplies: user initialization, opening the main activity and
 * an OkHttp interceptor.
 */
package com.jalnoren.service.coloring.api.color

import android.app.Activity
import okhttp3.Interceptor

interface IColorMain {

    suspend fun userInit(): Result<Any?>

    fun gotoMainActivity(activity: Activity): Boolean

    fun getDataCheckInterceptor():Interceptor
}
