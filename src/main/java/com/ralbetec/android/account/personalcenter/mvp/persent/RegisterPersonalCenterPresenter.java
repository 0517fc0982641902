package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.IRegister;

/**
 * "Desc"   : 注册业务Presenter
 */
public class RegisterPersonalCenterPresenter extends BasePersonalCenterPresenter implements IRegister {
}
