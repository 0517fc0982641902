/*
 * Builds and copies UniversalRequest messages and their nested Request and Extra messages with the
 * DSL, and adds OrNull accessors for their message fields. Each copy runs its block on toBuilder()
 * of the receiver and builds a new message, so the receiver is left unchanged. Each accessor calls
 * the matching has function first and returns null for an unset field instead of the default
 * instance. The accessors extend the OrBuilder interfaces, so they work on built messages and on
 * builders alike.
 */
package gateway.v1

import gateway.v1.UniversalRequestOuterClass.UniversalRequest

/**
 * Starts from an empty builder, so any field the block leaves alone stays at its protobuf default.
 */
@kotlin.jvm.JvmName("-initializeuniversalRequest")
inline fun initializeUniversalRequest(block: UniversalRequestKt.Dsl.() -> kotlin.Unit): UniversalRequest =
  UniversalRequestKt.Dsl.Companion._create(UniversalRequest.newBuilder()).apply { block() }._build()

/**
 * Copies only an Extra; inside the block the receiver is ExtraKt.Dsl, so only Extra's own fields
 * are in scope.
 */
@kotlin.jvm.JvmSynthetic
inline fun UniversalRequest.Extra.copy(block: gateway.v1.UniversalRequestKt.ExtraKt.Dsl.() -> kotlin.Unit): UniversalRequest.Extra =
  gateway.v1.UniversalRequestKt.ExtraKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
inline fun UniversalRequest.Request.copy(block: gateway.v1.UniversalRequestKt.RequestKt.Dsl.() -> kotlin.Unit): UniversalRequest.Request =
  gateway.v1.UniversalRequestKt.RequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Copies the outer message, and any nested Request and Extra values carried over by toBuilder()
 * stay in the copy unless the block changes them.
 */
@kotlin.jvm.JvmSynthetic
inline fun UniversalRequest.copy(block: gateway.v1.UniversalRequestKt.Dsl.() -> kotlin.Unit): UniversalRequest =
  gateway.v1.UniversalRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * For example, request.deviceInfoOrNull is null until device info is set, whereas getDeviceInfo()
 * would return an empty default message.
 */
val UniversalRequestOuterClass.UniversalRequest.RequestOrBuilder.diagnosticEventBatchOrNull: gateway.v1.DiagnosticEventOuterClass.DiagnosticEventBatch? get() = if (hasDiagnosticEventBatch()) getDiagnosticEventBatch() else null

val UniversalRequestOuterClass.UniversalRequest.RequestOrBuilder.webviewConfigOrNull: gateway.v1.WebviewConfigProto.WebviewConfig? get() = if (hasWebviewConfig()) getWebviewConfig() else null

val UniversalRequestOuterClass.UniversalRequest.RequestOrBuilder.interstitialRewardedAdOrNull: gateway.v1.InterstitialRewardedAdOuterClass.InterstitialRewardedAd? get() = if (hasInterstitialRewardedAd()) getInterstitialRewardedAd() else null

val UniversalRequestOuterClass.UniversalRequest.RequestOrBuilder.deviceInfoOrNull: gateway.v1.DeviceInfoProto.DeviceInfo? get() = if (hasDeviceInfo()) getDeviceInfo() else null

val UniversalRequestOuterClass.UniversalRequest.RequestOrBuilder.clientInfoOrNull: gateway.v1.ClientInfoOuterClass.ClientInfo? get() = if (hasClientInfo()) getClientInfo() else null

val UniversalRequestOuterClass.UniversalRequest.RequestOrBuilder.adRequestInfoOrNull: gateway.v1.AdRequestInfoOuterClass.AdRequestInfo? get() = if (hasAdRequestInfo()) getAdRequestInfo() else null

val UniversalRequestOuterClass.UniversalRequest.ExtraOrBuilder.payloadOrNull: gateway.v1.UniversalRequestOuterClass.Payload? get() = if (hasPayload()) getPayload() else null

/**
 * createdAt and expiresAt are well-known Timestamp messages, and null here means the field was
 * never set, not a zero time.
 */
val UniversalRequestOuterClass.UniversalRequest.ExtraOrBuilder.createdAtOrNull: com.google.protobuf.Timestamp? get() = if (hasCreatedAt()) getCreatedAt() else null

val UniversalRequestOuterClass.UniversalRequest.ExtraOrBuilder.expiresAtOrNull: com.google.protobuf.Timestamp? get() = if (hasExpiresAt()) getExpiresAt() else null

val UniversalRequestOuterClass.UniversalRequest.RequestOrBuilder.trackingInfoOrNull: gateway.v1.TrackingInfoProto.TrackingInfo? get() = if (hasTrackingInfo()) getTrackingInfo() else null

/**
 * Top-level accessors chain with the nested ones: universalRequest.requestOrNull?.clientInfoOrNull
 * is null when either level is unset.
 */
val UniversalRequestOuterClass.UniversalRequestOrBuilder.extraOrNull: gateway.v1.UniversalRequestOuterClass.UniversalRequest.Extra? get() = if (hasExtra()) getExtra() else null

val UniversalRequestOuterClass.UniversalRequest.ExtraOrBuilder.testDataOrNull: gateway.v1.TestDataOuterClass.TestData? get() = if (hasTestData()) getTestData() else null

/**
 * This accessor has the same name as the DiagnosticEvent accessor, and Kotlin picks the one whose
 * receiver type matches.
 */
val UniversalRequestOuterClass.UniversalRequest.ExtraOrBuilder.sessionTimestampOrNull: gateway.v1.SessionTimestamps.SessionTimestamp? get() = if (hasSessionTimestamp()) getSessionTimestamp() else null

val UniversalRequestOuterClass.UniversalRequest.RequestOrBuilder.operativeEventOrNull: gateway.v1.OperativeEventOuterClass.OperativeEventRequest? get() = if (hasOperativeEvent()) getOperativeEvent() else null

val UniversalRequestOuterClass.UniversalRequest.RequestOrBuilder.remoteConfigOrNull: gateway.v1.RemoteConfigOuterClass.RemoteConfig? get() = if (hasRemoteConfig()) getRemoteConfig() else null

val UniversalRequestOuterClass.UniversalRequest.ExtraOrBuilder.developerConsentOrNull: gateway.v1.DeveloperConsentOuterClass.DeveloperConsent? get() = if (hasDeveloperConsent()) getDeveloperConsent() else null

val UniversalRequestOuterClass.UniversalRequestOrBuilder.requestOrNull: gateway.v1.UniversalRequestOuterClass.UniversalRequest.Request? get() = if (hasRequest()) getRequest() else null

val UniversalRequestOuterClass.UniversalRequest.RequestOrBuilder.adDataRefreshRequestOrNull: gateway.v1.AdDataRefreshRequestOuterClass.AdDataRefreshRequest? get() = if (hasAdDataRefreshRequest()) getAdDataRefreshRequest() else null

val UniversalRequestOuterClass.UniversalRequest.ExtraOrBuilder.sessionCountersOrNull: gateway.v1.SessionCountersOuterClass.SessionCounters? get() = if (hasSessionCounters()) getSessionCounters() else null
