/*
 * Callback through which the business layer gives this module its current Activity.
 */
package com.ralbetec.jalnoren.bbmarket.interfaces;

import android.app.Activity;

/**
 * 用于通过业务层获取上下文对象
 */
public interface IBBMBusinessInterface {
    /**
     * 获取当前activity
     *
     * @return activity
     */
    Activity getCurAct();

    /**
     * Implementers that don't override this return false.
     */
    default boolean isOpenHalfSheetGoogleMarket(){
        return false;
    }
}
