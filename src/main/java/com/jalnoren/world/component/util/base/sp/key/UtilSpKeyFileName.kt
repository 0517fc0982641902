package com.jalnoren.world.component.util.base.sp.key

/**
 * FileName: UtilSpKeyFileName
 * Profile: SharedPreferences文件名,定义key需要使用此注解
 */
annotation class UtilSpKeyFileName {

    /**
     * The empty companion lets extensions be declared on UtilSpKeyFileName.Companion.
     */
    companion object
}
