/*
 * Kotlin helpers for OperativeEventRequest. operativeEventRequest and copy build messages by
 * running a block on the Dsl wrapper. The OrNull properties read optional sub-messages from either
 * a message or a builder and give null when a field is unset.
 */
package gateway.v1

/**
 * Checks hasAdRequestInfo first because the plain getter yields a default instance for an unset
 * field, which would hide that the field is absent.
 */
public val OperativeEventRequestOrBuilder.adRequestInfoOrNull: gateway.v1.AdRequestInfo?
  get() = if (hasAdRequestInfo()) getAdRequestInfo() else null

@kotlin.jvm.JvmName("-initializeoperativeEventRequest")
public inline fun operativeEventRequest(block: gateway.v1.OperativeEventRequestKt.Dsl.() -> kotlin.Unit): gateway.v1.OperativeEventRequest =
  gateway.v1.OperativeEventRequestKt.Dsl._create(gateway.v1.OperativeEventRequest.newBuilder()).apply { block() }._build()

public val OperativeEventRequestOrBuilder.campaignStateOrNull: gateway.v1.CampaignState?
  get() = if (hasCampaignState()) getCampaignState() else null

public inline fun gateway.v1.OperativeEventRequest.copy(block: gateway.v1.OperativeEventRequestKt.Dsl.() -> kotlin.Unit): gateway.v1.OperativeEventRequest =
  gateway.v1.OperativeEventRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()

public val OperativeEventRequestOrBuilder.dynamicDeviceInfoOrNull: gateway.v1.DynamicDeviceInfo?
  get() = if (hasDynamicDeviceInfo()) getDynamicDeviceInfo() else null

public val OperativeEventRequestOrBuilder.sessionCountersOrNull: gateway.v1.SessionCounters?
  get() = if (hasSessionCounters()) getSessionCounters() else null
