/*
 * Declares the IAvatarUpload contract on top of BasePresenter; the class body adds no members of
 * its own.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.IAvatarUpload;

public class AvatarUploadPresenter extends BasePresenter implements IAvatarUpload {
}
