/*
 * Contract for the developer panel that DevelopKitHelper looks up, attaches to an activity and
 * detaches from it.
 */
package com.jalnoren.utils.developkit;

import android.app.Activity;
import android.widget.FrameLayout;

public interface IDevelopKit {

    /**
     * 绑定开发者面板到界面
     *
     * @return 返回创建的开发者面板的View，方便外界修改
     */
    FrameLayout attachView(Activity activity);

    /**
     * 解绑界面上的开发者面板
     */
    void detachView(Activity activity);
}
