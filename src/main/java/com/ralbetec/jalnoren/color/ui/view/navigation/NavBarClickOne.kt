/*
 * Invoking it clicks the given tab through callOnClick, which runs its click listener.
 */
package com.ralbetec.jalnoren.color.ui.view.navigation

internal object NavBarClickOne : (ColorNavigationBar) -> Unit {
    override fun invoke(bar: ColorNavigationBar) {
        bar.callOnClick()
    }
}
