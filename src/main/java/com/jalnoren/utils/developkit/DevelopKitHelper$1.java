/*
 * Runnable that shows a long toast warning that automated-test mode is on, logging any exception
 * from the toast instead of letting it escape.
 */
package com.jalnoren.utils.developkit;

import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.log.KidsLogUtil;

class DevelopKitHelper$1 implements Runnable {
    @Override
    public void run() {
        try {
            ToastUtil.showToastLong("⚠️ 当前处于自动化测试模式！！！⚠️ ");
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }
}
