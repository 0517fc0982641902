/*
 * Model shell for login devices; its service interface declares no endpoints yet.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import com.ralbetec.android.account.base.mvp.BaseModel;

/**
 * Adds no fields or methods to BaseModel.
 */
public class LoginDeviceModel extends BaseModel {

    /**
     * Does nothing; no service is created here.
     */
    public LoginDeviceModel() {

    }

    /**
     * Has no methods, so a Retrofit proxy of it could make no calls.
     */
    public interface LoginDeviceService {
    }

}
