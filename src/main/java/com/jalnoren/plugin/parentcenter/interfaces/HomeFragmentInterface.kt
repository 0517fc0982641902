package com.jalnoren.plugin.parentcenter.interfaces

/**
 * 家长中心主页Fragment接口
 */
interface HomeFragmentInterface {
}
