package com.jalnoren.world.component.util.popup.core

/**
 * FileName: PopupLandscapeActivity
 * Profile: 横屏弹窗Activity
 */
open class PopupLandscapeActivity : PopupActivity() {

}
