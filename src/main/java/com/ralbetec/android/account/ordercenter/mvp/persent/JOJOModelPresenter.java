/*
 * Adds no members of its own; it only joins BaseOrderCenterPresenter to the IJOJOModel interface.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.IJOJOModel;

public class JOJOModelPresenter extends BaseOrderCenterPresenter implements IJOJOModel {
}
