package com.ralbetec.android.analysis.sharjah.business.presenter;

/** Uploads push-notification clicks. */
public interface IPushClickPresenter {
}
