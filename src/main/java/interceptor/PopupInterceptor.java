package interceptor;

import com.jalnoren.plugin.xpopup.core.BasePopup;

/**
 * Asked before a popup shows; false keeps it from showing.
 */
public interface PopupInterceptor {
    boolean intercept(BasePopup popup);
}
