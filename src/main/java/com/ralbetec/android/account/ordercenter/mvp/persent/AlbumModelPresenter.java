/*
 * Presenter for IAlbumModel that declares no members and adds nothing to BaseOrderCenterPresenter.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.IAlbumModel;

public class AlbumModelPresenter extends BaseOrderCenterPresenter implements IAlbumModel {
}
