/*
 * Wraps a `DataMessage` builder in a Kotlin DSL with one bytes field. Reads and writes go straight
 * to the wrapped builder, and `_build()` produces the message. The top-level builder functions
 * create it through `_create`.
 */
package unnamed

object ByteStringDsl {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class ByteStringDslBuilder private constructor(
        private val _builder: ByteStringProtobuf.DataMessage.Builder
    ) {
        /**
         * The constructor is private, so `_create` is the only way to obtain a builder.
         */
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun `_create`(builder: ByteStringProtobuf.DataMessage.Builder): ByteStringDslBuilder = ByteStringDslBuilder(builder)
        }

        /**
         * Builds the message from whatever the DSL block left in the wrapped builder.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): ByteStringProtobuf.DataMessage = _builder.build()

        /**
         * The `Data` bytes field.
         */
        var data: com.google.protobuf.ByteString
            @JvmName("getData")
            get() = _builder.getData()
            @JvmName("setData")
            set(value) {
                _builder.setData(value)
            }
        /**
         * Clears the `Data` bytes field.
         */
        fun clearData() {
            _builder.clearData()
        }
    }
}
