/*
 * Provides DSL construction and copying for MutableData, plus nullable accessors for its two
 * message fields.
 */
package gateway.v1

@kotlin.jvm.JvmName("-initializemutableData")
public inline fun mutableData(block: `gateway`.v1.MutableDataKt.Dsl.() -> kotlin.Unit): `gateway`.v1.MutableDataOuterClass.MutableData =
  `gateway`.v1.MutableDataKt.Dsl._create(`gateway`.v1.MutableDataOuterClass.MutableData.newBuilder()).apply { block() }._build()

public inline fun `gateway`.v1.MutableDataOuterClass.MutableData.copy(block: `gateway`.v1.MutableDataKt.Dsl.() -> kotlin.Unit): `gateway`.v1.MutableDataOuterClass.MutableData =
  `gateway`.v1.MutableDataKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Checks hasAllowedPii first because the plain protobuf getter returns a default instance when the
 * field is unset, so null here means absent rather than empty.
 */
public val `gateway`.v1.MutableDataOuterClass.MutableDataOrBuilder.allowedPiiOrNull: `gateway`.v1.AdvertisingIdentifiersOuterClass.AdvertisingIdentifiers?
  get() = if (hasAllowedPii()) getAllowedPii() else null

/**
 * Same presence check, applied to sessionCounters.
 */
public val `gateway`.v1.MutableDataOuterClass.MutableDataOrBuilder.sessionCountersOrNull: `gateway`.v1.SessionCountersOuterClass.SessionCounters?
  get() = if (hasSessionCounters()) getSessionCounters() else null
