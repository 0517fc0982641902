/*
 * Builds TestData messages with the block running on ForceOverride.Dsl, so the force-override
 * fields are what it can set; copy begins from the receiver's current fields.
 */
package gateway.v1

@kotlin.jvm.JvmName("-initializetestData")
public inline fun testData(block: gateway.v1.ForceOverride.Dsl.() -> kotlin.Unit): gateway.v1.TestData =
  gateway.v1.ForceOverride.Dsl._create(gateway.v1.TestData.newBuilder()).apply { block() }._build()
public inline fun gateway.v1.TestData.copy(block: gateway.v1.ForceOverride.Dsl.() -> kotlin.Unit): gateway.v1.TestData =
  gateway.v1.ForceOverride.Dsl._create(this.toBuilder()).apply { block() }._build()
