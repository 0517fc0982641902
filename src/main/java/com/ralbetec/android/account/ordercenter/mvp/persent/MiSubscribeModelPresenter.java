/*
 * Adds no members of its own; it only joins BaseOrderCenterPresenter to the IMISubscribeModel
 * interface.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.IMISubscribeModel;

public class MiSubscribeModelPresenter extends BaseOrderCenterPresenter implements IMISubscribeModel {
}
