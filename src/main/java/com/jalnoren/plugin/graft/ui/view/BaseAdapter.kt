package com.jalnoren.plugin.graft.ui.view

/**
 * The cap menu's operations (GraftCapMenuView's buttons).
 */
object BaseAdapter {
    enum class BASE_CAP_MENU_OPERATION_TYPE {
        CLOSE
    }
}
