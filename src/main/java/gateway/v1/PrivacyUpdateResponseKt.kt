/*
 * Creates a PrivacyUpdateResponse by running a DSL block on a fresh builder, or copies an existing
 * response with the block's changes applied, leaving the original unchanged.
 */
package gateway.v1

import gateway.v1.PrivacyUpdateResponseOuterClass.PrivacyUpdateResponse

@kotlin.jvm.JvmName("-initializeprivacyUpdateResponse")
inline fun initializePrivacyUpdateResponse(block: PrivacyUpdateResponseKt.Dsl.() -> kotlin.Unit): PrivacyUpdateResponse =
  PrivacyUpdateResponseKt.Dsl.Companion._create(PrivacyUpdateResponse.newBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
inline fun PrivacyUpdateResponse.copy(block: gateway.v1.PrivacyUpdateResponseKt.Dsl.() -> kotlin.Unit): PrivacyUpdateResponse =
  gateway.v1.PrivacyUpdateResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
