package com.jalnoren.world.business.base.util.activity

/**
 * Kinds of page; activities implement them so that plugins can tell where the user is.
 */
interface IPage {
    interface Main
    interface SecondMain
    interface Splash
    interface Parent
    interface Verify
    interface Login
    interface Game
    interface Video
    interface YouTube
    interface Theme
    interface Course
    interface Reward
    interface Subscribe
    interface Recent
    interface AreaData
    interface IP
    interface FunGamePage
    interface FunTimer
    interface FunCustomTimer

    companion object {
        /** Hides the loading popup that pages share through IPageJava.FunLoading. */
        @JvmStatic
        fun hideLoading() {
            IPageJava.FunLoading.loadingPopupManager.hide()
        }

        @JvmStatic
        fun dismissLoading() = hideLoading()

        /** The fun-game page is back in front: a loading left from the launch is closed. */
        @JvmStatic
        fun notifyFunGamePageResumed() = hideLoading()
    }
}
