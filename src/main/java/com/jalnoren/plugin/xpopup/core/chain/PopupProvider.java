/*
 * Supplies the popup for one PopupChain entry. It is called only after that entry's condition
 * passes.
 */
package com.jalnoren.plugin.xpopup.core.chain;

import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;

public interface PopupProvider {

    BaseXPopup getPopupView();
}
