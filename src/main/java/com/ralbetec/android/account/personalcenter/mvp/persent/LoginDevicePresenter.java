package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.ILoginDevice;

/**
 * Presenter behind ILoginDevice; its response observers are LoginDevicePresenter$1 and $2.
 */
public class LoginDevicePresenter extends BasePersonalCenterPresenter implements ILoginDevice {
}
