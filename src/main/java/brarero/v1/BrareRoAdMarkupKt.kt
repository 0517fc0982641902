/*
 * Builds AdConfig2 messages by wrapping a builder in the DSL, running the caller's block on it,
 * and then building the result.
 */
package brarero.v1

@kotlin.jvm.JvmName("-initializeheaderBiddingAdMarkup")
inline fun initializeBrareRoAdMarkup(block: brarero.v1.BrareRoAdMarkupKtDsl.Dsl.() -> kotlin.Unit): brarero.v1.AdConfigProto.AdConfig2 =
  brarero.v1.BrareRoAdMarkupKtDsl.Dsl._create(brarero.v1.AdConfigProto.AdConfig2.newBuilder()).apply { block() }._build()
/**
 * Starts from toBuilder, so any field the block leaves alone keeps this message's value.
 */
inline fun brarero.v1.AdConfigProto.AdConfig2.copy(block: brarero.v1.BrareRoAdMarkupKtDsl.Dsl.() -> kotlin.Unit): brarero.v1.AdConfigProto.AdConfig2 =
  brarero.v1.BrareRoAdMarkupKtDsl.Dsl._create(this.toBuilder()).apply { block() }._build()
