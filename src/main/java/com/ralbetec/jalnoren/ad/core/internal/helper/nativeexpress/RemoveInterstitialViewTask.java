/*
 * Removes the interstitial container held by a BaseNativeExpressInterstitialHelper; it is posted
 * to the UI thread by removeAllViews.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper.nativeexpress;

import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class RemoveInterstitialViewTask implements Runnable {
  final BaseNativeExpressInterstitialHelper helper;

  public RemoveInterstitialViewTask(BaseNativeExpressInterstitialHelper helper) {
    this.helper = helper;
  }

  @Override
  public void run() {
    // The container is read when the task runs, not when it was posted, so it acts on whatever
    // showView last stored.
    ViewGroup viewGroup = BaseNativeExpressInterstitialHelper.getCurrentInterstitialView(this.helper);
    if (viewGroup != null)
      BaseNativeExpressInterstitialHelper.clearClickListenersOf(this.helper, viewGroup);
    // Click listeners are already cleared above; detaching happens only when the container still
    // has a ViewGroup parent.
    if (viewGroup != null && viewGroup.getParent() != null && viewGroup.getParent() instanceof ViewGroup) {
      LogUtil.iP(this.helper.getPlacementId(), () -> "removeAllViews");
      try {
        ((ViewGroup)viewGroup.getParent()).removeView(viewGroup);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Runs on every path, so the helper no longer references a container even when none was
    // attached.
    BaseNativeExpressInterstitialHelper.resetCurrentInterstitialView(this.helper);
  }
}
