/*
 * Model shell for registration; RegisterService declares no endpoints.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import com.ralbetec.android.account.base.mvp.BaseModel;

/**
 * 注册业务数据处理  M层
 */
public class RegisterModel extends BaseModel {

    /**
     * Does nothing; this class has no fields to set.
     */
    public RegisterModel() {

    }


    /**
     * 注册接口定义
     */
    public interface RegisterService {

    }

}
