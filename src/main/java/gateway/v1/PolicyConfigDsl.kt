/*
 * Wraps a PolicyConfig builder in a Kotlin DSL so that retry and timeout policies can be read,
 * set, cleared and tested for presence with property syntax. Instances come only from _create, and
 * _build turns the accumulated builder state into a message. Every accessor acts on that one
 * builder.
 */
package gateway.v1

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object PolicyConfigDsl {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: gateway.v1.ConfigurationProto.PolicyConfig.Builder
  ) {
    public companion object {
      /**
       * JvmSynthetic hides this from Java, and PublishedApi lets public inline builder functions
       * call it even though it is internal.
       */
      @kotlin.jvm.JvmSynthetic
      @PublishedApi
      internal fun _create(builder: gateway.v1.ConfigurationProto.PolicyConfig.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @PublishedApi
    internal fun _build(): gateway.v1.ConfigurationProto.PolicyConfig = _builder.build()

    /**
     * Policy configuration for retries.
     */
      public var retryPolicy: gateway.v1.ConfigurationProto.RetryPolicy
      /**
       * Reads through to the builder. When the field is unset, protobuf returns the default
       * RetryPolicy, so hasRetryPolicy is what tells an absent policy from an empty one.
       */
      @JvmName("getRetryPolicy")
      get() = _builder.getRetryPolicy()
      @JvmName("setRetryPolicy")
      set(value) {
        _builder.setRetryPolicy(value)
      }
    /**
     * Clears the retry policy.
     */
    public fun clearRetryPolicy() {
      _builder.clearRetryPolicy()
    }
    /**
     * @return Whether the retryPolicy field is set.
     */
    public fun hasRetryPolicy(): kotlin.Boolean {
      return _builder.hasRetryPolicy()
    }

    /**
     * Policy configuration for timeouts.
     */
      public var timeoutPolicy: gateway.v1.ConfigurationProto.RequestTimeoutPolicy
      @JvmName("getTimeoutPolicy")
      get() = _builder.getTimeoutPolicy()
      @JvmName("setTimeoutPolicy")
      set(value) {
        _builder.setTimeoutPolicy(value)
      }
    /**
     * Clears the timeout policy.
     */
    public fun clearTimeoutPolicy() {
      // After clearing, hasTimeoutPolicy reports false and the getter falls back to the default
      // instance.
      _builder.clearTimeoutPolicy()
    }
    /**
     * @return Whether the timeoutPolicy field is set.
     */
    public fun hasTimeoutPolicy(): kotlin.Boolean {
      return _builder.hasTimeoutPolicy()
    }

  }
}
