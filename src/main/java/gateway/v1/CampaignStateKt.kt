/*
 * Builds CampaignState messages through its Dsl: campaignState starts from an empty builder, copy
 * starts from an existing message's fields, and both build once the block has run.
 */
package gateway.v1

@kotlin.jvm.JvmName("-initializecampaignState")
public inline fun campaignState(block: gateway.v1.CampaignStateKt.Dsl.() -> kotlin.Unit): gateway.v1.CampaignState =
  gateway.v1.CampaignStateKt.Dsl._create(gateway.v1.CampaignState.newBuilder()).apply { block() }._build()
public inline fun gateway.v1.CampaignState.copy(block: gateway.v1.CampaignStateKt.Dsl.() -> kotlin.Unit): gateway.v1.CampaignState =
  gateway.v1.CampaignStateKt.Dsl._create(this.toBuilder()).apply { block() }._build()
