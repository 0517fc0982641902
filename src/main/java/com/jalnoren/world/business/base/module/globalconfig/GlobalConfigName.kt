package com.jalnoren.world.business.base.module.globalconfig

/** 快速配置名称, 方便标记对应的配置Key */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class GlobalConfigName(
    val value: String,
    val multiProcess: Boolean = false
)
