/*
 * Wraps a `MapMessage` builder in a Kotlin DSL for one string-to-bytes map field. The
 * `universalRequestMap` property gives a read view. The extension functions on that map type route
 * each change (put, index set, remove, putAll, clear) to the builder's map methods. `MapProxy`
 * only ties those extensions to this field's map type, so they cannot be called on other `DslMap`
 * values.
 */
package unnamed

object UniversalRequestDsl {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class UniversalRequestMapDsl private constructor(
        private val _builder: UniversalRequestProtobuf.MapMessage.Builder
    ) {
        /**
         * Only entry point for a builder, because the constructor is private; top-level inline
         * functions call it, which is why it is published.
         */
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun `_create`(builder: UniversalRequestProtobuf.MapMessage.Builder): UniversalRequestMapDsl = UniversalRequestMapDsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): UniversalRequestProtobuf.MapMessage = _builder.build()

        /**
         * A mapping field in Protobuf, where the key is a string type and the value is bytes type
         */
         val universalRequestMap: com.google.protobuf.kotlin.DslMap<kotlin.String, com.google.protobuf.ByteString, MapProxy>
             /**
              * A fresh `DslMap` wrapper is made on every read; writes must go through the
              * extensions below.
              */
             @kotlin.jvm.JvmSynthetic
             @JvmName("getUniversalRequestMapMap")
             get() = com.google.protobuf.kotlin.DslMap(
                 _builder.getUniversalRequestMapMap()
             )
        /**
         * A mapping field in Protobuf, where the key is a string type and the value is bytes type
         */
         @JvmName("putUniversalRequestMap")
        fun com.google.protobuf.kotlin.DslMap<kotlin.String, com.google.protobuf.ByteString, MapProxy>
            .put(key: kotlin.String, value: com.google.protobuf.ByteString) {
               // Protobuf map semantics apply: `put("a", x)` then `put("a", y)` leaves one entry,
               // "a" → y.
               _builder.putUniversalRequestMap(key, value)
           }
         @kotlin.jvm.JvmSynthetic
         @JvmName("setUniversalRequestMap")
        operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, com.google.protobuf.ByteString, MapProxy>
            .set(key: kotlin.String, value: com.google.protobuf.ByteString) {
               // Routes `universalRequestMap[key] = value` syntax to `put`.
               put(key, value)
           }
         @kotlin.jvm.JvmSynthetic
         @JvmName("removeUniversalRequestMap")
        fun com.google.protobuf.kotlin.DslMap<kotlin.String, com.google.protobuf.ByteString, MapProxy>
            .remove(key: kotlin.String) {
               _builder.removeUniversalRequestMap(key)
           }
         @kotlin.jvm.JvmSynthetic
         @JvmName("putAllUniversalRequestMap")
        fun com.google.protobuf.kotlin.DslMap<kotlin.String, com.google.protobuf.ByteString, MapProxy>
            .putAll(map: kotlin.collections.Map<kotlin.String, com.google.protobuf.ByteString>) {
               // Adds every entry of `map`; keys already present take the new value.
               _builder.putAllUniversalRequestMap(map)
           }
         @kotlin.jvm.JvmSynthetic
         @JvmName("clearUniversalRequestMap")
        fun com.google.protobuf.kotlin.DslMap<kotlin.String, com.google.protobuf.ByteString, MapProxy>
            .clear() {
               // Empties the whole map field in the builder.
               _builder.clearUniversalRequestMap()
           }
        /**
         * Proxy type for use with [com.google.protobuf.kotlin.DslMap]
         */
        class MapProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    }
}
