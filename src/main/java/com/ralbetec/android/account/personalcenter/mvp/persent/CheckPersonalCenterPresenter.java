/*
 * Declares the ICheck contract on BasePersonalCenterPresenter; the class body adds no members of
 * its own.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.ICheck;

public class CheckPersonalCenterPresenter extends BasePersonalCenterPresenter implements ICheck {
}
