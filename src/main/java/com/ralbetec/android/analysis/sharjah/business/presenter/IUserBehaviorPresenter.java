package com.ralbetec.android.analysis.sharjah.business.presenter;

/** Uploads the stored user behaviour. */
public interface IUserBehaviorPresenter {
}
