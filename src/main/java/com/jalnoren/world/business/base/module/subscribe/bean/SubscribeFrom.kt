package com.jalnoren.world.business.base.module.subscribe.bean

/**
 * Where a subscribe page was opened from; [from] is the source code sent with the purchase report.
 * [Custom] takes its code from the web page (SubscribeFromIPC); [fromCache] is the source kept for
 * an open through [Cache].
 */
enum class SubscribeFrom(var from: String) {
    Cache(""),
    Custom(""),
    ContentGame("ContentGame"),
    ContentGamePay("ContentGamePay"),
    ContentVideo("ContentVideo"),
    EntryDailyWeek("EntryDailyWeek"),
    EntryParent("EntryParent"),
    EntryWebView("EntryWebView"),
    PopGameBack("PopGameBack"),
    PopHome("PopHome"),
    PopNewGame("PopNewGame"),
    PopParent("PopParent"),
    WorldPopupVipExpired("WorldPopupVipExpired"),
    WorldRemoveAd("WorldRemoveAd");

    companion object {
        @JvmStatic
        var fromCache: SubscribeFrom = EntryWebView
    }
}
