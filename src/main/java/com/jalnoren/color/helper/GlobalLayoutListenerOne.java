/*
 * Package-private layout callback: each global layout pass raises a NullPointerException and
 * passes it to KidsLogUtil.printException, changing nothing else.
 */
package com.jalnoren.color.helper;

import android.view.ViewTreeObserver;

import com.jalnoren.color.utils.log.KidsLogUtil;

/*第一次监听*/
class GlobalLayoutListenerOne implements ViewTreeObserver.OnGlobalLayoutListener {

    @Override
    public final void onGlobalLayout() {
        try {
            // 调整布局的逻辑已不存在，这里总是抛出空指针并记录
            throw null;
        } catch (Exception e) {
            KidsLogUtil.printException(e);
        }
    }
}
