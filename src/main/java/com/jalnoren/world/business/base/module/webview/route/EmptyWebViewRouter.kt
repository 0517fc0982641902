/*
 * A no-op IWebViewRouter. Every action method does nothing, and every query returns a fixed
 * neutral value (false, an empty string, null or an empty map), so callers can hold it where no
 * working router is set.
 */
package com.jalnoren.world.business.base.module.webview.route

/**
 * 默认的空实现
 *
 */
class EmptyWebViewRouter : IWebViewRouter {
    override fun isBlocked(): Boolean {
        return false
    }

    override fun openPage(url: String) {

    }

    override fun setNavigationState(state: Int, style: Int) {

    }

    override fun setTabIndex(index: Int) {

    }

    override fun getAccountId(): String {
        return ""
    }

    override fun getBookmarks(label: String): List<*>? {
        return null
    }

    override fun getUserToken(): String {
        return ""
    }

    /**
     * Creates a new empty HashMap on each call, so a caller that changes it does not affect later
     * results.
     */
    override fun getExtraParams(): Map<*, *> {
        return HashMap<Any, Any>()
    }

    override fun playAudio(url: String?, type: Int) {

    }

    override fun refreshUserInfo() {

    }

    override fun reportEvent(event: Int, behavior: Int, extra: String) {

    }

    override fun setLoadingVisible(state: Boolean) {

    }

    override fun setPageTitle(title: String) {

    }

    override fun showToast(text: String) {

    }

    override fun openLink(url: String?) {

    }

    override fun stopAudio() {

    }

    override fun toMemberCenter(permission: String?) {

    }

    /**
     * Returns null for every URL and extra value.
     */
    override fun resolveUrl(url: String, params: String?): String? {
        return null
    }
}
