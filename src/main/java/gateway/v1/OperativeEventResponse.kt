/*
 * Defines the Dsl used to fill in OperativeEventResponse messages. _create wraps a builder, the
 * caller sets fields through the properties, and _build produces the message; all reads and writes
 * go to that single builder. Only error, a message field, offers has and OrNull checks. The
 * byte-string and integer fields offer only get, set and clear, so here an unset value cannot be
 * told apart from its default.
 */
package gateway.v1

object OperativeEventResponseKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: gateway.v1.OperativeEventResponse.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gateway.v1.OperativeEventResponse.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gateway.v1.OperativeEventResponse = _builder.build()

    public var trackingToken: com.google.protobuf.ByteString
      @JvmName("getTrackingToken")
      get() = _builder.getTrackingToken()
      @JvmName("setTrackingToken")
      set(value) {
        _builder.setTrackingToken(value)
      }
    public fun clearTrackingToken() {
      _builder.clearTrackingToken()
    }

    public var error: gateway.v1.ErrorInfo
      @JvmName("getError")
      get() = _builder.getError()
      @JvmName("setError")
      set(value) {
        _builder.setError(value)
      }
    public fun clearError() {
      _builder.clearError()
    }
    public fun hasError(): kotlin.Boolean {
      return _builder.hasError()
    }
    /**
     * Declared as a member extension with Dsl as both receivers, so it resolves only inside a Dsl
     * scope such as the build block, and it reads through to the builder's errorOrNull.
     */
    public val OperativeEventResponseKt.Dsl.errorOrNull: gateway.v1.ErrorInfo?
      get() = _builder.errorOrNull

    public var adData: com.google.protobuf.ByteString
      @JvmName("getAdData")
      get() = _builder.getAdData()
      @JvmName("setAdData")
      set(value) {
        _builder.setAdData(value)
      }
    public fun clearAdData() {
      _builder.clearAdData()
    }

    public var adDataRefreshToken: com.google.protobuf.ByteString
      @JvmName("getAdDataRefreshToken")
      get() = _builder.getAdDataRefreshToken()
      @JvmName("setAdDataRefreshToken")
      set(value) {
        _builder.setAdDataRefreshToken(value)
      }
    public fun clearAdDataRefreshToken() {
      _builder.clearAdDataRefreshToken()
    }

    /**
     * Clearing sets the version back to its default, and this Dsl cannot tell that apart from the
     * same value set explicitly.
     */
    public var adDataVersion: kotlin.Int
      @JvmName("getAdDataVersion")
      get() = _builder.getAdDataVersion()
      @JvmName("setAdDataVersion")
      set(value) {
        _builder.setAdDataVersion(value)
      }
    public fun clearAdDataVersion() {
      _builder.clearAdDataVersion()
    }
  }
}
