/*
 * Builds OperativeEventResponse messages through a Kotlin DSL and exposes the message's optional
 * submessage fields as nullable values. The initializer starts from an empty builder and copy
 * starts from this message's builder; both run the block and then build. Each nullable property
 * checks the matching has-method first, so an unset field yields null rather than a default
 * instance.
 */
package brarero.v1

import gateway.v1.AdRequestInfoProto
import gateway.v1.CampaignStateProto
import gateway.v1.TokenContextProto
import gateway.v1.TokenMetadataProto
import gateway.v1.SessionTimestampProto
import gateway.v1.DynamicDeviceInfoProto
import gateway.v1.SessionCountersProto

@kotlin.jvm.JvmName("-initializeheaderBiddingToken")
inline fun initializeBrareRoToken(block: brarero.v1.BrareRoTokenKtDsl.Dsl.() -> kotlin.Unit): brarero.v1.OperativeEventResponseProto.OperativeEventResponse =
  brarero.v1.BrareRoTokenKtDsl.Dsl._create(brarero.v1.OperativeEventResponseProto.OperativeEventResponse.newBuilder()).apply { block() }._build()
/**
 * Fields the block does not touch keep this message's values, and the receiver itself stays
 * unchanged.
 */
inline fun brarero.v1.OperativeEventResponseProto.OperativeEventResponse.copy(block: brarero.v1.BrareRoTokenKtDsl.Dsl.() -> kotlin.Unit): brarero.v1.OperativeEventResponseProto.OperativeEventResponse =
  brarero.v1.BrareRoTokenKtDsl.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Accepts either a message or a builder, because both implement the OrBuilder interface.
 */
val brarero.v1.OperativeEventResponseProto.OperativeEventResponseOrBuilder.nullableDeviceInfo: SessionTimestampProto.SessionTimestamp? get() = if (hasDeviceInfo()) deviceInfo else null
val brarero.v1.OperativeEventResponseProto.OperativeEventResponseOrBuilder.nullableDynamicDeviceInfo: DynamicDeviceInfoProto.DynamicDeviceInfo? get() = if (hasDynamicDeviceInfo()) dynamicDeviceInfo else null
val brarero.v1.OperativeEventResponseProto.OperativeEventResponseOrBuilder.nullableSessionCounters: SessionCountersProto.SessionCounters? get() = if (hasSessionCounters()) sessionCounters else null
val brarero.v1.OperativeEventResponseProto.OperativeEventResponseOrBuilder.nullableCampaignState: CampaignStateProto.CampaignState? get() = if (hasCampaignState()) campaignState else null
val brarero.v1.OperativeEventResponseProto.OperativeEventResponseOrBuilder.nullableNetworkInfo: AdRequestInfoProto.AdRequestInfo? get() = if (hasNetworkInfo()) networkInfo else null
val brarero.v1.OperativeEventResponseProto.OperativeEventResponseOrBuilder.nullableTokenMetadata: TokenMetadataProto.TokenMetadata? get() = if (hasTokenMetadata()) tokenMetadata else null
/**
 * For example, on a message built with an empty block, every one of these nullable properties
 * returns null.
 */
val brarero.v1.OperativeEventResponseProto.OperativeEventResponseOrBuilder.nullableTokenContext: TokenContextProto.TokenContext? get() = if (hasTokenContext()) tokenContext else null
