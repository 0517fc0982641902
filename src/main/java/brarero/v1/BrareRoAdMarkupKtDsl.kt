/*
 * Wraps an AdConfig2 builder so that a DSL block can read, set and clear the configuration token,
 * ad data and ad data version. Each property reads and writes the wrapped builder directly, so
 * changes stay in the builder until _build produces the immutable message. _create and _build are
 * the only ways in and out, and the inline initializer and copy functions call them.
 */
package brarero.v1

object BrareRoAdMarkupKtDsl {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: brarero.v1.AdConfigProto.AdConfig2.AdConfigBuilder
  ) {
    /**
     * The constructor is private, and published-API internals let the public inline functions
     * reach it after they are inlined into callers.
     */
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: brarero.v1.AdConfigProto.AdConfig2.AdConfigBuilder): Dsl = Dsl(builder)
    }

    /**
     * Each call builds a new message from the builder's current state.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): brarero.v1.AdConfigProto.AdConfig2 = _builder.build()

    /**
     * <code>bytes configuration_token</code>
     */
    var configurationToken: com.google.protobuf.ByteString
      @JvmName("getConfigurationToken")
      get() = _builder.getConfigurationToken()
      @JvmName("setConfigurationToken")
      set(value) {
        _builder.setConfigurationToken(value)
      }
    /**
     * <code>bytes configuration_token</code>
     */
    fun clearConfigurationToken() {
      _builder.clearConfigurationToken()
    }

    /**
     * <code>bytes ad_data</code>
     */
    var adData: com.google.protobuf.ByteString
      @JvmName("getAdData")
      get() = _builder.getAdData()
      @JvmName("setAdData")
      set(value) {
        _builder.setAdData(value)
      }
    /**
     * <code>bytes ad_data</code>
     */
    fun clearAdData() {
      _builder.clearAdData()
    }

    /**
     * <code>int32 ad_data_version</code>
     */
    var adDataVersion: kotlin.Int
      @JvmName("getAdDataVersion")
      get() = _builder.getAdDataVersion()
      @JvmName("setAdDataVersion")
      set(value) {
        _builder.setAdDataVersion(value)
      }
    /**
     * <code>int32 ad_data_version</code>
     */
    fun clearAdDataVersion() {
      _builder.clearAdDataVersion()
    }
  }
}
