/*
 * Wraps an InterstitialRewardedAd builder in a Dsl with two byte-string fields, interstitial and
 * rewarded, each of which can be read, written, cleared and checked for presence. Callers get the
 * Dsl through _create, set fields on it, and then call _build to get the immutable message.
 */
package gateway.v1

object InterstitialRewardedAds {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: gateway.v1.InterstitialRewardedAd.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gateway.v1.InterstitialRewardedAd.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gateway.v1.InterstitialRewardedAd = _builder.build()

    public var interstitial: com.google.protobuf.ByteString
      @JvmName("getInterstitial")
      get() = _builder.getInterstitial()
      @JvmName("setInterstitial")
      set(value) {
        _builder.setInterstitial(value)
      }
    public fun clearInterstitial() {
      _builder.clearInterstitial()
    }
    /**
     * Reports whether the field was set, which the getter alone cannot show because an unset field
     * still returns a default value.
     */
    public fun hasInterstitial(): kotlin.Boolean {
      return _builder.hasInterstitial()
    }

    public var rewarded: com.google.protobuf.ByteString
      @JvmName("getRewarded")
      get() = _builder.getRewarded()
      @JvmName("setRewarded")
      set(value) {
        _builder.setRewarded(value)
      }
    public fun clearRewarded() {
      _builder.clearRewarded()
    }
    public fun hasRewarded(): kotlin.Boolean {
      return _builder.hasRewarded()
    }
  }
}
