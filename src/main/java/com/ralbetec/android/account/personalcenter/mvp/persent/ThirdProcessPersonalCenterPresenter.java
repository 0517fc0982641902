/*
 * Personal-center presenter for IThirdProcess that declares no members of its own, so its behavior
 * is inherited from BasePersonalCenterPresenter and IThirdProcess.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.IThirdProcess;

public class ThirdProcessPersonalCenterPresenter extends BasePersonalCenterPresenter implements IThirdProcess {
}
