/*
 * Declares the IBabyInfo contract on BasePersonalCenterPresenter; the class body adds no members
 * of its own.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.IBabyInfo;

public class BabyInfoPersonalCenterPresenter extends BasePersonalCenterPresenter implements IBabyInfo {
}
