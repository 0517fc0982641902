/*
 * Declares an experimental signal request for swipeable interstitial ads. The class passes eleven
 * nulls to the SignalRequest constructor and also implements SwipeableInterstitialRequest. Its
 * nested Builder extends BaseSignalRequestBuilder with a null argument and implements the matching
 * builder interface.
 */
package com.google.android.libraries.ads.mobile.sdk.swipeableinterstitial

import com.google.android.libraries.ads.mobile.sdk.common.BaseRequestBuilder
import com.google.android.libraries.ads.mobile.sdk.common.BaseSignalRequestBuilder
import com.google.android.libraries.ads.mobile.sdk.common.ExperimentalApi
import com.google.android.libraries.ads.mobile.sdk.signal.SignalRequest

/**
 * A Swipeable interstitial signal request.
 *
 * @see SwipeableInterstitialRequest
 */
@ExperimentalApi
class SwipeableInterstitialSignalRequest
protected constructor() :
  SignalRequest(null, null, null, null, null, null, null, null, null, null, null),
  SwipeableInterstitialRequest {

  /**
   * Builds a [SwipeableInterstitialSignalRequest] instance.
   */
  @ExperimentalApi
  class Builder protected constructor() :
    BaseSignalRequestBuilder<Builder>(null), SwipeableInterstitialRequest.Builder<Builder> {
    /**
     * Returns the builder itself, typed as a wildcard BaseRequestBuilder.
     */
    override fun for_(): BaseRequestBuilder<*> {
      return this
    }
  }
}
