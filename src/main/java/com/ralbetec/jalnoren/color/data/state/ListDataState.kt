package com.ralbetec.jalnoren.color.data.state

/**
 * 表示存在有效数据的列表状态
 * @param data：数据集合
 * @param hasMoreData：是否还有更多数据
 * @param hasCache：是否存在缓存数据
 * @param isUpdateData：是否为数据更新
 */
data class ListDataState<T>(
    val data: List<T>,
    val hasMoreData: Boolean,
    val hasCache: Boolean = false,
    val isUpdateData: Boolean = false
) : ListUiState<T>
