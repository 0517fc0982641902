package com.jalnoren.world.component.util.popup.core

/**
 * FileName: PopupPortraitActivity
 * Profile: 竖屏弹窗Activity
 */
open class PopupPortraitActivity : PopupActivity() {

}
