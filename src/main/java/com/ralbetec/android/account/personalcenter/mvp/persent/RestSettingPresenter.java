package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.bean.RestSettingResult;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.IRestSetting;

/**
 * "Desc"   : 休息设置Presenter
 */
public class RestSettingPresenter extends BasePersonalCenterPresenter implements IRestSetting<RestSettingResult>  {
}
