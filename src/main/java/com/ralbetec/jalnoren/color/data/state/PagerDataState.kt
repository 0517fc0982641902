package com.ralbetec.jalnoren.color.data.state

/**
 * 通用分页数据状态
 *
 * @param T 数据项类型
 */
sealed interface PagerDataState<out T> {

    /**
     * 无数据状态
     */
    data object None : PagerDataState<Nothing>

    /**
     * 加载中状态
     */
    data object Loading : PagerDataState<Nothing>

    /**
     * 内存数据状态
     *
     * @param data 数据列表
     */
    data class MemoryData<T>(val data: List<T>) : PagerDataState<T>

    /**
     * 成功状态（完整数据）
     *
     * @param data 当前页数据列表
     * @param isCache 是否为缓存数据，默认 false
     * @param hasMoreData 是否还有更多数据
     */
    data class Data<T>(val data: List<T>, val isCache: Boolean = false, val hasMoreData: Boolean = false) : PagerDataState<T>

    /**
     * 空数据状态
     */
    data object Empty : PagerDataState<Nothing>

    /**
     * 错误状态
     *
     * @param e 错误异常
     * @param hasNet 是否有网络连接
     */
    data class Error(
        val e: Throwable,
        val hasNet: Boolean = false
    ) : PagerDataState<Nothing>
}
