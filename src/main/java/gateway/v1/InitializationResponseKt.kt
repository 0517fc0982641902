/*
 * Adds Kotlin helpers for InitializationResponse: a DSL constructor and a copy that wrap a builder
 * in ScarPlacementsDslHolder.ConfigDsl, plus getters that turn unset message fields into null.
 */
package gateway.v1

@kotlin.jvm.JvmSynthetic
@JvmName("-initializeinitializationResponse")
public inline fun initializationResponse(block: ScarPlacementsDslHolder.ConfigDsl.() -> Unit): InitializationProto.InitializationResponse =
  ScarPlacementsDslHolder.ConfigDsl._create(InitializationProto.InitializationResponse.newBuilder()).apply { block() }._build()

/**
 * Checks hasError first because the plain protobuf getter returns a default instance, not null,
 * when the field is unset.
 */
val InitializationProto.InitializationResponseOrBuilder.errorOrNull: ErrorProto.ErrorInfo?
  @kotlin.jvm.JvmName("getErrorOrNull")
  get() = if (hasError()) {
    getError()
  } else {
    null
  }

/**
 * Starts from toBuilder(), so fields set on the receiver stay unless block overwrites or clears
 * them.
 */
@kotlin.jvm.JvmSynthetic

public inline fun InitializationProto.InitializationResponse.copy(block: ScarPlacementsDslHolder.ConfigDsl.() -> Unit): InitializationProto.InitializationResponse =
  ScarPlacementsDslHolder.ConfigDsl._create(this.toBuilder()).apply { block() }._build()

val InitializationProto.InitializationResponseOrBuilder.nativeConfigurationOrNull: ConfigurationProto.NativeConfiguration?
  @kotlin.jvm.JvmName("getNativeConfigurationOrNull")
  get() = if (hasNativeConfiguration()) {
    getNativeConfiguration()
  } else {
    null
  }
