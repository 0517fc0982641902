/*
 * Translates callbacks from the inner native express helper into native (feed) callbacks on
 * BaseNativeFlowExpressHelper, using the param and listener captured at load time. Its onLoad
 * stores the extracted ad view on the helper and passes the loaded bean list on.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper.nativeexpress;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

import java.util.List;

class NativeFlowExpressListener implements IAdListener.NativeExpressListener {
  final BaseNativeFlowExpressHelper helper;

  final IAdListener.NativeListener listener;

  final AdParam.Native param;

  public NativeFlowExpressListener(BaseNativeFlowExpressHelper helper, AdParam.Native param, IAdListener.NativeListener listener) {
    this.helper = helper;
    this.param = param;
    this.listener = listener;
  }

  /**
   * A null param skips the close callback entirely; closes are reported with false as the third
   * argument.
   */
  private void callbackClose(AdParam.Native param, IAdListener.NativeListener listener, AdNativeBean info) {
    if (param != null)
      this.helper.callbackNativeClose(param, listener, false, info);
  }

  @Override
  public void onClick(AdProviderType providerType, Object adObject, AdNativeBean info) {
    this.helper.callbackNativeClick(this.param, this.listener, info);
  }

  @Override
  public void onClose(AdProviderType providerType, Object adObject, AdNativeBean info) {
    // The close callback is handed to runWhenCloseNotInvokedCallback, which decides whether it
    // runs.
    this.helper.runWhenCloseNotInvokedCallback(() -> callbackClose(this.param, this.listener, info));
  }

  @Override
  public void onFail(AdProviderType providerType, int errorCode, String errorMessage) {}

  @Override
  public void onFailAll(int errorCode, String errorMessage) {
    if (this.listener != null)
      this.listener.onFailAll(errorCode, errorMessage);
  }

  @Override
  public void onLoad(AdProviderType providerType, Object adObject, List<AdNativeBean> list) {
    // A null ad object fails the request; otherwise the view is stored before callbackNativeLoad
    // so isLoaded and prepare can use it from within that callback.
    if (adObject == null) {
      this.helper.callbackRequestFail(this.param, this.listener, 50005);
    } else {
      this.helper.mNativeExpressADView = this.helper.getExpressAdViewFromObject(adObject);
      this.helper.callbackNativeLoad(this.param, this.listener, list);
    }
  }

  @Override
  public void onRenderFail(AdProviderType providerType, BAdInfo info, int errorCode, String errorMessage) {
    this.helper.callbackRenderFail(this.param, this.listener, errorCode, errorMessage);
  }

  @Override
  public void onRenderSuccess(AdProviderType providerType, Object controller) {}

  @Override
  public void onRequest(AdProviderType providerType) {
    this.helper.callbackRequest(this.param, this.listener);
  }

  @Override
  public void onRequestFail(AdProviderType providerType, int errorCode, String errorMessage) {
    this.helper.callbackRequestFail(this.param, this.listener, errorCode, errorMessage);
  }

  @Override
  public void onShow(AdProviderType providerType, Object adObject, AdNativeBean info) {
    this.helper.callbackNativeShow(this.param, this.listener, info);
  }
}
