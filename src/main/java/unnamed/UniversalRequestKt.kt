package unnamed

/**
 * Builds a [UniversalRequestProtobuf.MapMessage] using the DSL.
 */
@kotlin.jvm.JvmName("-initializeuniversalRequestStore")
inline fun initializeUniversalRequestStore(block: UniversalRequestDsl.UniversalRequestMapDsl.() -> kotlin.Unit): UniversalRequestProtobuf.MapMessage =
    UniversalRequestDsl.UniversalRequestMapDsl.`_create`(UniversalRequestProtobuf.MapMessage.newBuilder()).apply {
        // Starts from an empty builder, so the map holds only what block puts. copy instead starts
        // from the receiver's entries.
        block()
    }._build()
/**
 * Returns a copy of this message with [block] applied.
 */
@kotlin.jvm.JvmSynthetic
inline fun UniversalRequestProtobuf.MapMessage.copy(block: UniversalRequestDsl.UniversalRequestMapDsl.() -> kotlin.Unit): UniversalRequestProtobuf.MapMessage =
    UniversalRequestDsl.UniversalRequestMapDsl.`_create`(this.toBuilder()).apply { block() }._build()
