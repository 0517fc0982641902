/*
 * Exposes the AdvertisingIdentifiers protobuf builder as a Kotlin DSL receiver with two boolean
 * flags. Generated entry points call _create with a builder, the block reads and writes idfv and
 * idfa straight through to it, and _build then turns the builder into a message.
 */
package gateway.v1

/**
 * ```
 * IDFA/IDFV allowed flags
 * ```
 */
public object AdvertisingIdentifiersDsl {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: `gateway`.v1.AdvertisingIdentifiersOuterClass.AdvertisingIdentifiers.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: `gateway`.v1.AdvertisingIdentifiersOuterClass.AdvertisingIdentifiers.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): `gateway`.v1.AdvertisingIdentifiersOuterClass.AdvertisingIdentifiers = _builder.build()

    public var idfv: kotlin.Boolean
      @JvmName("getIdfv")
      get() = _builder.getIdfv()
      @JvmName("setIdfv")
      set(value) {
        _builder.setIdfv(value)
      }
    public fun clearIdfv() {
      _builder.clearIdfv()
    }

    public var idfa: kotlin.Boolean
      @JvmName("getIdfa")
      get() = _builder.getIdfa()
      @JvmName("setIdfa")
      set(value) {
        _builder.setIdfa(value)
      }
    public fun clearIdfa() {
      _builder.clearIdfa()
    }
  }
}
