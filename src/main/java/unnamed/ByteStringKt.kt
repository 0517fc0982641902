package unnamed

/**
 * Builds a [ByteStringProtobuf.DataMessage] using the DSL.
 */
@kotlin.jvm.JvmName("-initializebyteStringStore")
inline fun initializeByteString(block: ByteStringDsl.ByteStringDslBuilder.() -> kotlin.Unit): ByteStringProtobuf.DataMessage =
    ByteStringDsl.ByteStringDslBuilder.`_create`(ByteStringProtobuf.DataMessage.newBuilder()).apply {
        // block runs on a fresh builder, so any field it leaves unset keeps its proto default,
        // such as empty bytes for data.
        block()
    }._build()
/**
 * Returns a copy of this message with [block] applied.
 */
@kotlin.jvm.JvmSynthetic
inline fun ByteStringProtobuf.DataMessage.copy(block: ByteStringDsl.ByteStringDslBuilder.() -> kotlin.Unit): ByteStringProtobuf.DataMessage =
    ByteStringDsl.ByteStringDslBuilder.`_create`(this.toBuilder()).apply { block() }._build()
