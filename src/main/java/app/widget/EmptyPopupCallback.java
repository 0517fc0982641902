/*
 * A no-op PopupLifecycle whose hooks do nothing and which never intercepts the back key.
 */
package app.widget;

/**
 * description ：空弹窗回调实现
 */
public class EmptyPopupCallback implements PopupLifecycle {

    /**
     * PopupLifecycle.onBackPressed returns this value, so false leaves the back key unhandled.
     */
    @Override
    public boolean interceptBack() {
        return false;
    }

    @Override
    public void onStart() {
        // 空实现
    }

    @Override
    public void onShow() {
        // 空实现
    }

    @Override
    public void onDismiss() {
        // 空实现
    }

    @Override
    public void onCancel() {
        // 空实现
    }

}
