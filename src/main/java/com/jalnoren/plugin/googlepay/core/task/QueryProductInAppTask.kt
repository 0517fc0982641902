package com.jalnoren.plugin.googlepay.core.task

/**
 * 查询内购商品列表
 */
class QueryProductInAppTask {
}
