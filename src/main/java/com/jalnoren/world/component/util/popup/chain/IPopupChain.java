package com.jalnoren.world.component.util.popup.chain;

/**
 * Desc：Pop-up window task interface
 */
public interface IPopupChain {

    /**
     * Show
     */
    boolean show();
}
