/*
 * Builds FeatureFlags messages by running a block on a Dsl that wraps a builder; featureFlags
 * begins empty, while copy begins from the receiver's fields and leaves the receiver untouched.
 */
package gateway.v1

@kotlin.jvm.JvmName("-initializefeatureFlags")
public inline fun featureFlags(block: gateway.v1.FeatureFlagsKt.Dsl.() -> kotlin.Unit): gateway.v1.FeatureFlags =
  gateway.v1.FeatureFlagsKt.Dsl._create(gateway.v1.FeatureFlags.newBuilder()).apply { block() }._build()
public inline fun gateway.v1.FeatureFlags.copy(block: gateway.v1.FeatureFlagsKt.Dsl.() -> kotlin.Unit): gateway.v1.FeatureFlags =
  gateway.v1.FeatureFlagsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
