/*
 * Kotlin helpers for AdDataRefreshRequest and AdRequest protobuf messages. The builder functions
 * run a block against a Dsl wrapper and build an immutable message. The OrNull properties turn an
 * unset sub-message into null instead of the default instance that the plain getter returns.
 */
package gateway.v1

public val AdRequestOrBuilder.adRequestInfoOrNull: gateway.v1.AdRequestInfo?
  get() = if (hasAdRequestInfo()) getAdRequestInfo() else null

@kotlin.jvm.JvmName("-initializeadDataRefreshRequest")
public inline fun adDataRefreshRequest(block: gateway.v1.AdDataRefreshRequestKt.Dsl.() -> kotlin.Unit): gateway.v1.AdDataRefreshRequest =
  gateway.v1.AdDataRefreshRequestKt.Dsl._create(gateway.v1.AdDataRefreshRequest.newBuilder()).apply { block() }._build()

public val AdRequestOrBuilder.campaignStateOrNull: gateway.v1.CampaignState?
  get() = if (hasCampaignState()) getCampaignState() else null

/**
 * Starts from toBuilder(), so the receiver is left unchanged and only the fields set in the block
 * differ in the result.
 */
public inline fun gateway.v1.AdDataRefreshRequest.copy(block: gateway.v1.AdDataRefreshRequestKt.Dsl.() -> kotlin.Unit): gateway.v1.AdDataRefreshRequest =
  gateway.v1.AdDataRefreshRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()

public val AdRequestOrBuilder.dynamicDeviceInfoOrNull: gateway.v1.DynamicDeviceInfo?
  get() = if (hasDynamicDeviceInfo()) getDynamicDeviceInfo() else null

public val AdRequestOrBuilder.sessionCountersOrNull: gateway.v1.SessionCounters?
  get() = if (hasSessionCounters()) getSessionCounters() else null
