package com.jalnoren.plugin.googlepay.core.task

/**
 * 查询购买历史记录
 */
class QueryPurchaseTask {
}
