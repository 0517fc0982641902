/*
 * Manages one loading popup per helper and shows it on the main thread after a 300 ms delay. The
 * shouldShow flag lets dismiss cancel a show that is still waiting, so a dismiss within the delay
 * keeps the popup hidden.
 */
package popup;

import android.app.Activity;

import com.jalnoren.plugin.xpopup.popup.LoadingPopup;
import com.jalnoren.utils.thread.KidsThreadUtil;

public class PopupHelper {

    private LoadingPopup popupView;
    /**
     * Read by the delayed task; dismiss clears it and show sets it again.
     */
    private boolean shouldShow = true;
    private String message;
    private boolean dismissOnTouchOutside = false;

    private void showIfNeeded() {
        if (shouldShow) {
            // Shows whichever popup is current when the delay fires, which may come from a later
            // show call.
            popupView.show();
        }
    }

    public void show(Activity activity) {
        if (activity == null) {
            return;
        }
        // A visible popup is discarded so a fresh one is built for the given activity; an existing
        // hidden popup is reused as is.
        if (popupView != null && popupView.isShowing()) {
            popupView.dismiss();
            popupView = null;
        }
        if (popupView == null) {
            popupView = new LoadingPopup(activity);
            // Message and outside-touch settings are applied only when the popup is created, not
            // to a reused one.
            popupView.setCanceledOnTouchOutside(dismissOnTouchOutside);
            if (message != null) {
                popupView.setText(message);
            }
        }
        shouldShow = true;
        KidsThreadUtil.executeMainDelay(this::showIfNeeded, 300L);
    }


    public boolean isShowing(){
        if (popupView != null) {
            return popupView.isShowing();
        }
        return false;
    }

    public void dismiss() {
        if (popupView != null && popupView.isShowing()) {
            popupView.dismiss();
        }
        // Cleared even when nothing is visible yet, so a pending delayed show is skipped.
        shouldShow = false;
    }


    /**
     * 用来设置展示的Loading信息
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 用来设置点击Loading区域外是否可以关闭Loading
     *
     * @param dismissOnTouchOutside 是否可以关闭
     */
    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }
}
