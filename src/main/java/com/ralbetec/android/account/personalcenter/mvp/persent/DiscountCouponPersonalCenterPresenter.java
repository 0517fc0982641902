package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.IDiscountCoupon;

/**
 * 优惠卷 Presenter
 */
public class DiscountCouponPersonalCenterPresenter extends BasePersonalCenterPresenter implements IDiscountCoupon {
}
