/*
 * Defines the DSL receiver for RequestTimeoutPolicy, which holds four Int millisecond fields for
 * the connect, overall, read and write timeouts. Each property getter, setter and clear function
 * delegates directly to the wrapped builder, so the DSL keeps no state of its own. _create wraps a
 * builder, and _build turns it into the message.
 */
package gateway.v1

public object RequestTimeoutPolicyKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: `gateway`.v1.RequestTimeoutPolicyOuterClass.RequestTimeoutPolicy.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: `gateway`.v1.RequestTimeoutPolicyOuterClass.RequestTimeoutPolicy.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): `gateway`.v1.RequestTimeoutPolicyOuterClass.RequestTimeoutPolicy = _builder.build()

    /**
     * The setter forwards any Int, including zero or negatives, with no range check, so callers
     * decide what such values mean.
     */
    public var connectTimeoutMs: kotlin.Int
      @JvmName("getConnectTimeoutMs")
      get() = _builder.getConnectTimeoutMs()
      @JvmName("setConnectTimeoutMs")
      set(value) {
        _builder.setConnectTimeoutMs(value)
      }
    /**
     * Resets the field to its protobuf default rather than to any value it held before.
     */
    public fun clearConnectTimeoutMs() {
      _builder.clearConnectTimeoutMs()
    }

    public var overallTimeoutMs: kotlin.Int
      @JvmName("getOverallTimeoutMs")
      get() = _builder.getOverallTimeoutMs()
      @JvmName("setOverallTimeoutMs")
      set(value) {
        _builder.setOverallTimeoutMs(value)
      }
    public fun clearOverallTimeoutMs() {
      _builder.clearOverallTimeoutMs()
    }

    public var readTimeoutMs: kotlin.Int
      @JvmName("getReadTimeoutMs")
      get() = _builder.getReadTimeoutMs()
      @JvmName("setReadTimeoutMs")
      set(value) {
        _builder.setReadTimeoutMs(value)
      }
    public fun clearReadTimeoutMs() {
      _builder.clearReadTimeoutMs()
    }

    public var writeTimeoutMs: kotlin.Int
      @JvmName("getWriteTimeoutMs")
      get() = _builder.getWriteTimeoutMs()
      @JvmName("setWriteTimeoutMs")
      set(value) {
        _builder.setWriteTimeoutMs(value)
      }
    public fun clearWriteTimeoutMs() {
      _builder.clearWriteTimeoutMs()
    }
  }
}
