/*
 * Holds only a back reference to the BasePopup that created it.
 */
package com.jalnoren.color.xpopup.core;

/**
 * 描述：持有弹窗相关实体的类
 *
 */

public class PopupViewHelper {

    public BasePopup popup;

}
