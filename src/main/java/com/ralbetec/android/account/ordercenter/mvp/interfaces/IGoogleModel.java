/*
 * Declares the Google order operations, and each one reports to its own callback type.
 * checkGoogleOrder and syncGoogleOrder take a payload list and a player name. verifyAccountBind
 * and backInitGoogle take lists of verify tokens, order ids and payloads.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IBackInitGoogleCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICheckGoogleOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IGoogleOrderBindAccountCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISyncGoogleOrderCallBack;
import java.util.List;

/** Google order check, sync and account binding. */
public interface IGoogleModel {

    void checkGoogleOrder(List<String> payloadlist, String playerName, ICheckGoogleOrderCallback callback);

    void verifyAccountBind(List<String> verifyToken, List<String> orderId, List<String> payloadList, IGoogleOrderBindAccountCallback callback);

    void syncGoogleOrder(List<String> payloadlist, String playerName, ISyncGoogleOrderCallBack callback);

    void backInitGoogle(List<String> verifyToken, List<String> orderId, List<String> payloadList, IBackInitGoogleCallback callback);
}
